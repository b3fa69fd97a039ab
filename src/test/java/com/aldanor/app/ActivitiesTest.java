/*
 * Robolectric tests that walk the app's activity screens: the entry page, lists by category or
 * keyword, the detail page with comments and sign-up, publishing, and joining. They run against
 * the server that AppTestCase starts, and most sign in first through login. started takes the next
 * intent a screen fired. open checks that the intent names the expected class and then builds that
 * screen, so each navigation step uses up its own intent in order. Server answers arrive off the
 * main thread, so every check on loaded data goes through waitFor, which idles the main looper
 * until the condition holds. Reflection is used to edit the server's stored activities and to call
 * a private refresh listener.
 */
package com.aldanor.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldanor.app.api.ActivityAddApi;
import com.aldanor.app.api.ActivityInfoApi;
import com.aldanor.app.api.ImageCompressProgressedFile;
import com.aldanor.app.model.Pic;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.ActivityListActivity;
import com.aldanor.app.ui.activity.ActivityNewActivity;
import com.aldanor.app.ui.activity.ActivityPromotionalActivity;
import com.aldanor.app.ui.activity.JoinActivtyActivity;
import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.utils.DataManager;
import com.aldanor.server.StubServer;
import com.linearlistview.LinearListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivitiesTest extends AppTestCase {

    /**
     * Removes and returns the oldest intent the activity has started but no test has read yet, or
     * null when none is queued; the null case lets a test prove a second screen was not opened.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The intent names its component explicitly, so open's class check passes before the detail
     * screen is built for that id.
     */
    private Intent detail(String id) {
        return new Intent(app, ActivityDetailActivity.class).putExtra(ActivityDetailActivity.KEY_ID, id);
    }

    /**
     * Runs the main-looper tasks due now without waiting for background work, for dialog buttons
     * whose handlers post their result instead of applying it at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether some TextView under v shows exactly s. */
    private static boolean shows(View v, String s) {
        // Depth-first search that compares the whole text of each TextView, including EditTexts
        // and buttons, so looking for "1" matches a view showing "1" but not one showing "12". Any
        // other leaf view counts as no match.
        if (v instanceof TextView) return ((TextView) v).getText().toString().equals(s);
        if (!(v instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
        }
        return false;
    }

    private static String title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Waits until the adapter exists and holds exactly count items, so a list that grows past
     * count times out after ten seconds rather than passing. It then lays the list out at 480x800,
     * because a RecyclerView creates no child rows before its first layout.
     */
    private static SuperRecyclerView rows(Activity a, int count) {
        SuperRecyclerView list = (SuperRecyclerView) a.findViewById(R.id.superRecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        return list;
    }

    private View popup() {
        // Takes the popup last shown anywhere in the app and fails unless it is still showing.
        // Calling it again after a tap picks up a popup that the tap replaced.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static File picture() throws Exception {
        // Writes an 8x8 all-black PNG to a new temp file, giving the upload and compression code a
        // real image to read.
        File file = File.createTempFile("act", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void entryShowsCachedCategoriesAndLatestActivitiesAndOpensTheirScreens() {
        // Signs in first because the entry button and the category cache depend on a signed-in
        // user.
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        // The category grid is built from the categories DataManager holds in memory, so the test
        // waits for them before it opens the entry screen.
        waitFor(() -> DataManager.getActivityCateList() != null);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        main.findViewById(R.id.tv_activity).performClick();
        ActivityNewActivity entry = open(ActivityNewActivity.class, started(main));

        LinearListView grid = (LinearListView) entry.findViewById(R.id.grid_activity_type);
        // Six category cells are expected; the cell at index 1 is the one tapped later to open a
        // category list.
        assertEquals(6, grid.getChildCount());
        assertEquals("比赛", text(grid.getChildAt(1), R.id.tv_type_text));
        RecyclerView latest = (RecyclerView) entry.findViewById(R.id.recycler_view_activity_news);
        // The latest-activities list fills in asynchronously, so the test waits for its 12 rows
        // and then lays it out so that row 0 exists and can be tapped.
        waitFor(() -> latest.getAdapter().getItemCount() == 12);
        layout(latest);
        latest.getChildAt(0).performClick();
        assertTrue(started(entry).hasExtra(ActivityDetailActivity.KEY_ID));

        grid.getChildAt(1).performClick();
        ActivityListActivity byCate = open(ActivityListActivity.class, started(entry));
        assertEquals("比赛", title(byCate));
        // The category list's toolbar shows the category name, and its two rows include the named
        // contest.
        assertTrue(shows(rows(byCate, 2), "校园十佳歌手大赛初赛"));

        EditText search = (EditText) entry.findViewById(R.id.et_search);
        // The surrounding spaces are there on purpose: the title checked below is the trimmed
        // keyword, which shows the input is trimmed before it is used.
        search.setText("  歌手 ");
        // Both the down and the up events of one Enter press are sent. The assertNull that follows
        // proves the pair opens a single list screen, not one per event.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ActivityListActivity byKey = open(ActivityListActivity.class, started(entry));
        assertNull(started(entry));
        assertEquals("歌手", title(byKey));
        assertTrue(shows(rows(byKey, 1), "校园十佳歌手大赛初赛"));

        entry.findViewById(R.id.button_promotional_activities).performClick();
        assertEquals(ActivityPromotionalActivity.class.getName(), started(entry).getComponent().getClassName());
    }

    /**
     * Verifies that the list fetches a further page when scrolled to the end, stops after a page
     * shorter than 20, and after a refresh starts again from page one.
     */
    @Test
    public void listLoadsTheNextPageOnScrollingStopsAfterAShortPageAndRefreshes() throws Exception {
        login("13800000001");
        // Requests go through the app's own client as the user signed in above; the uploaded
        // picture's id is then reused for all nine new activities.
        ActivityAddApi api = AldaNorApp.createApi(app, ActivityAddApi.class);
        Pic pic = api.uploadPic(new ImageCompressProgressedFile("image/png", picture())).toBlocking().first().data;
        for (int i = 1; i <= 9; i++) {
            assertTrue(api.add("加场" + i, pic.id, "内容", "操场", "2030-1-" + i, "1").toBlocking().first().isSuccess());
        }
        // Enter in an empty search box: every activity, 21 of them, 20 a page.
        ActivityListActivity a = open(ActivityListActivity.class,
                new Intent(app, ActivityListActivity.class).putExtra(ActivityListActivity.KEY_KEYWORD, ""));
        SuperRecyclerView list = rows(a, 20);
        // A scroll far larger than the content reaches the end of the list and triggers load-more.
        list.getRecyclerView().scrollBy(0, 100000);
        assertTrue(list.isLoadingMore());
        // After the second page adds one row, 21 in total, the list is laid out again so that the
        // next scroll has new content to reach.
        layout(rows(a, 21));
        list.getRecyclerView().scrollBy(0, 100000);
        // That second page held 1 item, fewer than 20, so reaching the end again must not start
        // another load.
        assertFalse(list.isLoadingMore());

        // SwipeRefreshLayout keeps its listener in a private field. Calling onRefresh on it
        // directly does what a user's pull would do without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getSwipeToRefresh())).onRefresh();
        // The refresh reloads only the first 20 rows and resets paging, so a further scroll to the
        // end loads more again.
        rows(a, 20).getRecyclerView().scrollBy(0, 100000);
        assertTrue(list.isLoadingMore());
    }

    @Test
    public void detailShowsTheActivityAndItsCommentsTakesCommentsAndRepliesAndShares() throws Exception {
        // Reflection reaches into the server's private db and prepends a multi-line style block to
        // the content of its first activity, the one opened with id "1".
        login("13800000003");
        // The server's activity 1 starts with a style block over several lines.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Field list = db.getType().getDeclaredField("activities");
        list.setAccessible(true);
        Object first = ((List<?>) list.get(db.get(server()))).get(0);
        Field content = first.getClass().getDeclaredField("content");
        content.setAccessible(true);
        content.set(first, "<style type=\"text/css\">\np {\n  color: #333;\n}\n</style>" + content.get(first));
        ActivityDetailActivity a = open(ActivityDetailActivity.class, detail("1"));
        View root = a.findViewById(android.R.id.content);
        waitFor(() -> shows(root, "互联网+创新创业讲座"));
        for (String s : new String[]{"互联网+创新创业讲座", "广西大学大礼堂", "小林", "1", "3"}) assertTrue(s, shows(root, s));
        // The description must still begin with the activity's own text, which shows the style
        // block was not rendered as visible text.
        assertTrue(text(root, R.id.expandable_text).startsWith("邀请三位创业校友分享"));
        LinearListView comments = (LinearListView) a.findViewById(R.id.linear_list);
        waitFor(() -> comments.getChildCount() == 3);
        // Comments are listed newest first, and a reply is shown as its text prefixed with the
        // replied-to name.
        assertEquals("回复@大伟: 可以的，欢迎", text(comments.getChildAt(0), R.id.tv_content));

        a.findViewById(R.id.tv_write_comment).performClick();
        View pop = popup();
        // The emoji button shows the panel, and an item click at position 1 of its first grid
        // inserts an emoji into the comment field.
        pop.findViewById(R.id.iv_emoji).performClick();
        ViewGroup panel = (ViewGroup) pop.findViewById(R.id.container);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((GridView) panel.getChildAt(0)).performItemClick(null, 1, 1);
        EditText et = (EditText) pop.findViewById(R.id.et_comment);
        et.append("不错");
        String written = et.getText().toString();
        // The two typed characters alone would give a length of 2, so a longer text proves the
        // emoji was inserted as well.
        assertTrue(written.length() > 2);
        pop.findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments.getChildCount() == 4);
        // The sent comment appears at index 0, in the newest-first order seen above.
        assertEquals(written, text(comments.getChildAt(0), R.id.tv_content));

        // A tap on 阿珍's comment answers her, not the activity.
        comments.getChildAt(3).performClick();
        EditText reply = (EditText) popup().findViewById(R.id.et_comment);
        assertEquals("回复阿珍:", reply.getHint().toString());
        reply.setText("一起去");
        popup().findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments.getChildCount() == 5);
        // The reply goes in at the top with the same reply prefix as the seeded reply checked
        // earlier.
        assertEquals("回复@阿珍: 一起去", text(comments.getChildAt(0), R.id.tv_content));

        shadowOf(a).clickMenuItem(R.id.action_share);
        // Share starts a chooser rather than a particular app.
        assertEquals(Intent.ACTION_CHOOSER, started(a).getAction());
    }

    @Test
    public void enterForSendsASignedOutUserToLoginAndRegistersASignedInOne() {
        // AppTestCase clears the user before every test, so this screen is opened while signed
        // out.
        ActivityDetailActivity out = open(ActivityDetailActivity.class, detail("2"));
        out.findViewById(R.id.tv_enter_for).performClick();
        assertEquals(LoginActivity.class.getName(), started(out).getComponent().getClassName());

        login("13800000003");
        ActivityDetailActivity a = open(ActivityDetailActivity.class, detail("2"));
        View root = a.findViewById(android.R.id.content);
        waitFor(() -> shows(root, "校园十佳歌手大赛初赛"));
        a.findViewById(R.id.tv_enter_for).performClick();
        // The state text changes only after the server has accepted the sign-up; the count view
        // must then show exactly "1".
        waitFor(() -> shows(root, "已报名"));
        assertTrue(shows(root, "1"));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishesAnActivityWithItsPictureAndSendsNothingWithAnEmptyFieldOrNoPicture() throws Exception {
        login("13800000001");
        // Makes the server refuse the next category-list request, so the screen starts with no
        // categories.
        server().failNext("/Api/Activity/cate_lists", 200);
        ActivityPromotionalActivity a = start(ActivityPromotionalActivity.class);
        View root = a.findViewById(android.R.id.content);
        // Until the categories have come (here their first load is refused), the type field does nothing.
        a.findViewById(R.id.et_activity_type).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // Loads the categories directly, since the screen's own request was refused.
        new DataManager(a).initActivityCate();
        waitFor(() -> DataManager.getActivityCateList() != null);
        ((EditText) a.findViewById(R.id.et_activity_name)).setText("读书会");
        ((EditText) a.findViewById(R.id.et_activity_place)).setText("图书馆");
        // With the time, type and detail fields still empty, done shows neither a progress dialog
        // nor a toast, which means nothing was sent.
        shadowOf(a).clickMenuItem(R.id.done);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.et_activity_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // Tomorrow is chosen so that the date lies in the future.
        c.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Calendar months start at 0 and the field shows unpadded numbers, so the 5th of March
        // gives "year-3-5".
        String day = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        assertEquals(day, text(root, R.id.et_activity_time));
        a.findViewById(R.id.et_activity_type).performClick();
        AlertDialog type = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the item at index 2 and confirms it; the field then shows that category's name.
        type.getListView().performItemClick(null, 2, 2);
        type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("文艺", text(root, R.id.et_activity_type));
        // Another tap in the dialog, then cancelled: the category stays 文艺 (checked at the end).
        a.findViewById(R.id.et_activity_type).performClick();
        type = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item at index 1 is picked and the dialog cancelled, so the selection must not be
        // applied.
        type.getListView().performItemClick(null, 1, 1);
        type.cancel();
        idle();
        assertEquals("文艺", text(root, R.id.et_activity_type));
        ((EditText) a.findViewById(R.id.et_activity_detail)).setText("一起读书");
        shadowOf(a).clickMenuItem(R.id.done);
        // Every text field is filled in now, so the only reason left for refusing is the missing
        // picture, and the progress dialog must not stay up.
        assertEquals("请上传活动图片~", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.view_add_photo).performClick();
        // Add photo starts the picker for a result; the test answers with one real image under the
        // key the screen reads.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture().getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_photo).getVisibility());
        shadowOf(a).clickMenuItem(R.id.done);
        // Publishing closes the screen once the server accepts it.
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        ActivityListActivity list = open(ActivityListActivity.class, new Intent(app, ActivityListActivity.class)
                .putExtra(ActivityListActivity.KEY_CATE, DataManager.getActivityCateList().get(2)));
        // The new activity shows up among the three rows of the category chosen at index 2.
        assertTrue(shows(rows(list, 3), "读书会"));
    }

    @Test
    public void joinRegistersTheNameAndPhoneTyped() {
        login("13800000003");
        JoinActivtyActivity a = open(JoinActivtyActivity.class,
                new Intent(app, JoinActivtyActivity.class).putExtra(JoinActivtyActivity.KEY_ID, "2"));
        ((EditText) a.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("13900000000");
        a.findViewById(R.id.btn_join).performClick();
        waitFor(a::isFinishing);
        // Reads the activity back from the server, so the check depends on the stored state and
        // not on the screen.
        assertEquals("1", AldaNorApp.createApi(app, ActivityInfoApi.class).getActivityInfo("2").toBlocking().first().data.is_regis);
    }
}
