/*
 * Shows one user's profile, chosen by the id string in the launching intent, and fills it from
 * separate network calls started in onCreate: the profile details, pictures from the first three
 * moods, and a paged list of comments. Each call delivers its result on the main thread and writes
 * to the data binding or to the views bound by ButterKnife. The subscribe and cancel buttons swap
 * visibility on success, starting from the state bindData sets. Pulling up from the bottom
 * advances offset by row and fetches the next comment page into the shared comments list.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.UserComment;
import com.aldanor.app.api.UserCommentApi;
import com.aldanor.app.api.UserInfoApi;
import com.aldanor.app.databinding.AcUserInfoBinding;
import com.aldanor.app.model.Club;
import com.aldanor.app.model.Mood;
import com.aldanor.app.model.UserInfo;
import com.aldanor.app.ui.adapter.PicsAdapter;
import com.aldanor.app.ui.adapter.UserCommentAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class UserInfoActivity extends BaseActivity {
    /**
     * Intent extra key read into uid; if the extra is absent, getStringExtra gives null and that
     * null is passed to every API call.
     */
    public final static String KEY_USER_ID = "uId";
    String uid;
    UserInfoApi userInfoApi;
    UserCommentApi mUserCommentApi;

    AcUserInfoBinding binding;
    @Bind(R.id.ptr_scroll)
    PullToRefreshScrollView mScrollView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.linearListView)
    LinearListView mLinearListView;

    /**
     * Set by bindData once the profile arrives and null until then, which the picture click
     * handler checks before reading the avatar.
     */
    UserInfo mUserInfo;
    List<Mood> mMoodList = new ArrayList<>();
    /**
     * Backing list shared with the UserCommentAdapter attached at the end of onCreate; getComment
     * changes it in place and notifies that adapter.
     */
    private List<UserComment> comments;
    /**
     * Start index of the comment page being requested; 0 marks the first page, which makes
     * getComment drop the earlier comments.
     */
    int offset = 0;
    /**
     * Comment page size: pages start at offsets 0, 20, 40 and so on.
     */
    final int row = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and keeps the generated binding; ButterKnife.bind on the next line
        // needs this content view in place to find the toolbar, list and scroll view.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_user_info);
        ButterKnife.bind(this);
        // Lets the inner ScrollView stretch its child to the viewport, so short content still
        // fills the screen.
        mScrollView.getRefreshableView().setFillViewport(true);
        uid = getIntent().getStringExtra(KEY_USER_ID);
        comments = new ArrayList<>();
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("资料详情");
        userInfoApi = AldaNorApp.createApi(this, UserInfoApi.class);
        mUserCommentApi = AldaNorApp.createApi(this, UserCommentApi.class);
        // Only the pull-up gesture at the bottom starts a refresh, and that refresh loads more
        // comments.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // load the next page of comments
                offset += row;
                getComment();
            }
        });
        // Requests the first page. Results are posted to the main thread, so they arrive only
        // after onCreate has attached the adapter below.
        getComment();
        userInfoApi.userInfo(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // On success, fills the profile fields and the subscribe buttons;
                        // otherwise shows the server's message.
                        bindData(response.data);
                    } else {
                        response.showMsg(getActivity());
                    }
                }, new OnApiFailureAction(getActivity()));
        // On success, hides the subscribe button and shows the cancel button; the server's message
        // is shown in both outcomes.
        binding.btnSub.setOnClickListener(v -> {
            userInfoApi.addSub(uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            binding.btnSub.setVisibility(View.GONE);
                            binding.btnCancelSub.setVisibility(View.VISIBLE);
                        }
                        response.showMsg(getActivity());
                    }, new OnApiFailureAction(getActivity()));
        });
        // Mirror of the subscribe handler: on success, shows the subscribe button again.
        binding.btnCancelSub.setOnClickListener(v -> {
            userInfoApi.cancelSub(uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            binding.btnCancelSub.setVisibility(View.GONE);
                            binding.btnSub.setVisibility(View.VISIBLE);
                        }
                        response.showMsg(getActivity());
                    }, new OnApiFailureAction(getActivity()));
        });
        // Asks for moods from index 0 with a count of 3; their pictures feed the grid.
        userInfoApi.moodList(uid, 0, 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    if (listResponse.isSuccess()) {
                        mMoodList.addAll(listResponse.data);
                        // Collects the pictures of every returned mood in order. With three moods
                        // of two pictures each, six are collected and then cut to the first three.
                        ArrayList<String> pics = new ArrayList<>(3);
                        for (int i = 0; i < mMoodList.size(); i++) {
                            pics.addAll(mMoodList.get(i).pics);
                        }
                        // show at most three pictures
                        if (pics.size() > 3) {
                            // Copies the sublist so the adapter gets its own list rather than a
                            // view backed by the longer one.
                            pics = new ArrayList<>(pics.subList(0, 3));
                        }
                        binding.gvMood.setAdapter(new PicsAdapter(getActivity(), pics));
                    }
                }, new OnApiFailureAction(getActivity()));
        // A tap on any picture opens this user's full mood list; the avatar goes along only if the
        // profile has loaded.
        binding.gvMood.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), MoodListActivity.class);
            intent.putExtra(MoodListActivity.EXTRA_UID, uid);
            if (mUserInfo != null) {
                intent.putExtra(MoodListActivity.EXTRA_AVATAR, mUserInfo.header_pic);
            }
            startActivity(intent);
        });
        mLinearListView.setAdapter(new UserCommentAdapter(comments));
    }

    /**
     * Requests the page at offset with size row and merges it into comments, then ends the pull
     * indicator.
     */
    private void getComment() {
        mUserCommentApi.getComment(uid, offset, row)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Results that arrive after the activity has begun finishing are dropped
                    // without touching the views.
                    if (!isFinishing()) {
                        // Ends the pull indicator whether or not the request succeeded.
                        mScrollView.onRefreshComplete();
                        // A first-page response replaces the old comments; later pages are
                        // appended to them.
                        if (offset == 0) {
                            comments.clear();
                        }
                        if (response.isSuccess()) {
                            comments.addAll(response.data);
                            ((BaseAdapter) mLinearListView.getAdapter()).notifyDataSetChanged();
                            // The item click listener is rebuilt over the whole shown list each
                            // time a page loads.
                            mLinearListView.setOnItemClickListener(new UserCommentAdapter.OnCommentItemClickListener(getActivity(), comments));
                        } else {
                            response.showMsg(getActivity());
                            // A failed page is asked for again by the next pull-up.
                            offset = Math.max(0, offset - row);
                        }
                    }
                }, new OnApiFailureAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, reports the error, stops the refresh indicator and steps
                        // offset back to the failed page, but only while the activity is still
                        // running.
                        if (!UserInfoActivity.this.isFinishing()) {
                            super.call(throwable);
                            mScrollView.onRefreshComplete();
                            offset = Math.max(0, offset - row);
                        }
                    }
                });
    }

    /**
     * Keeps the profile for the mood click handler and sets the avatar, name, school and clubs; isSub
     * decides which one of the two buttons is visible.
     */
    private void bindData(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        Glide.with(this).load(userInfo.header_pic).placeholder(R.drawable.ic_65).into(binding.ivAvatar);
        binding.tvNickName.setText(userInfo.nickname);
        binding.tvSchool.setText(userInfo.school_title);
        // The clubs the user belongs to, by name.
        StringBuilder clubs = new StringBuilder();
        for (Club club : userInfo.shetuan) {
            clubs.append(club.shetuan_title).append(' ');
        }
        binding.tvClub.setText(clubs.toString().trim());
        binding.btnCancelSub.setVisibility(userInfo.isSub() ? View.VISIBLE : View.GONE);
        binding.btnSub.setVisibility(userInfo.isSub() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button; the result still comes from the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
