/*
 * Robolectric tests of the school news list and the news detail screen, with its comments,
 * replies, links and sharing, run against the same test server. A @Before signs out so every test
 * starts signed out; tests that need a user sign in themselves. Screens are built from the intents
 * earlier screens recorded (read through next), and waitFor polls for asynchronous answers.
 * openList opens the list from the Discover tab and waits for a given row count. The comment
 * helpers wait for the detail screen's comment list and type into the latest popup.
 */
package com.aldanor.app;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity;
import com.aldanor.app.ui.activity.NewsListActivity;
import com.aldanor.app.ui.activity.WebViewActivity;
import com.linearlistview.LinearListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestCase {
    /** 广西大学寒假放假通知: two comments (小林's and 阿珍's reply to it) and a link to news 4. */
    private static final String NEWS = "5";

    /** A user stored by an earlier test stays in Paper's book: start signed out. */
    @Before
    public void signOut() {
        AldaNorApp.logOut(app);
    }

    /** The launcher with its home page loaded, which stores the "common_news" the list puts first. */
    private MainActivity home() {
        MainActivity main = start(MainActivity.class);
        // A non-empty activity list on the home screen is taken as the sign that the home answer,
        // and the common news with it, has arrived.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_home_activity)).getAdapter().getItemCount() > 0);
        return main;
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        // Besides returning the intent, this checks its target class; it throws if nothing was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The school news list opened from the Discover tab, its first answer shown and laid out. */
    private RecyclerView openList(MainActivity main, int rows) {
        main.findViewById(R.id.tv_news_maker).performClick();
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, next(main, NewsListActivity.class)).setup().get();
        RecyclerView rv = ((SuperRecyclerView) list.findViewById(R.id.recycler_view_news)).getRecyclerView();
        // Waits for the exact row count, then lays the list out so view holders exist;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        layout(rv);
        return rv;
    }

    private static String title(RecyclerView rv, int position) {
        // Takes the row's second child as its title TextView.
        return ((TextView) ((ViewGroup) rv.findViewHolderForAdapterPosition(position).itemView).getChildAt(1)).getText().toString();
    }

    private static NewsDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        // The news id is passed under "uid".
        return Robolectric.buildActivity(NewsDetailActivity.class, intent.putExtra("uid", id)).setup().get();
    }

    private static LinearListView comments(NewsDetailActivity detail, int count) {
        LinearListView lv = (LinearListView) detail.findViewById(R.id.linear_list);
        waitFor(() -> lv.getChildCount() == count);
        return lv;
    }

    private static String comment(LinearListView lv, int i) {
        // Gives each row as "nickname:content" so a whole comment can be checked in one assertion.
        return text(lv.getChildAt(i), R.id.tv_nick_name) + ":" + text(lv.getChildAt(i), R.id.tv_content);
    }

    /** Types into the comment popup shown last and presses its send button. */
    private static PopupWindow send(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Checking that the popup is showing makes the test fail here, instead of typing into a
        // popup that is closed.
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText(text);
        popup.getContentView().findViewById(R.id.tv_send).performClick();
        return popup;
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given one; an
     * empty group gives false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void discoverOpensTheSchoolNewsWithTheCommonNewsFirstAndARowOpensItsDetail() {
        login("13800000001");
        // Three common-news rows come before the first page of twenty.
        RecyclerView rv = openList(home(), 3 + 20);
        assertEquals("寒假放假安排通知", title(rv, 0));
        // Row 3, the first row of the page, is news 5.
        assertEquals("广西大学寒假放假通知", title(rv, 3));
        View row = rv.findViewHolderForAdapterPosition(3).itemView;
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        // The tap is a down and an up event 50 ms apart at one point 10 px inside the row, sent
        // through the RecyclerView's touch dispatch.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(NEWS, next((android.app.Activity) rv.getContext(), NewsDetailActivity.class).getStringExtra("uid"));
    }

    @Test
    public void signedOutTheListClosesAndOpensLogin() {
        // Built with no sign-in and a default intent.
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        // While signed out, the list finishes itself at once and starts LoginActivity.
        assertTrue(list.isFinishing());
        next(list, LoginActivity.class);
    }

    @Test
    public void theNextPageIsAppendedAndARefreshRebuildsTheListWithTheCommonNewsOnlyOnTopAndPagesAgain() throws Exception {
        login("13800000001");
        RecyclerView rv = openList(home(), 3 + 20);
        // A refused and a failed load-more each give their page back: scrolling again asks for it.
        for (int code : new int[]{200, 500}) {
            int toasts = ShadowToast.shownToastCount();
            // Each round fails the next list request with the given code, scrolls to the bottom to
            // trigger load-more, waits for the toast, then scrolls back up 100 px so the next
            // scroll to the bottom triggers it again.
            server().failNext("/Api/SchoolNews/lists", code);
            rv.scrollBy(0, 100000);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            rv.scrollBy(0, -100);
        }
        rv.scrollBy(0, 100000);
        // The second page holds a single row.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 + 21);
        rv.scrollToPosition(23);
        // Scrolling and laying out again creates the view holder of the last row.
        layout(rv);
        assertEquals("校史馆开放参观", title(rv, 23));

        SwipeRefreshLayout swipe = ((SuperRecyclerView) ((android.app.Activity) rv.getContext())
                .findViewById(R.id.recycler_view_news)).getSwipeToRefresh();
        // The refresh listener is called by reflection, which stands for a pull-down; this relies
        // on the support library's private field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // After the refresh there are 23 rows again: the appended page is gone and the common news
        // is not repeated.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 + 20);
        rv.scrollToPosition(0);
        layout(rv);
        assertEquals("寒假放假安排通知", title(rv, 0));
        assertEquals("广西大学寒假放假通知", title(rv, 3));
        // The short last page turned load-more off; the refresh turns it on again.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 3 + 21);
    }

    @Test
    public void detailShowsTheArticleAndALinkInItOpensWebViewActivity() {
        NewsDetailActivity detail = detail(NEWS);
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The article arrives as HTML through loadDataWithBaseURL, so the test polls until that
        // call has happened.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shows(detail.getWindow().getDecorView(), "广西大学寒假放假通知"));
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("寒假自1月20日起"));
        // Takes the first href in the article.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(link.find());

        // The client returns true, so the WebView does not follow the link itself, and it starts
        // WebViewActivity with the link under "url".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent intent = next(detail, WebViewActivity.class);
        assertEquals(link.group(1), intent.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // WebViewActivity loads the URL it was given.
        assertEquals(link.group(1), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void writtenCommentsAndRepliesAreListed() {
        login("13800000002");
        NewsDetailActivity detail = detail(NEWS);
        // The seeded news has two comments, listed newest first.
        LinearListView lv = comments(detail, 2);
        assertEquals("阿珍:回复@小林: 假期愉快", comment(lv, 0));
        assertEquals("小林:终于放假了", comment(lv, 1));

        detail.findViewById(R.id.tv_write_comment).performClick();
        // A comment sent successfully closes the popup.
        assertFalse(send("明天见").isShowing());
        comments(detail, 3);
        assertEquals("阿珍:明天见", comment(lv, 0));

        // After the new comment, the first user's comment has moved to the third row; clicking it
        // opens a reply popup whose hint names its author.
        lv.getChildAt(2).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("回复小林:", ((EditText) popup.getContentView().findViewById(R.id.et_comment)).getHint().toString());
        send("一起回家");
        comments(detail, 4);
        // A reply is listed with its text prefixed by "回复@" and the name of the author it replies
        // to.
        assertEquals("阿珍:回复@小林: 一起回家", comment(lv, 0));
    }

    @Test
    public void refusalsShowTheServerMessageAndKeepTheTypedComment() {
        // An unknown news id brings the server's refusal message as a toast.
        detail("999");
        waitFor(() -> "新闻不存在".equals(ShadowToast.getTextOfLatestToast()));

        NewsDetailActivity detail = detail(NEWS);
        comments(detail, 2);
        detail.findViewById(R.id.tv_write_comment).performClick();
        // The test is signed out, so sending is refused; the server's message is toasted, the
        // typed text stays and the list keeps two rows.
        PopupWindow popup = send("没登录也想说");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没登录也想说", ((EditText) popup.getContentView().findViewById(R.id.et_comment)).getText().toString());
        assertEquals(2, ((LinearListView) detail.findViewById(R.id.linear_list)).getChildCount());
    }

    @Test
    public void shareOpensTheChooserWithTheShareTextAndLink() {
        NewsDetailActivity detail = detail(NEWS);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the intent to share under EXTRA_INTENT; its text is the share string
        // followed by the app's download address.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(detail.getString(R.string.share) + " http://a.app.qq.com/o/simple.jsp?pkgname=com.aldanor.app",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
