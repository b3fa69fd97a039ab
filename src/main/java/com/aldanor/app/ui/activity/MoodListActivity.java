/*
 * Shows a paged, pull-to-refresh list of moods for the user whose id and avatar URL arrive in the
 * launching Intent. onCreate binds the views, builds the API client and wires the list and refresh
 * listeners. onResume shows the refresh header and loads the first page, and the refresh callbacks
 * set offset before calling getData. Each reply either replaces the list (offset 0) or appends to
 * it, and tapping a row opens MoodDetailActivity.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.api.UserInfoApi;
import com.aldanor.app.model.Mood;
import com.aldanor.app.ui.adapter.MyMoodAdapter;
import com.aldanor.app.utils.ToastCenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MoodListActivity extends BaseActivity {

    /**
     * Intent extra keys a caller must fill: uid selects whose moods are requested, and avatar is
     * the header image URL.
     */
    public static final String EXTRA_UID = "uid";

    public static final String EXTRA_AVATAR = "avatar";

    private String uid;


    private String avatar;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rv_feelings)
    LinearListView mListView;
    @Bind(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView ptrScrollView;
    @Bind(R.id.iv_my_avatar)
    ImageView ivAvatar;
    List<Mood> mMoodList;

    UserInfoApi userInfoApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_mood);

        uid = getIntent().getStringExtra(EXTRA_UID);
        avatar = getIntent().getStringExtra(EXTRA_AVATAR);

        mMoodList = new ArrayList<>();

        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and every bound field used below depends on it.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("动态");
        userInfoApi = AldaNorApp.createApi(MoodListActivity.this, UserInfoApi.class);

        Glide.with(this)
                .load(avatar)
                .placeholder(R.drawable.ic_65)
                .error(R.drawable.ic_65)
                .centerCrop()
                .into(ivAvatar);
        mListView.setAdapter(new MyMoodAdapter(mMoodList));
        mListView.setEmptyView(findViewById(R.id.empty_view));
        mListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                Mood mood = mMoodList.get(position);
                // Writes the shown avatar URL into the list item itself before it is passed on, so
                // the detail screen receives it with the mood.
                mood.headerurl = avatar;
                Intent intent = new Intent(getActivity(), MoodDetailActivity.class);
                intent.putExtra("KEY_MOOD", mood);
                startActivity(intent);
            }
        });

        ptrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from the first page, so the reply handler sees offset 0 and
                // clears the list first.
                offset = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page: with limit 20, offsets go 0, 20, 40, so the
                // third page requests items 40 to 59.
                offset += limit;
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setRefreshing of pull-to-refresh 2.1.1 only shows the header and calls no refresh
        // listener, so the first page is requested here as a pull down would, on each resume.
        ptrScrollView.setRefreshing();
        offset = 0;
        getData();
    }

    int offset = 0;
    final int limit = 20;
    Subscription subscription;


    public void getData() {
        subscription = userInfoApi.moodList(uid, offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Mood>>>() {
                    @Override
                    public void call(Response<List<Mood>> response) {
                        // Stops a late reply from touching the views of an activity that is
                        // already closing.
                        if (isFinishing()) {
                            return;
                        }
                        ptrScrollView.onRefreshComplete();
                        // offset is read when the reply arrives, not when it was requested, so a
                        // page counts as the first only if offset is still 0 at that moment. A
                        // failed first page still leaves the list cleared, so the empty view
                        // shows.
                        if (offset == 0) {
                            mMoodList.clear();
                        }
                        if (response.isSuccess()) {
                            mMoodList.addAll(response.data);
                        } else {
                            ToastCenter.showToastLong(getActivity(), response.msg);
                            // A failed page is asked for again by the next pull-up.
                            offset = Math.max(0, offset - limit);
                        }
                        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                    }
                }, new OnApiFailureAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // Network errors go to the shared failure handler first; the spinner must
                        // still be stopped here or it would keep showing, and the failed page is
                        // asked for again by the next pull-up.
                        ptrScrollView.onRefreshComplete();
                        offset = Math.max(0, offset - limit);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels the last request getData started, so its reply does not reach the views once
        // they are gone.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
