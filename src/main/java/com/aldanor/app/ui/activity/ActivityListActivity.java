/*
 * Shows a paged, pull-to-refresh list of activities, filtered by a category or a search keyword
 * taken from the launching intent. onCreate copies those extras into mActivityParams, wires the
 * SuperRecyclerView's refresh and load-more callbacks, and makes the first request. Every request
 * goes through getData, which reads the offset and row held in the shared mActivityParams. A
 * refresh resets offset to 0 so the next response replaces newsModels, while load-more advances
 * offset so the response is appended.
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.ActivityCate;
import com.aldanor.app.api.ActivityListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.model.ActivityNewsModel;
import com.aldanor.app.ui.adapter.NearbyActivityAdapter;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ActivityListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.superRecyclerView)
    SuperRecyclerView mSuperRecyclerView;

    /**
     * Intent extra keys: ActivityNewActivity puts a Parcelable category under KEY_CATE and the
     * trimmed search text under KEY_KEYWORD.
     */
    public static final String KEY_CATE = "cate";
    public static final String KEY_KEYWORD = "keyword";
    Subscription mSubscription;

    /**
     * Accumulates every page received; it is cleared only when a successful response arrives while
     * offset is 0.
     */
    List<ActivityNewsModel> newsModels;
    ActivityListApi.ActivityParams mActivityParams;

    ActivityListApi activityListApi;
    ActivityCate mCate;


    /**
     * One params object serves every request, so the offset that the refresh and load-more
     * callbacks change carries into getData.
     */
    public ActivityListActivity() {
        super();
        mActivityParams = new ActivityListApi.ActivityParams();
        newsModels = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_list);
        ButterKnife.bind(this);
        activityListApi = AldaNorApp.createApi(this, ActivityListApi.class);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        // When both extras are present, both filters go into the request, and the keyword becomes
        // the title because it is set second.
        mCate = getIntent().getParcelableExtra(KEY_CATE);
        if (mCate != null) {
            setTitle(mCate.title);
            mActivityParams.cate_id = mCate.id;
        }
        String keyword = getIntent().getStringExtra(KEY_KEYWORD);
        if (keyword != null) {
            setTitle(keyword);
            mActivityParams.keyword = keyword;
        }

        mSuperRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.setRefreshListener(() -> {
            // An earlier short page may have set the threshold to 0; restoring it to 1 re-enables
            // load-more after a refresh.
            mSuperRecyclerView.setNumberBeforeMoreIsCalled(1);
            // A load-more still on its way would see offset 0 and replace the list with its page.
            mSubscription.unsubscribe();
            mActivityParams.offset = 0;
            getData();
        });
        mSuperRecyclerView.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) -> {
            // Advances by one page size; for example, with row 10 the offsets requested are 0, 10,
            // 20 and so on.
            mActivityParams.offset += mActivityParams.row;
            getData();
        }, 1);
        getData();
    }

    private void getData() {
        mSubscription = activityListApi
                .getActivityList(mActivityParams.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.status == 1) {
                        Timber.d("response -> %d", response.data.size());
                        // Offset 0 means a first load or a refresh, so earlier rows are dropped
                        // before the new page is added.
                        if (mActivityParams.offset == 0) {
                            newsModels.clear();
                        }
                        // a short page means there is nothing more to load
                        if (response.data.size() < mActivityParams.row) {
                            mSuperRecyclerView.setNumberBeforeMoreIsCalled(0);
                        }
                        newsModels.addAll(response.data);
                        // The adapter is attached on the first successful response and afterwards
                        // is only notified of changes.
                        if (mSuperRecyclerView.getAdapter() == null) {
                            mSuperRecyclerView.setAdapter(new NearbyActivityAdapter(newsModels));
                        }
                        mSuperRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        // A non-success status shows the server message and leaves the list
                        // unchanged.
                        response.showMsg(getActivity());
                        loadFailed();
                    }
                }, new OnApiFailureAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // Stops the refresh or load-more progress indicator once the base action
                        // has reported the error.
                        loadFailed();
                    }
                });
    }

    /**
     * Ends a refused or failed request: a load-more gives its page back, so the next scroll to the
     * end asks for that page again, and the progress indicators stop.
     */
    private void loadFailed() {
        if (mActivityParams.offset > 0) {
            mActivityParams.offset -= mActivityParams.row;
        }
        mSuperRecyclerView.hideProgress();
        mSuperRecyclerView.hideMoreProgress();
        mSuperRecyclerView.setLoadingMore(false);
        mSuperRecyclerView.getSwipeToRefresh().setRefreshing(false);
    }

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
            // The toolbar up arrow acts like the back button and consumes the event.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
