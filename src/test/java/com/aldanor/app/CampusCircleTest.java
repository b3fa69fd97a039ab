/*
 * Robolectric tests for the campus circle: mood feeds by school, follows and club; paging on
 * pull-up; posting with photos; comments, replies and deletion in mood detail; per-user mood
 * lists; the unread banner; and following and joining clubs. Screens are reached as a user reaches
 * them. circle() opens MainActivity, moves its pager, clicks the entry and returns the intent,
 * which open then builds. Pull-to-refresh and RecyclerView rows are driven by hand: pull calls the
 * private refresh listener, and tap sends touch events to a laid-out row. Server data is seeded by
 * posting moods as the signed-in user, and failNext makes one request fail so the error toasts and
 * the recovery afterwards can be checked.
 */
package com.aldanor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldanor.app.api.MoodAddApi;
import com.aldanor.app.model.Mood;
import com.aldanor.app.ui.activity.CampusCircleActivity;
import com.aldanor.app.ui.activity.MoodDetailActivity;
import com.aldanor.app.ui.activity.MoodListActivity;
import com.aldanor.app.ui.activity.MoodMyListActivity;
import com.aldanor.app.ui.activity.PhotoPreviewActivity;
import com.aldanor.app.ui.activity.PhotoUploadActivity;
import com.aldanor.app.ui.activity.SchoolClubDetailActivity;
import com.aldanor.app.ui.activity.SchoolClubsActivity;
import com.aldanor.app.ui.activity.UnreadActivity;
import com.aldanor.app.ui.activity.UserInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.linearlistview.LinearListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CampusCircleTest extends AppTestCase {

    /**
     * Removes and returns the oldest unread intent from start calls, or null.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Same as next, but for intents from start-for-result calls. It throws when none is queued,
     * because the result holder would be null.
     */
    private static Intent nextForResult(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * Lays out the whole window so that every list in it has positioned rows.
     */
    private static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    /** Taps a row of a RecyclerView as a finger would (these lists listen to touches, not clicks). */
    private static void tap(Activity a, RecyclerView rv, int position) {
        // Layout must come first: findViewByPosition returns null for a row that has not been laid
        // out, and the row's coordinates would still be zero.
        layout(a);
        View row = rv.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        // Down and up land 2 px inside the row's top-left corner and share the down time t, with
        // up 10 ms later, which makes them a short tap on that row.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 2, row.getTop() + 2, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, row.getLeft() + 2, row.getTop() + 2, 0));
    }

    /** Discover tab, then its campus circle entry. */
    private static Intent circle() {
        // Pager page 2 holds the campus circle entry; the intent its click starts is returned
        // unread so that open can check its target.
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        main.findViewById(R.id.tv_campus_circle).performClick();
        return next(main);
    }

    private static LinearListView feed(Activity a) {
        return (LinearListView) a.findViewById(R.id.rv_feelings);
    }

    private static void pull(Activity a, boolean up) {
        // The view keeps its listener in the private field mOnRefreshListener2. up calls the
        // pull-up callback, which pages on, and otherwise the pull-down callback, which reloads
        // from the top.
        PullToRefreshBase<ScrollView> ptr = (PullToRefreshBase<ScrollView>) a.findViewById(R.id.pull_to_refresh_scrollview);
        PullToRefreshBase.OnRefreshListener2<ScrollView> l = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
        if (up) l.onPullUpToRefresh(ptr);
        else l.onPullDownToRefresh(ptr);
    }

    private void post(int count, String content, String pics) {
        // Each post blocks until the server answers, so all the moods exist before the next step.
        // pics is passed as the server expects it, a comma-separated list such as "27,28".
        for (int i = 0; i < count; i++) AldaNorApp.createApi(app, MoodAddApi.class).send("", content, pics, "").toBlocking().first();
    }

    /** Types into the shown comment popup and sends. */
    private static void send(Activity a, String comment, String hint) {
        View pop = null;
        // The popup is found among the windows the shadow window manager tracks, as the one that
        // contains a comment field; if several match, the last one wins.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.et_comment) != null) pop = v;
        }
        EditText et = (EditText) pop.findViewById(R.id.et_comment);
        // The hint is checked only when one is given, since a fresh comment and a reply use
        // different hints.
        if (hint != null) assertEquals(hint, et.getHint().toString());
        et.setText(comment);
        pop.findViewById(R.id.tv_send).performClick();
    }

    private static Intent photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("mood", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getPath());
        }
        // Creates count real 8x8 PNG files and puts their paths where the photo picker returns its
        // selection.
        return new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, paths);
    }

    @Test
    public void feedsOfSchoolFollowsAndClubsAndProfiles() {
        login("13800000002");
        CampusCircleActivity a = open(CampusCircleActivity.class, circle());
        LinearListView feed = feed(a);
        waitFor(() -> feed.getChildCount() == 6);
        a.findViewById(R.id.tv_only_my_follow).performClick();
        waitFor(() -> feed.getChildCount() == 5);
        RecyclerView clubs = (RecyclerView) a.findViewById(R.id.rv_campus_circle_types);
        waitFor(() -> clubs.getAdapter().getItemCount() == 3);
        // Club cell 1 narrows the feed to three moods; cell 0 afterwards brings back all six.
        tap(a, clubs, 1);
        waitFor(() -> feed.getChildCount() == 3);
        assertEquals("会计学真的好难……", text(feed.getChildAt(1), R.id.tv_content));
        tap(a, clubs, 0);
        waitFor(() -> feed.getChildCount() == 6);
        tap(a, clubs, 1);
        // The progress dialog going away means the reload for club 1 has finished, so the count of
        // 3 is checked after the reload and not before it.
        waitFor(() -> !a.getPgDialog().isShowing());
        assertEquals(3, feed.getChildCount());
        // Tapping club 1 while it is selected clears the filter, and the full six moods come back.
        tap(a, clubs, 1);
        waitFor(() -> feed.getChildCount() == 6);
        post(1, "刚发的", "");
        // A pull-down reload shows the post made just before it at the top.
        pull(a, false);
        waitFor(() -> feed.getChildCount() == 7);
        assertEquals("刚发的", text(feed.getChildAt(0), R.id.tv_content));

        a.findViewById(R.id.iv_my_avatar).performClick();
        // The signed-in user's own avatar opens its profile with id "2"; the avatar in row 1 opens
        // the profile of that mood's author, "1".
        assertEquals("2", next(a).getStringExtra(UserInfoActivity.KEY_USER_ID));
        feed.getChildAt(1).findViewById(R.id.iv_user_avatar).performClick();
        assertEquals("1", next(a).getStringExtra(UserInfoActivity.KEY_USER_ID));
    }

    @Test
    public void pullUpPagesAndEveryFeedSwitchStartsAtTheFirstPage() {
        login("13800000001");
        post(20, "爬山", "");
        // Another user posts the 20 moods, so the signed-in user sees them in the follow and club
        // feeds too.
        login("13800000002");
        CampusCircleActivity a = open(CampusCircleActivity.class, circle());
        LinearListView feed = feed(a);
        RecyclerView clubs = (RecyclerView) a.findViewById(R.id.rv_campus_circle_types);
        waitFor(() -> feed.getChildCount() == 20 && clubs.getAdapter().getItemCount() == 3);
        // The first pull-up fails with a toast; the next one must still fetch page two: 20 new
        // moods plus the 6 seeded ones gives 26.
        server().failNext("/Api/Mood/lists", 200);
        pull(a, true);
        waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        pull(a, true);
        waitFor(() -> feed.getChildCount() == 26);
        a.findViewById(R.id.tv_only_my_follow).performClick();
        // Page one of the follow feed is 20 rows, and page two brings it to 25, one row fewer than
        // the school feed.
        waitFor(() -> feed.getChildCount() == 20);
        pull(a, true);
        waitFor(() -> feed.getChildCount() == 25);
        tap(a, clubs, 0);
        waitFor(() -> feed.getChildCount() == 20);
        pull(a, true);
        waitFor(() -> feed.getChildCount() == 26);
        // Tapping club 0 a second time again resets to the first 20 rows and pages to 26
        // afterwards.
        tap(a, clubs, 0);
        waitFor(() -> feed.getChildCount() == 20);
        pull(a, true);
        waitFor(() -> feed.getChildCount() == 26);
        // Going back to the school feed also starts at page one.
        a.findViewById(R.id.tv_campus_circle).performClick();
        waitFor(() -> feed.getChildCount() == 20);
    }

    @Test
    public void postMoodWithPickedPhotosLessOneRemovedInThePreview() throws Exception {
        login("13800000002");
        CampusCircleActivity a = open(CampusCircleActivity.class, circle());
        waitFor(() -> feed(a).getChildCount() == 6);
        shadowOf(a).clickMenuItem(R.id.action_camera);
        Intent pick = nextForResult(a);
        assertEquals(9, pick.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        // Two photos returned from the picker open the upload screen for a result; its grid holds
        // the two photos and one add cell at index 2.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, photos(2));
        Intent upload = nextForResult(a);
        PhotoUploadActivity u = open(PhotoUploadActivity.class, upload);
        AdapterView<?> grid = (AdapterView<?>) u.findViewById(R.id.gv_photos);
        layout(u);
        assertEquals(3, grid.getChildCount());

        grid.getChildAt(2).findViewById(R.id.iv_photo).performClick();
        Intent more = nextForResult(u);
        // Two photos are already picked, so the picker is asked for at most 9 - 2 = 7 more.
        assertEquals(7, more.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        shadowOf(u).receiveResult(more, Activity.RESULT_OK, photos(1));
        layout(u);
        assertEquals(4, grid.getChildCount());
        // Tapping the photo at index 1 opens the preview at that same index.
        grid.getChildAt(1).findViewById(R.id.iv_photo).performClick();
        Intent preview = nextForResult(u);
        assertEquals(1, preview.getIntExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, 0));
        // The preview's 删除 takes the shown photo out; back hands the rest on.
        PhotoPagerActivity pager = open(PhotoPagerActivity.class, preview);
        ArrayList<View> delete = new ArrayList<>();
        pager.getWindow().getDecorView().findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        delete.get(0).performClick();
        pager.onBackPressed();
        // The preview's result is passed back by hand to the upload screen, which was waiting for
        // it; 3 photos minus the deleted one leave 2 plus the add cell.
        shadowOf(u).receiveResult(preview, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        layout(u);
        assertEquals(3, grid.getChildCount());

        ((EditText) u.findViewById(R.id.et_content)).setText("两张新照片");
        shadowOf(u).clickMenuItem(R.id.action_send);
        waitFor(u::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
        // The circle gets the upload's result. Idling 500 ms lets main-looper tasks delayed by up
        // to that long run before the feed is checked.
        shadowOf(a).receiveResult(upload, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> feed(a).getChildCount() == 7);
        assertEquals("两张新照片", text(feed(a).getChildAt(0), R.id.tv_content));
        // The new row's image grid holds the two photos that were kept.
        assertEquals(2, ((AdapterView<?>) feed(a).getChildAt(0).findViewById(R.id.grid_images)).getCount());
    }

    @Test
    public void previewAtTheTappedPicture() {
        login("13800000003");
        // One mood with four pictures; the same two ids are listed twice to make four images.
        post(1, "四张图", "27,28,27,28");
        CampusCircleActivity a = open(CampusCircleActivity.class, circle());
        waitFor(() -> feed(a).getChildCount() == 3);
        View row = feed(a).getChildAt(0);
        AdapterView<?> pics = (AdapterView<?>) row.findViewById(R.id.grid_images);
        layout(a);
        assertEquals(4, pics.getChildCount());
        // Clicking the fourth picture must open the preview on item 3 out of 4.
        pics.performItemClick(pics.getChildAt(3), 3, 3);
        PhotoPreviewActivity p = open(PhotoPreviewActivity.class, next(a));
        ViewPager pager = (ViewPager) p.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void moodDetailCommentsRepliesAndDelete() {
        login("13800000001");
        CampusCircleActivity a = open(CampusCircleActivity.class, circle());
        waitFor(() -> feed(a).getChildCount() == 6);
        // Tapping a row's text opens the detail of that row's mood.
        feed(a).getChildAt(0).findViewById(R.id.tv_content).performClick();
        MoodDetailActivity d = open(MoodDetailActivity.class, next(a));
        View root = d.getWindow().getDecorView();
        assertTrue(text(root, R.id.tv_content).startsWith("图书馆四楼"));
        assertEquals(1, ((LinearListView) root.findViewById(R.id.list_images)).getChildCount());
        LinearListView comments = (LinearListView) root.findViewById(R.id.list_comment);
        waitFor(() -> comments.getChildCount() == 3);

        d.findViewById(R.id.tv_write_comment).performClick();
        send(d, "欢迎来玩", null);
        waitFor(() -> comments.getChildCount() == 4);
        assertEquals("欢迎来玩", text(comments.getChildAt(0), R.id.tv_content));
        // Tapping an existing comment turns the popup into a reply, shown by its hint; the reply
        // then goes in at the top with its prefix.
        comments.getChildAt(1).performClick();
        send(d, "会有的", "回复大伟:");
        waitFor(() -> comments.getChildCount() == 5);
        assertEquals("回复@大伟: 会有的", text(comments.getChildAt(0), R.id.tv_content));
        // A failed reload empties the rows with the list, so no row is left to index it.
        server().failNext("/Api/Comment/lists", 200);
        comments.getChildAt(1).performClick();
        send(d, "再来", null);
        waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, comments.getChildCount());

        root.findViewById(R.id.tv_delete).performClick();
        // Deletion asks for confirmation in a SweetAlert dialog; only its confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(d::isFinishing);
        // A pull-down reload of the circle drops the deleted mood, leaving five rows; the first
        // one starts with a different text.
        pull(a, false);
        waitFor(() -> feed(a).getChildCount() == 5);
        assertTrue(text(feed(a), R.id.tv_content).startsWith("志愿者协会"));
    }

    @Test
    public void onlyTheAuthorMayDelete() {
        login("13800000001");
        for (String[] c : new String[][]{{"2", "阿珍"}, {"3", "小林"}}) {
            MoodDetailActivity d = open(MoodDetailActivity.class,
                    new Intent(app, MoodDetailActivity.class).putExtra(MoodDetailActivity.KEY_MOOD_ID, c[0]));
            View root = d.getWindow().getDecorView();
            waitFor(() -> c[1].equals(text(root, R.id.tv_nick_name)));
            assertEquals(c[0].equals("3"), root.findViewById(R.id.tv_delete).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void myAndAUsersMoodsPageAndOpenDetail() {
        login("13800000001");
        post(20, "又一条", "");
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Pager page 3 holds the name row that opens the user's own mood list.
        main.findViewById(R.id.view_name).performClick();
        MoodMyListActivity my = open(MoodMyListActivity.class, next(main));
        LinearListView list = (LinearListView) my.findViewById(R.id.rv_feelings);
        waitFor(() -> list.getChildCount() == 20);
        // A 500 status gives a different toast from the refusals with status 200 elsewhere. After
        // it, the next pull-up still brings page two, 23 rows in all.
        server().failNext("/Api/Mood/my_lists", 500);
        pull(my, true);
        waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        pull(my, true);
        waitFor(() -> list.getChildCount() == 23);
        list.getChildAt(22).performClick();
        // The last of the 23 rows, at index 22, carries mood "7" as a parcelable extra.
        assertEquals("7", ((Mood) next(my).getParcelableExtra(MoodDetailActivity.KEY_MOOD)).id);

        MoodListActivity other = open(MoodListActivity.class,
                new Intent(app, MoodListActivity.class).putExtra(MoodListActivity.EXTRA_UID, "2"));
        LinearListView moods = (LinearListView) other.findViewById(R.id.rv_feelings);
        waitFor(() -> moods.getChildCount() == 3);
        moods.getChildAt(0).performClick();
        assertEquals("2", ((Mood) next(other).getParcelableExtra(MoodDetailActivity.KEY_MOOD)).id);
        // The per-user list for the signed-in user's own id pages in the same way as the own list
        // above.
        MoodListActivity mine = open(MoodListActivity.class,
                new Intent(app, MoodListActivity.class).putExtra(MoodListActivity.EXTRA_UID, "1"));
        LinearListView all = feed(mine);
        waitFor(() -> all.getChildCount() == 20);
        server().failNext("/Api/Mood/user_lists", 200);
        pull(mine, true);
        waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        pull(mine, true);
        waitFor(() -> all.getChildCount() == 23);
    }

    @Test
    public void unreadBannerListsMoodsWithNewCommentsUntilRead() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The dot is checked only after a delayed task has had one second of looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> main.findViewById(R.id.dot_new).isShown());
        main.findViewById(R.id.tv_campus_circle).performClick();
        CampusCircleActivity a = open(CampusCircleActivity.class, next(main));
        // The click listener sits on the banner that contains the text view, so the click goes to
        // that parent.
        View banner = (View) a.findViewById(R.id.tv_unread_text).getParent();
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        UnreadActivity u = open(UnreadActivity.class, next(a));
        RecyclerView list = (RecyclerView) u.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(u, list, 0);
        Intent detail = next(u);
        assertEquals("1", ((Mood) detail.getParcelableExtra(MoodDetailActivity.KEY_MOOD)).id);
        LinearListView comments = (LinearListView) open(MoodDetailActivity.class, detail).findViewById(R.id.list_comment);
        waitFor(() -> comments.getChildCount() == 3);
        // A new unread screen, opened after the detail loaded its comments, finishes loading with
        // zero rows.
        UnreadActivity again = open(UnreadActivity.class, new Intent(app, UnreadActivity.class));
        waitFor(() -> !again.getPgDialog().isShowing());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void clubsFollowedFromTheListShowInTheCircleGrid() {
        login("13800000001");
        // The controller is kept so that the circle can be paused and resumed later, which makes
        // it reload the followed clubs.
        ActivityController<CampusCircleActivity> c = Robolectric.buildActivity(CampusCircleActivity.class, circle()).setup();
        CampusCircleActivity a = c.get();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_campus_circle_types);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        tap(a, grid, 2);
        SchoolClubsActivity s = open(SchoolClubsActivity.class, next(a));
        RecyclerView list = (RecyclerView) s.findViewById(R.id.rv_clubs);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(s);
        ViewGroup guitar = (ViewGroup) list.getChildAt(2), computer = (ViewGroup) list.getChildAt(0);
        guitar.findViewById(R.id.tv_sub).performClick();
        waitFor(() -> "已关注".equals(text(guitar, R.id.tv_sub)));
        // The fifth child of the computer club's row is clicked, and the test waits until its
        // tv_sub is enabled again, meaning the request has been answered.
        computer.getChildAt(4).performClick();
        waitFor(() -> computer.findViewById(R.id.tv_sub).isEnabled());
        computer.getChildAt(1).performClick();
        assertEquals("1", next(s).getStringExtra(SchoolClubDetailActivity.KEY_SHETUAN_ID));

        c.pause().resume();
        // Layout runs inside the condition so that the grid's children exist once the reloaded
        // adapter has changed.
        waitFor(() -> { layout(a); return "吉他社".equals(((TextView) grid.getChildAt(1)).getText().toString()); });
        assertEquals("青年志愿者协会", ((TextView) grid.getChildAt(0)).getText().toString());
        // A refused reload empties the clubs, and the grid is told so.
        boolean[] told = {false};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { told[0] = true; }
        });
        server().failNext("/Api/Shetuan/sub_lists", 200);
        c.pause().resume();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertTrue(told[0]);
    }

    @Test
    public void aClubRowRecycledBeforeTheReplyKeepsItsNewClub() {
        login("13800000001");
        SchoolClubsActivity s = open(SchoolClubsActivity.class, new Intent(app, SchoolClubsActivity.class));
        RecyclerView list = (RecyclerView) s.findViewById(R.id.rv_clubs);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(s);
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        row.findViewById(R.id.tv_sub).performClick();
        // Rebinding the row to position 1 before the follow reply arrives simulates recycling;
        // after the toast, the row must still show the club at position 1.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("青年志愿者协会", ((TextView) row.getChildAt(1)).getText().toString());
        row.getChildAt(4).performClick();
        // The same check for the other request: bound to position 2, the row keeps that club's
        // name and its followed label.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 2);
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("吉他社", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("已关注", text(row, R.id.tv_sub));
    }

    @Test
    public void clubDetailMembersFollowAndJoin() {
        login("13800000001");
        SchoolClubDetailActivity d = open(SchoolClubDetailActivity.class,
                new Intent(app, SchoolClubDetailActivity.class).putExtra(SchoolClubDetailActivity.KEY_SHETUAN_ID, "2"));
        View root = d.getWindow().getDecorView();
        waitFor(() -> "青年志愿者协会".equals(text(root, R.id.tv_name)));
        assertEquals("组织敬老、支教、环保等志愿活动。", text(root, R.id.tv_desc));
        assertEquals("阿珍", text(root, R.id.tv_nick_name));
        assertTrue(text(root, R.id.tv_club_member).contains("1"));
        AdapterView<?> members = (AdapterView<?>) root.findViewById(R.id.gv_member);
        waitFor(() -> members.getCount() == 1);
        members.performItemClick(null, 0, 0);
        assertEquals("2", next(d).getStringExtra(UserInfoActivity.KEY_USER_ID));

        View follow = root.findViewById(R.id.tv_add_follow), cancel = root.findViewById(R.id.tv_cancel_follow);
        // The signed-in user follows this club from the start, so only the cancel view is shown.
        assertTrue(cancel.isShown() && !follow.isShown());
        cancel.performClick();
        waitFor(() -> follow.isShown() && !cancel.isShown());
        follow.performClick();
        waitFor(() -> cancel.isShown() && !follow.isShown());
        View join = root.findViewById(R.id.tv_join_club);
        assertTrue(join.isEnabled());
        join.performClick();
        // The join button stays disabled after the request has been answered, and a toast reports
        // that the application was submitted.
        waitFor(() -> !join.isEnabled());
        assertEquals("申请已提交，等待审核", ShadowToast.getTextOfLatestToast());
    }
}
