/*
 * Shows the comments of the user AldaNorApp.getUser returns, in a scrolling list that loads one
 * page of row entries at a time. onCreate binds the views, gives one adapter the shared
 * mUserCommentList and asks for the first page, and each pull from the bottom moves offset on by
 * row and asks again. getData sends the request and, on the main thread, fills the list or rolls
 * offset back, so offset and mUserCommentList are the state that the pull listener and the
 * callbacks both change.
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.UserComment;
import com.aldanor.app.api.UserCommentApi;
import com.aldanor.app.model.User;
import com.aldanor.app.ui.adapter.UserCommentAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MyCommentActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.linearListView)
    LinearListView mListView;

    UserCommentApi mUserCommentApi;
    List<UserComment> mUserCommentList;
    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.pull_to_refresh_scrollview)
    PullToRefreshScrollView pullToRefreshScrollView;
    /**
     * Index of the first comment requested; getData treats 0 as a reload of the first page.
     */
    private int offset = 0;
    /**
     * Page size: with row 20, pages start at offsets 0, 20, 40 and so on.
     */
    private int row = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_comment);
        mUserCommentList = new ArrayList<>();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.my_comment);
        mListView.setEmptyView(emptyView);
        // Pulling from the end is the only mode set, so loading more runs through
        // onPullUpToRefresh.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The adapter is given mUserCommentList, the same list getData later clears and fills
        // before notifying the adapter.
        mListView.setAdapter(new UserCommentAdapter(mUserCommentList));
        mUserCommentApi = AldaNorApp.createApi(this, UserCommentApi.class);

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // offset is advanced before the request; a failed page steps it back, so the next
                // pull asks for that page again.
                offset = offset + row;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        User user = AldaNorApp.getUser(this);
        mUserCommentApi
                .getComment(user.getUid(), offset, row)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Results that arrive after the activity has started finishing are dropped, so
                    // the views of a closing screen are not touched.
                    if(!isFinishing()) {
                        pullToRefreshScrollView.onRefreshComplete();
                        // A zero offset means a fresh first page, so old rows go. This runs before
                        // the success check, so a failed first page also leaves the list empty.
                        if(offset==0){
                            mUserCommentList.clear();
                        }
                        if (response.isSuccess()) {
                            mUserCommentList.addAll(response.data);
                            ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                            // The click listener gets the whole shown list, whose positions the
                            // rows have.
                            mListView.setOnItemClickListener(new UserCommentAdapter.OnCommentItemClickListener(getActivity(), mUserCommentList));
                        } else {
                            // This undoes the advance made on pull: from offset 20 a failed page
                            // goes back to 0, and max keeps offset from dropping below 0.
                            offset = Math.max(0, offset - row);
                            response.showMsg(getActivity());
                        }
                    }
                }, new OnApiFailureAction(getActivity()){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // The error path rolls offset back and stops the refresh indicator, as the
                        // unsuccessful-response branch does.
                        offset = Math.max(0, offset - row);
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
