/*
 * Robolectric tests of the "Me" tab and the screens it leads to, run against the test server that
 * AldaNorApp.createApi reaches. Each test signs in with login (or stays signed out), starts an
 * activity, then drives clicks, activity results and pull-to-refresh listeners, using waitFor to
 * poll until the server's answers show up in views. The helpers click, opens, clickItem and
 * assertOpens read back the intent recorded by the activity's shadow, so each click must be
 * followed by exactly one read before the next one. shownUrl reads Glide's request tag to learn
 * which URL an ImageView finished loading. Data posted through the API within a test appears in
 * the lists that test opens afterwards.
 */
package com.aldanor.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.aldanor.app.api.CommentApi;
import com.aldanor.app.api.ImageCompressProgressedFile;
import com.aldanor.app.api.MoodAddApi;
import com.aldanor.app.api.Response;
import com.aldanor.app.api.UploadPicApi;
import com.aldanor.app.api.UserUpdateInfoApi;
import com.aldanor.app.model.Pic;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.CompanyInfoActivity;
import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.ui.activity.MoodDetailActivity;
import com.aldanor.app.ui.activity.MoodListActivity;
import com.aldanor.app.ui.activity.MoodMyListActivity;
import com.aldanor.app.ui.activity.MyCommentActivity;
import com.aldanor.app.ui.activity.MyFollowActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity;
import com.aldanor.app.ui.activity.SchoolClubDetailActivity;
import com.aldanor.app.ui.activity.ScoreActivity;
import com.aldanor.app.ui.activity.UserInfoActivity;
import com.aldanor.app.ui.activity.UserSettingActivity;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.ThumbnailRequestCoordinator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.linearlistview.LinearListView;
import com.squareup.okhttp.MultipartBuilder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * app, login, start, meTab, text, open, waitFor and server are used unqualified and are not
 * defined here, so they come from AppTestCase.
 */
public class MeTest extends AppTestCase {

    /** Clicks the view and returns the intent of the activity it started. */
    private static Intent click(Activity a, View view) {
        // Running the queued main-looper work first lets a pending re-enable of clicks run;
        // without it, a click that follows another closely could be swallowed and start nothing.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        view.performClick();
        // Pops the oldest started intent not yet read, or null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String opens(Activity a, View root, int id) {
        // If the click started no activity this throws a NullPointerException instead of failing
        // an assertion.
        return click(a, root.findViewById(id)).getComponent().getClassName();
    }

