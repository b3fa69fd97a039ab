/*
 * Shows one mood post with its comments, and lets the user add comments or delete the post.
 * onCreate resolves the mood id from the intent, either from a passed Mood or from a plain id
 * string. It then binds the mood directly or fetches it, and starts loading comments. Comments
 * live in a single list that is shared by the list adapter and the CommentModule; getCommentList
 * refills it in place. Sending a comment and a success reported by the module both end in
 * getCommentList. The delete button, visible only to the owner, goes through a confirm dialog and
 * a progress dialog, and finishes the activity when deletion succeeds.
 */
package com.aldanor.app.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.CommentApi;
import com.aldanor.app.api.MoodInfoApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.databinding.AcMoodDetailBinding;
import com.aldanor.app.di.component.CommentComponent;
import com.aldanor.app.di.component.DaggerCommentComponent;
import com.aldanor.app.di.module.CommentModule;
import com.aldanor.app.model.Comment;
import com.aldanor.app.model.Mood;
import com.aldanor.app.model.User;
import com.aldanor.app.ui.adapter.MoodCommentAdapter;
import com.aldanor.app.ui.adapter.NewsDetailImageAdapter;
import com.aldanor.app.ui.widget.PopupCommentView;
import com.aldanor.app.utils.ToastCenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MoodDetailActivity extends BaseActivity {
    /**
     * Extra that holds a whole Mood; KEY_MOOD_ID holds only its id string and is read when no Mood
     * is passed.
     */
    public final static String KEY_MOOD = "KEY_MOOD";
    public final static String KEY_MOOD_ID = "id";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * The same instance is handed to MoodCommentAdapter and CommentModule, so it is cleared and
     * refilled, never reassigned.
     */
    List<Comment> mCommentList;
    private AcMoodDetailBinding mBinding;
    /**
     * Resolved once in onCreate and used by every comment and mood API call in this class.
     */
    private String id;
    private SweetAlertDialog mAlertProgressDialog;
    /**
     * One confirm dialog reused for every delete tap; its confirm and cancel listeners are set
     * again on each tap.
     */
    private SweetAlertDialog mAlertDialog;
    private PopupCommentView popupCommentView;

    @OnClick(R.id.tv_write_comment)
    public void writeCommentClick() {
        // Shows the popup anchored to the layout root; what happens on send is set up in onCreate.
        popupCommentView.show(mBinding.getRoot());
    }

    private CommentApi mCommentApi;
    MoodInfoApi mMoodInfoApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter and the comment module so that both receive this exact list.
        mCommentList = new ArrayList<Comment>();
        mBinding = DataBindingUtil.setContentView(this, R.layout.ac_mood_detail);
        mCommentApi = AldaNorApp.createApi(this, CommentApi.class);
        mMoodInfoApi = AldaNorApp.createApi(this, MoodInfoApi.class);
        mAlertProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        mAlertDialog.setTitleText("是否删除?");
        mAlertDialog.setCancelText("取消");
        mAlertDialog.setConfirmText("确定");
        // Must run before setSupportActionBar, because mToolbar is only filled by this bind.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("详情页");
        // A passed Mood wins over a passed id; for example, an intent carrying only the id extra
        // leaves mood null, and the post is then fetched by id.
        final Mood mood = this.getIntent().getParcelableExtra(KEY_MOOD);
        if (mood != null) id = mood.id;
        else
            id = getIntent().getStringExtra(KEY_MOOD_ID);
        mBinding.listComment.setAdapter(new MoodCommentAdapter(getActivity(), mCommentList, id));

        // With a passed Mood, the layout variable is set and flushed, then the views are filled;
        // with a fetched one, only bindMoodData runs, and only when the reply reports success.
        if (mood != null) {
            mBinding.setMood(mood);
            mBinding.executePendingBindings();
            bindMoodData(mood);
        } else
            mMoodInfoApi.getMoodById(id).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response<Mood>>() {
                        @Override
                        public void call(Response<Mood> response) {
                            if (response.isSuccess())
                                bindMoodData(response.data);
                            else
                                response.showMsg(getActivity());

                        }
                    }, new OnApiFailureAction(getActivity()));
        // Comments load at the same time as the mood fetch, without waiting for it.
        getCommentList(id);
        popupCommentView = new PopupCommentView(this);
        popupCommentView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After sending, the list is reloaded whatever the reply says, and the server
                // message is shown as a toast.
                mCommentApi.addMoodComment(id, popupCommentView.getCommentText()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response>() {
                            @Override
                            public void call(Response response) {
                                getCommentList(id);
                                ToastCenter.showToastLong(getActivity(), response.msg);
                            }
                        }, new OnApiFailureAction(getActivity()));
                // The popup closes as soon as the request starts, not when the reply arrives.
                popupCommentView.dismiss();
            }
        });

        // The module gets the shared list, the mood comment type and this id; its success callback
        // reloads the comments, and the item click listener comes from the resulting component.
        CommentComponent commentComponent = DaggerCommentComponent.builder()
                .commentModule(new CommentModule(this, mCommentList, CommentApi.TYPE_MOOD, id,new CommentModule.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        getCommentList(id);
                    }
                }))
                .build();
        mBinding.listComment.setOnItemClickListener(commentComponent.onItemClickListener());

    }

    /**
     * Fills the header views directly and wires up delete; both the passed-mood path and the
     * fetched path use it.
     */
    private void bindMoodData(Mood mood) {
        final User user = AldaNorApp.getUser(this);
        Glide.with(this).load(mood.headerurl).placeholder(R.drawable.default_image_item).thumbnail(0.1F).dontAnimate().into(mBinding.ivAvatar);
        mBinding.tvNickName.setText(mood.nickname);
        mBinding.tvContent.setText(mood.content);
        if (null != mood.pics) {
            mBinding.listImages.setAdapter(new NewsDetailImageAdapter(this, mood.pics));
        }
        // create_time is in seconds
        mBinding.tvTime.setReferenceTime(mood.create_time * 1000L);
        // Because of short-circuiting, user.getUid() is only reached when logged in and the mood
        // has a uid; a mood with no uid counts as the user's own.
        if (AldaNorApp.isLoggedIn(this) && (mood.uid == null || mood.uid.equals(user.getUid())))
            mBinding.tvDelete.setVisibility(View.VISIBLE);
        else
            mBinding.tvDelete.setVisibility(View.GONE);

        // Tapping delete shows the confirm dialog; the request is only sent from its confirm
        // button.
        mBinding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mAlertDialog.dismiss();
                        mAlertProgressDialog.setTitleText("正在删除");
                        mAlertProgressDialog.show();
                        mMoodInfoApi.delete(id).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Response>() {
                                    @Override
                                    public void call(Response response) {
                                        // Skips the dialog and navigation work if the activity is
                                        // already finishing; after a success it calls finish() and
                                        // still shows the server message.
                                        if (!isFinishing()) {
                                            mAlertProgressDialog.dismiss();
                                            if (response.isSuccess())
                                                finish();
                                            response.showMsg(getActivity());
                                        }
                                    }
                                }, new OnApiFailureAction(getActivity()) {
                                    @Override
                                    public void call(Throwable throwable) {
                                        super.call(throwable);
                                        mAlertProgressDialog.dismiss();
                                    }
                                });
                    }
                });
                mAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mAlertDialog.dismiss();
                    }
                });
                mAlertDialog.show();
            }
        });
    }

    /**
     * Fetches the full comment list for the given id and replaces the shared list's contents on
     * the main thread.
     */
    private void getCommentList(String id) {
        mCommentApi.getMoodCommentList(id).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Comment>>>() {
                    @Override
                    public void call(Response<List<Comment>> listResponse) {
                        if (!isFinishing()) {
                            // The list is emptied before the success check, so it is replaced
                            // rather than appended to; the adapter is notified either way, as a
                            // failed reply leaves the list empty.
                            mCommentList.clear();
                            if (listResponse.isSuccess()) {
                                mCommentList.addAll(listResponse.data);
                            } else
                                listResponse.showMsg(getActivity());
                            ((BaseAdapter) mBinding.listComment.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }, new OnApiFailureAction(getActivity()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
