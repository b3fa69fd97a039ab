/*
 * Shows what the user follows: clubs in one grid and people in another, each backed by its own
 * list that an adapter and a click listener share. onCreate sets up both grids, then sends two
 * independent requests with the same offset and limit. Each result, on the main thread, clears its
 * list, refills it on success and updates a count label. Tapping a cell reads the entry at that
 * position from the matching list and opens its detail screen.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.MyFollowApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.model.Club;
import com.aldanor.app.model.FollowingUser;
import com.aldanor.app.ui.adapter.ClubMyFollowAdapter;
import com.aldanor.app.ui.adapter.UserMyFollowAdapter;
import com.aldanor.app.utils.ToastCenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MyFollowActivity extends BaseActivity {
    @Bind(R.id.gv_clubs)
    GridView mGridView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    MyFollowApi mMyFollowApi;
    List<Club> mClubList;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_desc_person)
    TextView tvPersonDesc;
    @Bind(R.id.gv_person)
    GridView mPersonGridView;
    List<FollowingUser> mFollowingUsers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_follow);
        ButterKnife.bind(this);
        mClubList = new ArrayList<>();
        mFollowingUsers = new ArrayList<>();
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.my_follow);
        mGridView.setAdapter(new ClubMyFollowAdapter(mClubList));
        mPersonGridView.setAdapter(new UserMyFollowAdapter(mFollowingUsers));
        // The click reads mFollowingUsers at the position the grid reports, so this must stay the
        // list given to the person adapter.
        mPersonGridView.setOnItemClickListener((parent, view, position, id) -> {
            FollowingUser user = mFollowingUsers.get(position);
            Intent intent = new Intent(getActivity(),UserInfoActivity.class);
            intent.putExtra(UserInfoActivity.KEY_USER_ID,user.uid);
            startActivity(intent);
        });
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), SchoolClubDetailActivity.class);
            intent.putExtra(SchoolClubDetailActivity.KEY_SHETUAN_ID, mClubList.get(position).shetuan_id);
            startActivity(intent);
        });
        mMyFollowApi = AldaNorApp.createApi(this, MyFollowApi.class);
        // The two requests run independently, so either grid can fill first or fail on its own.
        mMyFollowApi.getSubClubsList(offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    // Clearing before the success check means a failed reply empties the club
                    // list. notify runs on both paths, so that empty state is drawn.
                    mClubList.clear();
                    if (listResponse.isSuccess()) {
                        mClubList.addAll(listResponse.data);
                        // The label counts the list after refilling: 3 clubs returned gives
                        // 我关注的社团(3).
                        tvDesc.setText(String.format("我关注的社团(%d)", mClubList.size()));
                    }else{
                        ToastCenter.showToastLong(getActivity(),listResponse.msg);
                    }
                    ((BaseAdapter) mGridView.getAdapter()).notifyDataSetChanged();
                },new OnApiFailureAction(getActivity()));
        mMyFollowApi.getSubUsersList(offset,limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp->{
                    mFollowingUsers.clear();
                    if(resp.isSuccess()){
                        mFollowingUsers.addAll(resp.data);
                        // The count comes from resp.data, which equals mFollowingUsers.size()
                        // because the list was emptied just before addAll.
                        tvPersonDesc.setText(String.format("我关注的人(%d)",resp.data.size()));
                        ((BaseAdapter) mPersonGridView.getAdapter()).notifyDataSetChanged();
                    }else{
                        resp.showMsg(getActivity());
                    }
                },new OnApiFailureAction(getActivity()));
    }

    /**
     * offset and limit are instance fields set when the object is built, so onCreate already sees
     * 0 and 100 although they are declared after it.
     */
    int offset = 0;
    /**
     * Each list asks for at most 100 entries in its single request, and no further pages are
     * fetched.
     */
    final int limit = 100;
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
