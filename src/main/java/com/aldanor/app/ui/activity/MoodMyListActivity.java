/*
 * Shows the moods returned by getMoods, which takes no user id, as a paged pull-to-refresh list,
 * with the avatar of the user stored in AldaNorApp at the top. onCreate binds the views, builds
 * the MoodMyListApi client and wires the list and refresh listeners. onResume shows the refresh
 * header and loads the first page. Each reply, handled on the main thread, replaces the list when
 * offset is 0 or appends to it, then notifies the adapter.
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
import com.aldanor.app.api.MoodMyListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.model.Mood;
import com.aldanor.app.model.User;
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

public class MoodMyListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rv_feelings)
    LinearListView mListView;
    @Bind(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView ptrScrollView;
    @Bind(R.id.iv_my_avatar)
    ImageView ivAvatar;
    /**
     * Backing list handed to the adapter in onCreate; it is cleared and refilled in place, so row
     * positions in the click listener index straight into it.
     */
    List<Mood> mMoodList;

    MoodMyListApi moodMyListApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_mood);
        mMoodList = new ArrayList<>();
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.my_moods);
        moodMyListApi = AldaNorApp.createApi(MoodMyListActivity.this, MoodMyListApi.class);
        // Held as final so the click listener can reuse the same avatar URL; getHeader_pic is
        // called on it without a null check.
        final User user = AldaNorApp.getUser(this);

        Glide.with(this)
                .load(user.getHeader_pic())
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
                // Sets the avatar on the list item itself, so the mood passed to the detail screen
                // carries it.
                mood.headerurl = user.getHeader_pic();
                Intent intent = new Intent(getActivity(), MoodDetailActivity.class);
                intent.putExtra("KEY_MOOD", mood);
                startActivity(intent);
            }
        });

        ptrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        ptrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down resets to the first page, and the reply handler then clears the list
                // before adding.
                offset = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up advances one page of limit items each time: 0, then 20, then 40.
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
        subscription = moodMyListApi.getMoods(offset, limit).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Response<List<Mood>>>() {
            @Override
            public void call(Response<List<Mood>> response) {
                // A reply that arrives while the activity is finishing is dropped without touching
                // its views.
                if (isFinishing()) {
                    return;
                }
                ptrScrollView.onRefreshComplete();
                // The first-page test uses offset as it stands when the reply arrives. A failed
                // first page still leaves the list cleared, so the empty view shows.
                if (offset == 0) {
                    mMoodList.clear();
                }
                if (response.isSuccess()) {
                    mMoodList.addAll(response.data);
                }else {
                    // A failure reported by the server shows the message from the reply instead of
                    // adding data, and the next pull-up asks for the failed page again; the adapter
                    // is refreshed either way.
                    ToastCenter.showToastLong(getActivity(), response.msg);
                    offset = Math.max(0, offset - limit);
                }
                ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
            }
        }, new OnApiFailureAction(getActivity()) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // After the shared failure handler runs, the spinner is stopped here as well, or
                // it would stay visible, and the failed page is asked for again by the next pull-up.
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
