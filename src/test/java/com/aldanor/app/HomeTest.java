/*
 * Robolectric tests of MainActivity's four-tab pager and its home, jobs and discover pages. Each
 * test starts the activity with launch(), which keeps the ActivityController so a test can pause
 * and resume the same activity around signing in or out. The expected home content is fetched with
 * the app's own API, so assertions compare the screen with what the server answers rather than
 * with fixed lists. Pages are found through the pager's fragment tags, and their text is read by
 * walking the view tree. Clicks go through click(), which runs the main looper so that the next
 * click is taken.
 */
package com.aldanor.app;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldanor.app.api.ActivityAddApi;
import com.aldanor.app.api.MainPageApi;
import com.aldanor.app.api.MoodInfoApi;
import com.aldanor.app.databinding.ItemBannerBinding;
import com.aldanor.app.model.MainPage;
import com.aldanor.app.model.MainPageItem;
import com.aldanor.app.model.User;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.ActivityNewActivity;
import com.aldanor.app.ui.activity.CampusCircleActivity;
import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity;
import com.aldanor.app.ui.activity.NewsListActivity;
import com.aldanor.app.ui.activity.SchoolClubsActivity;
import com.aldanor.app.ui.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {
    /**
     * Title view ids of the four activity slots under the home list; SUBS holds the subtitles in
     * the same order, so SLOTS[i] and SUBS[i] belong to the same slot.
     */
    private static final int[] SLOTS = {R.id.tv_news1_title, R.id.tv_news2_title, R.id.tv_news3_title, R.id.tv_news4_title};
    private static final int[] SUBS = {R.id.tv_news1_subtitle, R.id.tv_news2_subtitle, R.id.tv_news3_subtitle, R.id.tv_news4_subtitle};

    /**
     * Set by launch() and used by tests to pause and resume the activity it created; null before
     * the first launch.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        // setup() drives the activity through create, start and resume, so the fragments exist
        // once this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Fragment fragment(MainActivity a, int position) {
        // Relies on the "android:switcher:<pager id>:<position>" tag the support
        // FragmentPagerAdapter gives its fragments; returns null for a page whose fragment has not
        // been added, and page() then throws.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    private static View page(MainActivity a, int position) {
        return fragment(a, position).getView();
    }

    /** What the server answers the home page for this user, asked with the user's own ids. */
    private MainPage serverPage(User user) {
        // The request carries the user's uid, school id, rand code and token; toBlocking().first()
        // waits for the first answer, and data unwraps its body.
        return AldaNorApp.createApi(app, MainPageApi.class)
                .getMainPageModule(user.getUid(), user.getSchool_id(), user.getRandCode(), user.getToken())
                .toBlocking().first().data;
    }

    /**
     * Depth-first and in child order: a TextView (or subclass) adds its text, a ViewGroup
     * recurses, and any other view adds nothing. It returns the list it was given, so callers can
     * pass a fresh list inline.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Rows of the home list as laid out, each by its title. */
    private static List<String> rows(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Takes the first text in each laid-out row as its title; a row without any TextView
            // would throw here. Only rows that are laid out are counted, not every adapter item.
            titles.add(texts(rv.getChildAt(i), new ArrayList<>()).get(0));
        }
        return titles;
    }

    private static void tap(RecyclerView rv, int row) {
        View child = rv.getChildAt(row);
        // Child left and top are relative to the RecyclerView, so this is the row's centre in the
        // coordinates the list receives events in.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // A down and an up at one point, 10 ms apart, sent to the list itself, so it reads them as
        // a tap rather than a scroll or a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap; ButterKnife's click listeners take the next tap only once the looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(MainActivity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so repeated calls check started
        // screens in order; if nothing was started the null intent makes the next line throw.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launcherShowsFourTabsEachWithItsOwnTitle() {
        MainActivity a = launch();
        TabLayout tabs = a.getTabLayout();
        ViewPager pager = (ViewPager) a.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "兼职", "发现", "我"};
        // Counts down from 3 because tab 0 is already selected at launch, so every select() is a
        // real change; each page is read only after its tab is selected.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertEquals(i, pager.getCurrentItem());
            if (i == 1) {
                // The jobs page's toolbar holds the city and the job search instead of a title.
                assertEquals("搜索兼职", ((TextView) page(a, i).findViewById(R.id.et_search)).getHint());
            } else {
                assertEquals(titles[i], text(page(a, i), R.id.tv_title));
            }
        }
    }

    @Test
    public void homePageShowsTheServersDataForTheUsersSchool() {
        // Signs in before launch, so the home page loads for this user's school from the start.
        MainPage expected = serverPage(login("13800000003"));
        View home = page(launch(), 0);
        List<String> order = new ArrayList<>();
        // The home list is expected to hold news2, then activity1, then news1. With 2, 1 and 3
        // items, rows 0 and 1 are news2, row 2 is activity1 and rows 3 to 5 are news1.
        for (List<? extends MainPageItem> part : Arrays.asList(expected.getNews2(), expected.getActivity1(), expected.getNews1())) {
            for (MainPageItem item : part) {
                order.add(item.getTitle());
            }
        }
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_home_activity);
        // Waits until every expected row is laid out, which needs all of them to fit on screen.
        waitFor(() -> rv.getChildCount() == order.size());
        assertEquals(order, rows(rv));
        assertEquals(expected.getBanner().size(), ((ViewPager) home.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(Arrays.asList("校园圈", "校闻", "校社", "校内活动", "兼职"),
                texts(home.findViewById(R.id.gv_navigation_icons), new ArrayList<>()));
        // This school has one activity beyond the three in the list: the other slots are blanked.
        List<MainPage.MainItem> slots = expected.getActivity2();
        assertEquals(1, slots.size());
        for (int i = 0; i < 4; i++) {
            // With one activity in activity2, slot 0 shows its title and description and slots 1
            // to 3 show empty text.
            assertEquals(i < slots.size() ? slots.get(i).title : "", text(home, SLOTS[i]));
            assertEquals(i < slots.size() ? slots.get(i).description : "", text(home, SUBS[i]));
        }
        // The home page also stores news1 under EXTRA_COMMON_NEWS in Paper; the first id and the
        // size are compared.
        List<MainPage.MainNewsItem> common = Paper.book().read(MainFragment.EXTRA_COMMON_NEWS);
        assertEquals(expected.getNews1().get(0).id, common.get(0).id);
        assertEquals(expected.getNews1().size(), common.size());
    }

    @Test
    public void pullingDownAndSigningInOrOutReloadTheHomePage() throws Exception {
        // Signed out before launch, so the first load is the signed-out one.
        AldaNorApp.logOut(app);
        MainActivity a = launch();
        View home = page(a, 0);
        ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner);
        // The grandparent of the first slot title is the container that holds all four slots.
        View slots = (View) home.findViewById(R.id.tv_news1_title).getParent().getParent();
        // Signed out: uid and school "0", so only the banners for every school, and no slots.
        waitFor(() -> banner.getAdapter().getCount() == 3);
        assertEquals(View.GONE, slots.getVisibility());
        // Sign-in happens while paused, so the reload is expected to come from resume.
        controller.pause();
        login("13800000001");
        controller.resume();
        waitFor(() -> banner.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, slots.getVisibility());

        // Adds an activity on the server first, so the refresh has a row that the first load did
        // not.
        AldaNorApp.createApi(app, ActivityAddApi.class).add("夜跑", "4", "一起跑", "操场", "2030-1-1", "1").toBlocking().first();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout);
        // The private mListener is read by reflection and onRefresh is called directly;
        // setRefreshing(true) beforehand mirrors a pull, so the isRefreshing check below shows
        // that the page ended the refresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_home_activity);
        waitFor(() -> rows(rv).contains("夜跑"));
        assertFalse(swipe.isRefreshing());

        controller.pause();
        // Signed out while paused, so resume should fall back to the signed-out content.
        AldaNorApp.logOut(a);
        controller.resume();
        waitFor(() -> banner.getAdapter().getCount() == 3);
        assertEquals(View.GONE, slots.getVisibility());
    }

    @Test
    public void rowsSlotsAndBannersOpenTheirDetails() {
        MainPage expected = serverPage(login("13800000001"));
        MainActivity a = launch();
        View home = page(a, 0);
        RecyclerView rv = (RecyclerView) home.findViewById(R.id.rv_home_activity);
        // Waits for both the list rows and the third slot, which needs at least three activities
        // in activity2.
        waitFor(() -> rv.getChildCount() > 0 && text(home, R.id.tv_news3_title).length() > 0);

        tap(rv, 0);
        assertEquals(expected.getNews2().get(0).id,
                next(a, NewsDetailActivity.class).getStringExtra(NewsDetailActivity.KEY_NEWS_ID));
        // news2 rows come first, so position news2.size() is the first activity1 row. With 3 news
        // items, it is row 3.
        tap(rv, expected.getNews2().size());
        assertEquals(expected.getActivity1().get(0).id,
                next(a, ActivityDetailActivity.class).getStringExtra(ActivityDetailActivity.KEY_ID));
        // The third slot's subtitle is expected to open the activity at index 2 of activity2.
        click(home.findViewById(R.id.tv_news3_subtitle));
        assertEquals(expected.getActivity2().get(2).id,
                next(a, ActivityDetailActivity.class).getStringExtra(ActivityDetailActivity.KEY_ID));

        ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner);
        // Only banner pages that are laid out are children; at least two are needed for both types
        // to show up.
        waitFor(() -> banner.getChildCount() >= 2);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            // The banner entity is read back from the data binding attached to the page root, so
            // each click is checked against what that page is showing.
            MainPage.BannerEntity entity = ((ItemBannerBinding) DataBindingUtil.getBinding(page)).getBanner();
            click(page);
            // "news" opens the news detail; any other type is expected to open the activity
            // detail.
            boolean news = entity.type.equals("news");
            Intent intent = next(a, news ? NewsDetailActivity.class : ActivityDetailActivity.class);
            assertEquals(entity.action_id, intent.getStringExtra(news ? NewsDetailActivity.KEY_NEWS_ID : ActivityDetailActivity.KEY_ID));
            types.add(entity.type);
        }
        assertTrue(types.contains("news") && types.contains("activity"));
    }

    @Test
    public void navigationIconsOpenTheirScreensOrLoginAndTheLastSelectsJobs() {
        // Signed out: each of the first four icons must send the user to LoginActivity instead of
        // its screen.
        AldaNorApp.logOut(app);
        MainActivity a = launch();
        ViewGroup icons = (ViewGroup) page(a, 0).findViewById(R.id.gv_navigation_icons);
        Class<?>[] screens = {CampusCircleActivity.class, NewsListActivity.class, SchoolClubsActivity.class, ActivityNewActivity.class};
        for (int i = 0; i < 4; i++) {
            click(icons.getChildAt(i));
            next(a, LoginActivity.class);
        }
        login("13800000001");
        for (int i = 0; i < 4; i++) {
            click(icons.getChildAt(i));
            next(a, screens[i]);
        }
        // The fifth icon starts no activity; it moves the main pager to position 1, the jobs page.
        click(icons.getChildAt(4));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void discoverEntriesOpenTheirScreensOrLogin() {
        // Signed out, each discover entry must lead to LoginActivity first.
        AldaNorApp.logOut(app);
        MainActivity a = launch();
        View discover = page(a, 2);
        int[] entries = {R.id.tv_news_maker, R.id.tv_campus_circle, R.id.tv_activity};
        for (int id : entries) {
            click(discover.findViewById(id));
            next(a, LoginActivity.class);
        }
        login("13800000001");
        click(discover.findViewById(R.id.tv_news_maker));
        next(a, NewsListActivity.class);
        click(discover.findViewById(R.id.tv_campus_circle));
        next(a, CampusCircleActivity.class);
        click(discover.findViewById(R.id.tv_activity));
        next(a, ActivityNewActivity.class);
    }

    @Test
    public void badgeShowsTheNewMoodsCountAndHidesWhenNothingIsNew() {
        login("13800000001");
        MainActivity a = launch();
        TextView dot = (TextView) page(a, 2).findViewById(R.id.dot_new);
        // The Discover page takes over the badge a second after it starts.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.getTvNew().getVisibility() == View.VISIBLE && dot.getVisibility() == View.VISIBLE);
        // The tab badge and the discover page's dot both show the same count of new moods.
        assertEquals("2", a.getTvNew().getText().toString());
        assertEquals("2", dot.getText().toString());

        // Reading the mood's comments leaves nothing new.
        AldaNorApp.createApi(app, MoodInfoApi.class).getMoodById("1").toBlocking().first();
        controller.pause().resume();
        waitFor(() -> a.getTvNew().getVisibility() == View.GONE && dot.getVisibility() == View.GONE);
    }
}
