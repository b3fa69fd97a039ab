/*
 * Shows a paginated news list for the logged-in user's school, and sends users who are not logged
 * in to the login screen instead. The refresh and load-more listeners both change the shared
 * offset and then call getData. getData asks the API for row items and hands the reply to
 * onResponseAction on the main thread. When offset is 0, the list is rebuilt with locally stored
 * "common_news" items first and server items after them. Tapping a row opens the detail screen
 * with that row's id.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.NewsListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.model.MainPage;
import com.aldanor.app.model.News;
import com.aldanor.app.ui.adapter.NewsListAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.utils.ToastCenter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewsListActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view_news)
    SuperRecyclerView ptrView;
    RecyclerView mRecyclerView;
    private List<News> mNewsList = new ArrayList<>();
    private NewsListApi mNewsListApi;
    /**
     * Stays empty until onCreate copies the user's school id into it; every list request sends it.
     */
    private String schoolId = "";
    /**
     * Index of the first requested item: refresh resets it to 0 and each load-more adds row, so
     * the third page asks for offset 40.
     */
    private int offset = 0;
    private final int row = 20;
    private boolean isLoading = false;
    private boolean hasLoadedAllItems = false;
    /**
     * The latest list request, unsubscribed by a refresh and in onDestroy.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_list_news);
        ButterKnife.bind(this);
        // Only a logged-in user gets an API instance and a school id; without one, getData would
        // have no API to call.
        if (AldaNorApp.isLoggedIn(this)) {
            schoolId = AldaNorApp.getUser(this).getSchool_id();
            mNewsListApi = AldaNorApp.createApi(this, NewsListApi.class);
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            assert actionBar != null;
            actionBar.setDisplayHomeAsUpEnabled(true);
            NewsListActivity.this.setTitle(R.string.news_maker);

            // Setup Layout Manager
            mRecyclerView = ptrView.getRecyclerView();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            // A refresh restarts from the first page, and the response handler reads offset 0 as a
            // full rebuild rather than an append; load-more is on again after a short last page.
            ptrView.setRefreshListener(() -> {
                ptrView.setNumberBeforeMoreIsCalled(1);
                // A load-more still on its way would see offset 0 and replace the list with its page.
                mSubscription.unsubscribe();
                offset = 0;
                getData();
            });

            // Offset moves forward before the request, so the handler appends; the trailing 1 is
            // the item count from the end at which more is requested.
            ptrView.setupMoreListener((int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) -> {
                offset += row;
                getData();
            }, 1);
            mRecyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(getActivity(), (view, position) -> {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        // The tap position indexes mNewsList directly, so the adapter must show
                        // items in exactly the list's order, cached items included.
                        intent.putExtra("uid", mNewsList.get(position).id);
                        startActivity(intent);
                    })
            );

            getData();
        } else {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void getData() {
        // Replies are observed on the main thread because the handler changes the list and the
        // views.
        mSubscription = mNewsListApi.getNewsList(schoolId, offset, row)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResponseAction, new OnApiFailureAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        loadFailed();
                    }
                });
    }

    /**
     * Ends a refused or failed request: a load-more gives its page back, so the next scroll to the
     * end asks for that page again, and the progress indicators stop.
     */
    private void loadFailed() {
        if (offset > 0) {
            offset -= row;
        }
        ptrView.hideProgress();
        ptrView.hideMoreProgress();
        ptrView.setLoadingMore(false);
        ptrView.getSwipeToRefresh().setRefreshing(false);
    }

    final Action1<Response<List<News>>> onResponseAction = listResponse -> {
        isLoading = false;
        if (listResponse.isSuccess()) {
            // Offset 0 marks the first page or a refresh, so the old list is cleared and the
            // cached items are put at its top.
            if (offset == 0) {
                mNewsList.clear();
                // Each cached item is copied into a News with only id, pics, create_time and title
                // filled in.
                List<MainPage.MainNewsItem> list = Paper.book().read("common_news");
                for (MainPage.MainNewsItem item : list) {
                    News news = new News();
                    news.id = item.id;
                    news.pics = item.pics;
                    news.create_time = item.create_time;
                    news.title = item.title;
                    mNewsList.add(news);
                }
            }
            // A reply shorter than row, such as 12 of 20, marks the last page, so the load-more
            // threshold drops to 0.
            if (listResponse.data.size() < row) {
                ptrView.setNumberBeforeMoreIsCalled(0);
            }
            mNewsList.addAll(listResponse.data);
            // The adapter is built once around mNewsList itself, so later changes to the list only
            // need a notify.
            if (ptrView.getAdapter() == null) {
                ptrView.setAdapter(new NewsListAdapter(mNewsList));
            }
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            ToastCenter.showToastLong(getActivity(), listResponse.msg);
            loadFailed();
        }
    };

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending reply's handler from running against a destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts the same as pressing back.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
