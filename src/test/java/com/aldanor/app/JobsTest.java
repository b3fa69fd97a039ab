/*
 * Robolectric tests of the jobs tab's paged list, its three filter menus, the city choice and
 * search, and the job detail and company pages reached from it. openJobsTabOn() starts
 * MainActivity on the jobs tab and sets main and list, which titles(), scrollToEnd() and
 * loadingMore() then read. The company tests assign list themselves. titles() binds each adapter
 * position to a fresh view holder, so rows that are off screen count too. District lists cached in
 * Paper under a city id show which answers the app stored, and server() lets a test make one
 * request fail.
 */
package com.aldanor.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aldanor.app.api.CommentApi;
import com.aldanor.app.model.City;
import com.aldanor.app.ui.activity.CityChooseActivity;
import com.aldanor.app.ui.activity.CompanyInfoActivity;
import com.aldanor.app.ui.activity.JobDetailActivity;
import com.aldanor.app.ui.activity.ProvinceChooseActivity;
import com.aldanor.app.ui.widget.DropDownMenu;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.linearlistview.LinearListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobsTest extends AppTestCase {

    /**
     * The activity under test; reset by each call to openJobsTabOn().
     */
    private MainActivity main;
    /**
     * The jobs list being checked; the company tests point it at the company page's list instead.
     */
    private SuperRecyclerView list;

    /** MainActivity on the Jobs tab, with the first page of Nanning's 23 jobs shown. */
    private void openJobsTab() {
        // 20 is the size of a full first page.
        openJobsTabOn(20);
    }

    private void openJobsTabOn(int firstPage) {
        main = start(MainActivity.class);
        main.getTabLayout().getTabAt(1).select();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        list = (SuperRecyclerView) main.findViewById(R.id.rv_jobs);
        // The list is ready when the adapter holds exactly firstPage items, for example 4 when the
        // stored city has only four jobs.
        waitFor(() -> list.getAdapter().getItemCount() == firstPage);
    }

    private static City city(String id, String title) {
        City city = new City();
        city.id = id;
        city.title = title;
        return city;
    }

    /** The titles the rows show, in order. */
    private List<String> titles() {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 is bound at each position, which assumes the adapter
            // uses one row type; the title is the first child of the row's first child.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list.getRecyclerView(), 0);
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) ((ViewGroup) ((ViewGroup) holder.itemView).getChildAt(0)).getChildAt(0)).getText().toString());
        }
        return out;
    }

    private void waitForTitles(String... expected) {
        // Rebinds every row on each check, so the wait ends only when the titles and their order
        // match exactly.
        waitFor(() -> titles().equals(Arrays.asList(expected)));
    }

    /** Lays the list out in a short window and scrolls to its end, as a user's swipe does. */
    private void scrollToEnd() {
        RecyclerView rv = list.getRecyclerView();
        // An exact 480 by 400 layout makes only a few rows fit; scrolling 100000 px then reaches
        // the end, where SuperRecyclerView's load-more starts.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 400);
        rv.scrollBy(0, 100000);
    }

    private static boolean loadingMore(SuperRecyclerView view) {
        // Read from SuperRecyclerView's private field by reflection; true while a next-page
        // request is pending.
        return ReflectionHelpers.getField(view, "isLoadingMore");
    }

    private void pick(DropDownMenu menu, int column, int row) {
        // The menu's child at the column index is its header; clicking it opens a popup whose list
        // takes row as both position and id.
        menu.getChildAt(column).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, row, row);
    }

    private static String allText(View view) {
        if (view instanceof TextView) {
            // Each text is followed by "|", in depth-first order, so "a" and "b" give "a|b|". A
            // short value such as "|1|" then matches only a whole field.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }

    private static void tap(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // The exact 800 px height lays out enough rows; findViewByPosition is null for a row that
        // is not laid out.
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Touches 10 px inside the row's left edge, at half its height.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        // The event times come from uptimeMillis, so down and up fall at the clock's current time,
        // 10 ms apart.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void jobListPagesAndRefreshes() {
        openJobsTab();
        List<String> first = titles();
        assertEquals("活动执行兼职", first.get(0));
        assertEquals("小学数学家教", first.get(1));
        // Scrolling to the end loads the second page of 3, giving 23.
        scrollToEnd();
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals("礼品包装", titles().get(22));
        // The page of 3 was short: scrolling on asks for nothing more.
        scrollToEnd();
        // A page shorter than 20 ends paging, so the second scroll leaves isLoadingMore false.
        assertTrue(!loadingMore(list));

        // Pull to refresh (at the top, where the pull starts): the first page again, and paging
        // works again.
        list.getRecyclerView().scrollToPosition(0);
        ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(
                list.getSwipeToRefresh(), "mListener").onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(first, titles());
        scrollToEnd();
        // After the refresh, paging works again: the scroll starts a load at once.
        assertTrue(loadingMore(list));
        waitFor(() -> list.getAdapter().getItemCount() == 23);
    }

    @Test
    public void filtersReloadFromTheFirstPageAndKeepEachOther() {
        openJobsTab();
        scrollToEnd();
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        DropDownMenu menu = (DropDownMenu) main.findViewById(R.id.dropDownMenu);
        // Nanning's districts must be cached under its id before the district menu is opened.
        waitFor(() -> Paper.book().exist("450100"));

        pick(menu, 0, 1); // 兼职 (type 1): the whole list again, not the page after the last one
        // The type filter reloads from the first page, so the list shrinks to 18 instead of
        // growing.
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        assertEquals("兼职", ((TextView) menu.getChildAt(0)).getText().toString());
        pick(menu, 1, 2); // 青秀区, after 不限地区 and 兴宁区
        waitForTitles("活动执行兼职", "小学数学家教");
        pick(menu, 2, 1); // 价格
        waitForTitles("小学数学家教", "活动执行兼职");
        pick(menu, 0, 0); // 不限类别, district and order kept
        waitForTitles("小学数学家教", "前端开发实习生", "活动执行兼职", "新媒体运营实习生", "课程顾问");
    }

    @Test
    public void chosenCityIsShownStoredAndListed() {
        openJobsTab();
        scrollToEnd();
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        DropDownMenu menu = (DropDownMenu) main.findViewById(R.id.dropDownMenu);

        // Choosing a city reloads the list with that city's jobs and shows its name in the jobs
        // toolbar.
        chooseCity("450200", "柳州市");
        assertEquals("柳州市", text(main.findViewById(R.id.toolbar_jobs), R.id.tv_city_choose));
        waitForTitles("周末展会兼职", "初中英语家教", "汽车配件质检员", "生产线实习生");
        // Liuzhou's districts are cached under its own id.
        waitFor(() -> Paper.book().exist("450200"));
        pick(menu, 1, 2); // 鱼峰区, from Liuzhou's districts
        waitForTitles("汽车配件质检员", "生产线实习生");

        // Back to Nanning: its cached districts, and the district of the other city dropped.
        chooseCity("450100", "南宁市");
        // Back on Nanning, the list reloads its first page of 20.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        menu.getChildAt(1).performClick();
        ListView districts = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Nanning's menu has five entries, with the entry at index 2 matching the earlier pick.
        assertEquals(5, districts.getAdapter().getCount());
        assertEquals("青秀区", districts.getAdapter().getItem(2));

        // The next start opens on the stored city.
        chooseCity("450200", "柳州市");
        // Liuzhou is stored on the last choice, so a new activity opens on its first page of 4
        // jobs.
        openJobsTabOn(4);
        assertEquals("柳州市", text(main.findViewById(R.id.toolbar_jobs), R.id.tv_city_choose));
    }

    @Test
    public void districtsAnsweredAfterACitySwitchStayWithTheirCity() throws Exception {
        openJobsTab();
        waitFor(() -> Paper.book().exist("450100"));
        // Liuzhou's cache is seeded with one district, so any answer written under its id would
        // change its size.
        Paper.book().write("450200", new ArrayList<>(Arrays.asList(city("450203", "鱼峰区"))));
        for (City city : new City[]{city("450300", "桂林市"), city("450200", "柳州市")}) {
            // Guilin's districts are asked for, and Liuzhou chosen before they come.
            enableButterKnifeClicks();
            main.findViewById(R.id.tv_city_choose).performClick();
            Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, answer(city.id, city.title));
        }
        // Waits until Guilin's districts are stored or Liuzhou's entry changes, whichever happens
        // first.
        waitFor(() -> Paper.book().exist("450300") || Paper.book().<List<City>>read("450200").size() != 1);
        // Liuzhou's cache still holds its one district, so Guilin's late answer was not stored
        // under it.
        assertEquals(1, Paper.book().<List<City>>read("450200").size());
        DropDownMenu menu = (DropDownMenu) main.findViewById(R.id.dropDownMenu);
        menu.getChildAt(1).performClick();
        // Two entries: the menu's leading any-district entry plus Liuzhou's single cached
        // district.
        assertEquals(2, ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).getAdapter().getCount());
    }

    @Test
    public void cityChooserShowsTheServersCitiesOverCachedOnes() {
        // A stale cached city for the province, shown before the server answers.
        Paper.book().write("450000", new ArrayList<>(Arrays.asList(city("1", "旧城"))));
        Activity chooser = Robolectric.buildActivity(CityChooseActivity.class, new Intent()
                .putExtra("province", city("450000", "广西壮族自治区"))).create().get();
        RecyclerView rows = (RecyclerView) chooser.findViewById(R.id.list);
        layout(rows); // the cached row, before the server answers
        // The server's three cities replace the single cached row.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        layout(rows);
        assertEquals("南宁市|", allText(rows.getChildAt(0)));
    }

    private static Intent answer(String id, String title) {
        // Stands in for the province and city choosers' result: the province is always id 450000,
        // and the city is the one given.
        return new Intent().putExtra("province", city("450000", "广西壮族自治区")).putExtra("city", city(id, title));
    }

    /** The city button, and the province and city choosers' answer. */
    private void chooseCity(String id, String title) {
        // The city button is expected to start ProvinceChooseActivity for a result; the answer is
        // then delivered as RESULT_OK.
        main.findViewById(R.id.tv_city_choose).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ProvinceChooseActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, answer(id, title));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
    }

    @Test
    public void enterInTheSearchBoxSearches() {
        openJobsTab();
        scrollToEnd();
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        EditText search = (EditText) main.findViewById(R.id.et_search);
        // The query is padded with spaces; the two tutoring jobs are still expected to match.
        search.setText(" 家教 ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForTitles("小学数学家教", "高中物理家教");
    }

    @Test
    public void jobDetailShowsTheJobAndLeadsOn() {
        openJobsTab();
        // Position 1 is the second job of the first page, which is expected to carry uid "1".
        tap(list.getRecyclerView(), 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("uid"));
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, opened).setup().get();
        View root = detail.findViewById(android.R.id.content);
        // The comment count loads last, so once it reads "评论(2)" the detail is filled in.
        waitFor(() -> text(root, R.id.tv_comment).equals("评论(2)"));
        String shown = allText(root);
        // The posted time is expected two hours ago and the deadline 30 days ahead; the formatted
        // day is followed by a space because a time follows it.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        long now = System.currentTimeMillis();
        // Short values are wrapped in "|" so that they must be whole text views, not digits inside
        // other fields.
        for (String field : new String[]{"小学数学家教", "浏览 36 次", "|150|", "|日结|", "|1|", "南宁青禾教育咨询有限公司",
                "|3|", "数学成绩好，有耐心", "辅导小学四年级数学，每周两次。", "南宁市青秀区民族大道100号",
                "|" + day.format(new Date(now - 2 * 3600000L)) + " ", "|" + day.format(new Date(now + 30 * 86400000L)) + " "}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }

        detail.findViewById(R.id.tv_onekey_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0771-5550101", dial.getDataString());

        // Share is expected to start a chooser intent.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        detail.findViewById(R.id.tv_comment).performClick();
        Intent company = shadowOf(detail).getNextStartedActivity();
        assertEquals(CompanyInfoActivity.class.getName(), company.getComponent().getClassName());
        // The comment link opens the company page with the company id, the comment count as a
        // string, and COMMENT set to true.
        assertEquals("1", company.getStringExtra("Company"));
        assertEquals("2", company.getStringExtra("count"));
        assertTrue(company.getBooleanExtra("COMMENT", false));
    }

    @Test
    public void companyPageShowsTheCompanyItsJobsAndComments() {
        login("13800000001");
        CommentApi api = AldaNorApp.createApi(app, CommentApi.class);
        // Twenty comments for company 3 fill exactly one page of comments.
        for (int i = 0; i < 20; i++) {
            assertTrue(api.addCompanyComment("3", "评论" + i).toBlocking().first().isSuccess());
        }
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent().putExtra("Company", "3").putExtra("count", "20")).setup().get();
        View root = company.findViewById(android.R.id.content);
        TabLayout tabs = (TabLayout) company.findViewById(R.id.tabLayout);
        // The comment tab's count comes from the "count" extra, before the comments load.
        assertEquals("评论(20)", tabs.getTabAt(2).getText().toString());
        waitFor(() -> text(root, R.id.tv_name).equals("广州启明网络科技有限公司"));
        assertEquals("注册时间：2014-09-20", text(root, R.id.tv_register_time));
        assertTrue(text(root, R.id.tv_intro).startsWith("互联网产品与校园推广公司"));
        ImageView logo = (ImageView) company.findViewById(R.id.iv_logo);
        // A TransitionDrawable shows the image loader has faded from the placeholder to the logo.
        waitFor(() -> logo.getDrawable() instanceof TransitionDrawable); // from placeholder to the logo

        // Its 21 jobs: a page of 20, then one more, then no further request.
        list = (SuperRecyclerView) company.findViewById(R.id.rv_jobs);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd();
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        scrollToEnd();
        // The second page held one job, which ends paging.
        assertTrue(!loadingMore(list));

        // Writing a comment: the list shows it on top and the tab counts it.
        LinearListView comments = (LinearListView) company.findViewById(R.id.linear_list);
        waitFor(() -> comments.getChildCount() == 20);
        company.findViewById(R.id.tv_write_comment).performClick();
        // The popup opens through a task on the main thread, so the looper must run before it
        // exists.
        shadowOf(Looper.getMainLooper()).idle(); // the click reaches the popup through the main thread
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_comment)).setText("请问还招人吗");
        popup.findViewById(R.id.tv_send).performClick();
        // Sending a comment raises the tab count from 20 to 21.
        waitFor(() -> tabs.getTabAt(2).getText().toString().equals("评论(21)"));
        waitFor(() -> text(comments.getChildAt(0), R.id.tv_content).equals("请问还招人吗"));

        // Pulling up loads the next page of comments, the last.
        PullToRefreshScrollView pull = (PullToRefreshScrollView) company.findViewById(R.id.pull_to_refresh_scrollview);
        // The pull-up listener is read by reflection from the private mOnRefreshListener2 and
        // called as a pull would call it.
        ReflectionHelpers.<PullToRefreshBase.OnRefreshListener2<ScrollView>>getField(pull, "mOnRefreshListener2")
                .onPullUpToRefresh(pull);
        waitFor(() -> comments.getChildCount() == 21);
        // After the last page of comments, pulling is disabled.
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());

        // A comment written after paging reloads the first page, which shows it on top.
        company.findViewById(R.id.tv_write_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) popup.findViewById(R.id.et_comment)).setText("周末可以吗");
        popup.findViewById(R.id.tv_send).performClick();
        waitFor(() -> text(comments.getChildAt(0), R.id.tv_content).equals("周末可以吗"));
    }

    @Test
    public void aFailedJobRefreshEndsTheRefresh() {
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent().putExtra("Company", "3")).setup().get();
        list = (SuperRecyclerView) company.findViewById(R.id.rv_jobs);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Makes the next request to the company's job list fail, and the refresh is then started
        // as a pull starts it.
        server().failNext("/Api/Company/job_lists", 200);
        list.getSwipeToRefresh().setRefreshing(true); // as the user's pull does
        ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(
                list.getSwipeToRefresh(), "mListener").onRefresh();
        // The failed refresh leaves the list empty and ends the refresh spinner.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(!list.getSwipeToRefresh().isRefreshing());
    }

    @Test
    public void tappingACommentRepliesToItsAuthor() {
        login("13800000003");
        CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class,
                new Intent().putExtra("Company", "1")).setup().get();
        LinearListView comments = (LinearListView) company.findViewById(R.id.linear_list);
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("阿珍", text(comments.getChildAt(1), R.id.tv_nick_name));

        // Tapping a comment opens the reply popup, with a hint naming that comment's author.
        comments.getChildAt(1).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        EditText input = (EditText) popup.findViewById(R.id.et_comment);
        assertEquals("回复阿珍:", input.getHint().toString());
        input.setText("结算周期是多久？");
        popup.findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments.getChildCount() == 3);
        // The reply is stored with a "回复@<nickname>: " prefix under the signed-in user's nickname
        // and shown first.
        assertEquals("回复@阿珍: 结算周期是多久？", text(comments.getChildAt(0), R.id.tv_content));
        assertEquals("大伟", text(comments.getChildAt(0), R.id.tv_nick_name));
    }
}
