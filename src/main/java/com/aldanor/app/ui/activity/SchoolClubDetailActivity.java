/*
 * Shows one club's detail screen: it reads the club id from the launching intent, fetches the
 * club's details and member list, and binds them into the views. It also lets the user follow,
 * unfollow or ask to join the club. onCreate must run first, because it binds the views, sets id
 * and creates mShetuanSubApi, and the click handlers rely on all three. Every request is observed
 * on the main thread, so the callbacks update views directly. mFollowingUsers is shared by the
 * grid adapter and the grid's item-click lookup.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.SheTuanDetailApi;
import com.aldanor.app.api.ShetuanSubApi;
import com.aldanor.app.model.FollowingUser;
import com.aldanor.app.model.SheTuanDetail;
import com.aldanor.app.ui.adapter.UserMyFollowAdapter;
import com.aldanor.app.utils.ToastCenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class SchoolClubDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the club id that onCreate reads with getStringExtra; callers must store
     * a String under this key.
     */
    public static final String KEY_SHETUAN_ID = "uid";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_nick_name)
    TextView tvNickName;

    @Bind(R.id.tv_club_member)
    TextView tvMember;

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    @Bind(R.id.tv_desc)
    TextView tvDesc;

    @Bind(R.id.gv_member)
    GridView gvMember;

    @Bind(R.id.tv_add_follow)
    TextView tvAddFollow;

    @Bind(R.id.tv_cancel_follow)
    TextView tvCancelFollow;

    @Bind(R.id.tv_join_club)
    TextView tvJoinClub;

    /**
     * Subscribes to the club; on success, or when status is 0, it hides the follow button and
     * shows the cancel button, so exactly one of the pair stays visible. The server message is
     * shown in every case, and request errors go to OnApiFailureAction.
     */
    @OnClick(R.id.tv_add_follow)
    public void followClick() {
        mShetuanSubApi.sub(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() || response.status == 0) {
                        tvAddFollow.setVisibility(View.GONE);
                        tvCancelFollow.setVisibility(View.VISIBLE);
                    }
                    response.showMsg(getActivity());
                }, new OnApiFailureAction(getActivity()));
    }

    /**
     * Mirror of followClick: unsubscribes and, on the same success test, swaps the cancel button
     * back to the follow button.
     */
    @OnClick(R.id.tv_cancel_follow)
    public void cancelFollow() {
        mShetuanSubApi.cancelSub(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() || response.status == 0) {
                        tvCancelFollow.setVisibility(View.GONE);
                        tvAddFollow.setVisibility(View.VISIBLE);
                    }
                    response.showMsg(getActivity());
                }, new OnApiFailureAction(getActivity()));
    }

    /**
     * Backing list of the grid adapter; it is only cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    List<FollowingUser> mFollowingUsers;

    /**
     * Club id taken from the intent and passed to every request on this screen.
     */
    String id;

    ShetuanSubApi mShetuanSubApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_school_club_detail);
        // Binding has to happen before any view field below is touched, or those fields are still
        // null.
        ButterKnife.bind(this);
        mFollowingUsers = new ArrayList<>();
        // The adapter gets the very list that the member callback fills later, which is why
        // notifyDataSetChanged is enough to refresh it.
        gvMember.setAdapter(new UserMyFollowAdapter(mFollowingUsers));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.she_tuan_details);
        id = getIntent().getStringExtra(KEY_SHETUAN_ID);

        SheTuanDetailApi tuanDetailApi = AldaNorApp.createApi(this, SheTuanDetailApi.class);

        // Kept in a field because followClick, cancelFollow and the join listener use it after
        // onCreate returns.
        mShetuanSubApi = AldaNorApp.createApi(this, ShetuanSubApi.class);

        tuanDetailApi.getSheTuan(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(sheTuanDetailResponse -> {
                    if (sheTuanDetailResponse.isSuccess()) {
                        bindData(sheTuanDetailResponse.data);
                    } else {
                        ToastCenter.showToastLong(getActivity(), sheTuanDetailResponse.msg);
                    }
                }, new OnApiFailureAction(getActivity()));

        // Grid positions index straight into mFollowingUsers because the grid shows that list; the
        // user's uid is passed under the key "uId".
        gvMember.setOnItemClickListener((parent, view, position, id1) -> {
            FollowingUser user = mFollowingUsers.get(position);
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("uId", user.uid);
            startActivity(intent);

        });

        tuanDetailApi.getSheTuanMember(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The list is cleared before the success test, so a failed response leaves no
                    // members in the list.
                    mFollowingUsers.clear();
                    if (response.isSuccess()) {
                        mFollowingUsers.addAll(response.data);
                        ((BaseAdapter) gvMember.getAdapter()).notifyDataSetChanged();
                    } else {
                        response.showMsg(getActivity());
                    }
                }, new OnApiFailureAction(getActivity()));

        // Shows a progress dialog and then sends the join request. On success the button is
        // disabled so the same request cannot be sent twice. The dialog is dismissed on both
        // paths, which is why the failure action is subclassed to call super and then dissmissPg.
        tvJoinClub.setOnClickListener(v -> {
            getPgNewDialog().setTitleText("正在提交...")
                    .show();
            mShetuanSubApi.add(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            tvJoinClub.setEnabled(false);
                        }
                        response.showMsg(getActivity());
                        dissmissPg();
                    }, new OnApiFailureAction(getActivity()) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            dissmissPg();
                        }
                    });

        });

    }

    private void bindData(SheTuanDetail detail) {
        tvDesc.setText(detail.description);
        tvName.setText(detail.title);
        tvNickName.setText(detail.nickname);
        tvMember.setText(getString(R.string.club_member_with_unit, detail.count_p));
        // Join stays clickable only when is_user is 1. With 2 or 3 the button is disabled and gets
        // its own label; any other value, 0 for example, shows the default label but stays
        // disabled.
        tvJoinClub.setEnabled(detail.is_user == 1);
        switch (detail.is_user) {
            case 2:
                tvJoinClub.setText("等待审核");
                break;
            case 3:
                tvJoinClub.setText("已加入");
                break;
            default:
                tvJoinClub.setText("加入社团");
                break;
        }

        // The same drawable serves as placeholder and error image, so a missing or failing logo
        // looks identical.
        Glide.with(this)
                .load(detail.logo)
                .placeholder(R.drawable.default_image_item)
                .error(R.drawable.default_image_item)
                .into(ivAvatar);
        // isSub alone decides which of the two follow buttons is shown; these two lines always
        // show one button and hide the other.
        tvAddFollow.setVisibility(detail.isSub() ? View.GONE : View.VISIBLE);
        tvCancelFollow.setVisibility(detail.isSub() ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; the method still falls through to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