    private static Intent clickItem(Activity a, AdapterView<?> grid, int position) {
        // The position doubles as the item id, and getChildAt counts from the first child, so this
        // only works for rows that are laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The URL of the picture Glide has put into the view, null while none is there. */
    private static Object shownUrl(ImageView view) {
        // Glide keeps its Request as the view tag; while it is missing or unfinished this returns
        // null, so waitFor keeps polling.
        Request request = (Request) view.getTag();
        if (request == null || !request.isComplete()) return null;
        // With a thumbnail, the tag is a coordinator whose private "full" field holds the main
        // request; that request's private "model" field is the URL it loaded. Both field names are
        // read by reflection, so they must match Glide's internals.
        Object full = request instanceof ThumbnailRequestCoordinator ? ReflectionHelpers.getField(request, "full") : request;
        return ReflectionHelpers.getField(full, "model");
    }

    @Test
    public void signedOutEveryEntryOpensLogin() {
        MainActivity main = start(MainActivity.class);
        View tab = meTab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_user_info).getVisibility());
        // While signed out, every entry, including settings, leads to LoginActivity instead of its
        // own screen.
        for (int id : new int[]{R.id.btn_login, R.id.tv_setting, R.id.tv_my_follow, R.id.tv_my_comment, R.id.tv_score, R.id.tv_album}) {
            assertEquals(LoginActivity.class.getName(), opens(main, tab, id));
        }
    }

    @Test
    public void signedInShowsTheUserAndOpensEachEntry() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        View tab = meTab(main);
        assertEquals(View.GONE, tab.findViewById(R.id.layout_login).getVisibility());
        assertEquals("小林", text(tab, R.id.tv_account));
        assertEquals("用户名: 13800000001", text(tab, R.id.tv_nick_name));
        // Glide loads the avatar asynchronously, so the test polls until the server's picture for
        // this user has finished loading.
        waitFor(() -> "http://127.0.0.1:8765/pic/10.png".equals(shownUrl((ImageView) tab.findViewById(R.id.iv_avatar))));
        assertEquals(UserSettingActivity.class.getName(), opens(main, tab, R.id.tv_setting));
        assertEquals(MyFollowActivity.class.getName(), opens(main, tab, R.id.tv_my_follow));
        assertEquals(MyCommentActivity.class.getName(), opens(main, tab, R.id.tv_my_comment));
        assertEquals(ScoreActivity.class.getName(), opens(main, tab, R.id.tv_score));
        assertEquals(MoodMyListActivity.class.getName(), opens(main, tab, R.id.tv_album));
        // The name area opens the same list of the user's own moods as the album entry.
        assertEquals(MoodMyListActivity.class.getName(), opens(main, tab, R.id.view_name));
    }

    @Test
    public void changesTheAvatarThroughPickerCropAndUpload() throws Exception {
        login("13800000001");
        // A controller is kept, unlike start, so the activity can be recreated and destroyed later
        // in this test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View tab = meTab(main);
        ImageView avatar = (ImageView) tab.findViewById(R.id.iv_avatar);
        Intent picker = click(main, avatar);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is limited to a single photo.
        assertEquals(1, picker.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        // A cancelled pick starts no crop.
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Clicking again yields a fresh picker intent to answer, because the cancelled one has
        // already been handled.
        picker = click(main, avatar);

        File photo = new File(app.getCacheDir(), "photo.png");
        // A solid 40x40 PNG whose colour differs from the one later written to the crop output, so
        // the picture the server keeps shows which file was uploaded.
        image(photo, 0x2196F3);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The picker answers with the chosen paths as a string list under "SELECTED_PHOTOS".
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Running the looper lets the handling of the result start the crop screen before the
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The test writes the cropped picture to this output Uri itself, standing in for the crop
        // screen.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop is asked for a square, 1:1 aspect.
        assertTrue(crop.getIntExtra("aspect_x", 0) == 1 && crop.getIntExtra("aspect_y", 0) == 1);

        // The screen is recreated (turned) while the crop screen is open.
        main = controller.recreate().get();
        // Recreation built new views, so the avatar is looked up again; the earlier reference
        // belongs to the destroyed instance.
        ImageView shown = (ImageView) meTab(main).findViewById(R.id.iv_avatar);
        // What the crop screen writes and answers.
        image(new File(out.getPath()), 0x4CAF50);
        // The result for the crop intent started before recreation is delivered to the new
        // instance, which must still handle it and upload.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        // Polls until the stored picture is no longer the seeded one and the avatar view has
        // loaded that same URL.
        waitFor(() -> {
            String stored = UserPreference.get().getHeader_pic();
            return !stored.endsWith("/10.png") && stored.equals(shownUrl(shown));
        });
        String url = AldaNorApp.getUser(app).getHeader_pic();
        // The server keeps the picture the crop screen wrote as the user's avatar.
        assertEquals(0x4CAF50, ImageIO.read(new URL(url)).getRGB(20, 20) & 0xFFFFFF);
        // Asking the server for the user's info shows that the change was saved on the server, not
        // only in local preferences.
        assertEquals(url, AldaNorApp.createApi(app, UserUpdateInfoApi.class).getInfo().toBlocking().first().data.header_pic);

        // Leaving the screen while another upload runs cancels it: the avatar stays.
        shadowOf(main).receiveResult(click(main, shown), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        shadowOf(Looper.getMainLooper()).idle();
        // Answering the crop with the same output file starts a second upload.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
        // The activity is destroyed right away, before that upload can finish.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        // waitFor is used as a one-second wall-clock wait, long enough for an upload that was not
        // cancelled to reach the server.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(url, AldaNorApp.createApi(app, UserUpdateInfoApi.class).getInfo().toBlocking().first().data.header_pic);
    }

    @Test
    public void uploadsALargePhotoCompressed() throws Exception {
        login("13800000001");
        File photo = new File(app.getCacheDir(), "large.png");
        BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        // 360,000 pixels of random colours with a fixed seed of 1 make the PNG compress badly and
        // give the same size on every run.
        for (int x = 0; x < 600; x++) for (int y = 0; y < 600; y++) img.setRGB(x, y, random.nextInt());
        ImageIO.write(img, "png", photo); // over 300 KB, so it is sent recompressed
        Response<Pic> sent = AldaNorApp.createApi(app, UploadPicApi.class)
                .uploadPic(new ImageCompressProgressedFile(MultipartBuilder.FORM.type(), photo)).toBlocking().first();
        // On failure the server's msg is shown as the assertion message.
        assertTrue(sent.msg, sent.isSuccess());
        // The recompressed upload keeps its 600-pixel width.
        assertEquals(600, ImageIO.read(new URL(sent.data.pic_url)).getWidth());
    }

    /**
     * Writes a 40x40 PNG filled entirely with one colour.
     */
    private static void image(File file, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "png", file);
    }

    @Test
    public void myFollowsShowsClubsAndUsersAndOpensThem() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        // open builds the activity from the intent the click recorded, since Robolectric does not
        // start it by itself.
        MyFollowActivity follow = open(MyFollowActivity.class, click(main, meTab(main).findViewById(R.id.tv_my_follow)));
        AdapterView<?> clubs = (AdapterView<?>) follow.findViewById(R.id.gv_clubs);
        AdapterView<?> users = (AdapterView<?>) follow.findViewById(R.id.gv_person);
        // The seeded data gives this user two followed clubs and one followed user.
        waitFor(() -> clubs.getChildCount() == 2 && users.getChildCount() == 1);
        assertEquals("我关注的社团(2)", text(follow.getWindow().getDecorView(), R.id.tv_desc));
        assertEquals("我关注的人(1)", text(follow.getWindow().getDecorView(), R.id.tv_desc_person));
        assertEquals("阿珍", text(users.getChildAt(0), R.id.tv_nick_name));
        assertEquals("青年志愿者协会", text(clubs.getChildAt(1), R.id.tv_title));
        Intent detail = clickItem(follow, clubs, 1);
        assertEquals(SchoolClubDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Club and user ids are passed as string extras.
        assertEquals("2", detail.getStringExtra(SchoolClubDetailActivity.KEY_SHETUAN_ID));
        Intent profile = clickItem(follow, users, 0);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra(UserInfoActivity.KEY_USER_ID));
    }

    @Test
    public void myCommentsPageAndEachRowOpensWhatWasCommentedOn() {
        login("13800000001");
        postComments();
        MainActivity main = start(MainActivity.class);
        MyCommentActivity my = open(MyCommentActivity.class, click(main, meTab(main).findViewById(R.id.tv_my_comment)));
        LinearListView list = (LinearListView) my.findViewById(R.id.linearListView);
        // The twenty comments just posted fill exactly the first page.
        waitFor(() -> list.getChildCount() == 20);
        assertEquals("原文: 校园十佳歌手大赛初赛 ", text(list.getChildAt(0), R.id.tv_yuan_wen));
        // Pulling up appends the next page: the seven seeded comments, giving 27 rows.
        pullUp(my.findViewById(R.id.pull_to_refresh_scrollview));
        waitFor(() -> list.getChildCount() == 27);
        // The seven comments of the starting data, newest first: moods 1 and 2, company 1, activity 1, news 5, mood 4, activity 3.
        assertOpens(my, list, 20, MoodDetailActivity.class, "id", "1");
        assertOpens(my, list, 22, CompanyInfoActivity.class, "Company", "1");
        assertOpens(my, list, 23, ActivityDetailActivity.class, "ID", "1");
        assertOpens(my, list, 24, NewsDetailActivity.class, "uid", "5");
        assertOpens(my, list, 26, ActivityDetailActivity.class, "ID", "3");
    }

    /** Twenty new comments (on activity 2) by the signed-in user: a full first page. */
    private void postComments() {
        CommentApi comments = AldaNorApp.createApi(app, CommentApi.class);
        // Each call blocks until the server answers, so all twenty comments exist before any
        // screen opens.
        for (int i = 0; i < 20; i++) comments.addActivityComment("2", "第" + i + "条").toBlocking().first();
    }

    private static void pullUp(View view) {
        PullToRefreshScrollView pull = (PullToRefreshScrollView) view;
        // Calls the registered pull-up listener directly instead of faking a drag; this relies on
        // the library's private field name.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(pull, "mOnRefreshListener2").onPullUpToRefresh(pull);
    }

    private static void assertOpens(Activity a, LinearListView list, int row, Class<?> clz, String key, String id) {
        Intent intent = click(a, list.getChildAt(row));
        assertEquals(clz.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(key));
    }

    @Test
    public void userProfileShowsUserFollowsAndOpensMoods() {
        login("13800000002");
        MoodAddApi moods = AldaNorApp.createApi(app, MoodAddApi.class);
        // As the second user, a mood is posted and then twenty comments, so that user's profile
        // has a full first page.
        moods.send("1", "四张图", "27,28,27,28", "2").toBlocking().first();
        postComments();
        // Signing in as the first user turns the screen into another user's profile.
        login("13800000001");
        UserInfoActivity info = open(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra(UserInfoActivity.KEY_USER_ID, "2"));
        View root = info.getWindow().getDecorView();
        waitFor(() -> "阿珍".equals(text(root, R.id.tv_nick_name)));
        assertEquals("广西大学", text(root, R.id.tv_school));
        assertEquals("计算机协会 青年志愿者协会", text(root, R.id.tv_club));
        View sub = root.findViewById(R.id.btn_sub), cancel = root.findViewById(R.id.btn_cancel_sub);
        // The first user already follows user 2 in the seeded data, so only the unfollow button
        // shows.
        assertTrue(sub.getVisibility() == View.GONE && cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        // Each click goes to the server; the buttons swap only once it answers, so the test polls
        // each time.
        waitFor(() -> sub.getVisibility() == View.VISIBLE && cancel.getVisibility() == View.GONE);
        sub.performClick();
        waitFor(() -> sub.getVisibility() == View.GONE && cancel.getVisibility() == View.VISIBLE);

        AdapterView<?> pics = (AdapterView<?>) root.findViewById(R.id.gv_mood);
        waitFor(() -> pics.getAdapter() != null);
        assertEquals(3, pics.getAdapter().getCount());
        // The third cell opens the user's whole mood list, passing the user's id under EXTRA_UID.
        Intent moodList = clickItem(info, pics, 2);
        assertEquals(MoodListActivity.class.getName(), moodList.getComponent().getClassName());
        assertEquals("2", moodList.getStringExtra(MoodListActivity.EXTRA_UID));

        LinearListView list = (LinearListView) root.findViewById(R.id.linearListView);
        waitFor(() -> list.getChildCount() == 20);
        // Makes the next request to the comment list path fail with 500, so the first pull-up
        // shows the network error toast.
        server().failNext("/Api/Comment/user_lists", 500);
        pullUp(root.findViewById(R.id.ptr_scroll));
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The second pull-up asks for the same page again, and its four seeded comments bring the
        // list to 24 rows.
        pullUp(root.findViewById(R.id.ptr_scroll));
        waitFor(() -> list.getChildCount() == 24);
        // Then the four of the starting data: mood 1, news 5, activity 1, company 1.
        assertOpens(info, list, 21, NewsDetailActivity.class, "uid", "5");
    }

    @Test
    public void scoreShowsTheUsersScoreFromTheServer() {
        login("13800000002");
        MainActivity main = start(MainActivity.class);
        ScoreActivity score = open(ScoreActivity.class, click(main, meTab(main).findViewById(R.id.tv_score)));
        View root = score.getWindow().getDecorView();
        // The score is filled in only after the server answers, so the test polls for the second
        // user's value.
        waitFor(() -> "85".equals(text(root, R.id.tv_score)));
        assertEquals("阿珍", text(root, R.id.tv_nick_name));
    }
}
