/*
 * Entry screen for activities: it lists the categories, shows one unpaged fetch of activities, and
 * offers a promotional-activities button and a search box. Tapping a category or pressing Enter in
 * the search box opens ActivityListActivity, passing the chosen category or the trimmed keyword as
 * an extra. The single network subscription is kept in mSubscription and cancelled in onDestroy,
 * so the response handler does not touch the views after the screen is gone.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.ActivityListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.model.ActivityNewsModel;
import com.aldanor.app.ui.adapter.ActivitysCategoryAdapter;
import com.aldanor.app.ui.adapter.NearbyActivityAdapter;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.ui.adapter.manager.WrapLinearLayoutManager;
import com.aldanor.app.utils.DataManager;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ActivityNewActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.grid_activity_type)
    LinearListView mGridViewType;
    @Bind(R.id.recycler_view_activity_news)
    RecyclerView mRecyclerView;
    @Bind(R.id.et_search)
    EditText etSearch;

    Subscription mSubscription;
    /**
     * Filled in place from the response; the adapter set in onCreate is given this list from the
     * start and is refreshed with notifyDataSetChanged.
     */
    List<ActivityNewsModel> newsModels;

    /**
     * Never modified in this class, so the request always uses the default values of
     * ActivityParams.
     */
    ActivityListApi.ActivityParams mActivityParams;

    public ActivityNewActivity() {
        mActivityParams = new ActivityListApi.ActivityParams();
        newsModels = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_news);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        tvTitle.setText(R.string.activity);

        mGridViewType.setAdapter(new ActivitysCategoryAdapter(this));

        mRecyclerView.setLayoutManager(new WrapLinearLayoutManager(this));
        // The adapter starts over the empty list and shows rows once the response fills it.
        mRecyclerView.setAdapter(new NearbyActivityAdapter(newsModels));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(ActivityNewActivity.this, LinearLayoutManager.VERTICAL));

        findViewById(R.id.button_promotional_activities).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ActivityPromotionalActivity.class));
        });
        mGridViewType.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ActivityListActivity.class);
            // The click position is used as an index into DataManager.getActivityCateList(), so
            // the categories shown by ActivitysCategoryAdapter must be in the same order.
            intent.putExtra(ActivityListActivity.KEY_CATE, DataManager.getActivityCateList().get(position));
            startActivity(intent);
        });

        mSubscription = AldaNorApp.createApi(this, ActivityListApi.class)
                .getActivityList(mActivityParams.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.status == 1) {
                        Timber.d("response -> %d", response.data.size());
                        // Clearing first makes the response replace the list contents rather than
                        // add to them.
                        newsModels.clear();
                        newsModels.addAll(response.data);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        // A non-success status only shows the server message, and the list keeps
                        // whatever it already held.
                        response.showMsg(getActivity());
                    }
                }, new OnApiFailureAction(getActivity()));


        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN stops a single Enter press from opening the list
                // twice, once for the key down and once for the key up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    Intent intent = new Intent(getActivity(), ActivityListActivity.class);
                    // The text is trimmed so surrounding spaces reach neither the title nor the
                    // keyword filter.
                    intent.putExtra(ActivityListActivity.KEY_KEYWORD, etSearch.getText().toString().trim());
                    startActivity(intent);
                    // Returning true consumes Enter, so the EditText does not handle it further.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The field is null if onCreate never subscribed; unsubscribing stops the response handler
        // from running against a destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After going back, control falls through to the base handler, whose result is
                // returned for every item.
                super.onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
