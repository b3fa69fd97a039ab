/*
 * Shows one activity's details and comments, and lets the user register for it, comment on it or
 * share it. onCreate reads the activity id from the Intent, builds the APIs, then starts the
 * detail and comment requests. Each callback runs on the main thread and writes into the data
 * binding or into mCommentList, which the list adapter displays. Registration, sending a comment
 * and the comment module's success callback all refresh data by calling the shared onSuccess
 * action or getCommentList again.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.ActivityInfoApi;
import com.aldanor.app.api.ActivityRegisApi;
import com.aldanor.app.api.CommentApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.databinding.AcActivityDetailBinding;
import com.aldanor.app.di.component.CommentComponent;
import com.aldanor.app.di.component.DaggerCommentComponent;
import com.aldanor.app.di.component.DaggerShareComponent;
import com.aldanor.app.di.module.CommentModule;
import com.aldanor.app.di.module.ShareModule;
import com.aldanor.app.model.ActivityInfoModel;
import com.aldanor.app.model.Comment;
import com.aldanor.app.ui.adapter.ActivityCommentAdapter;
import com.aldanor.app.ui.widget.GlideImageGetter;
import com.aldanor.app.ui.widget.PopupCommentView;
import com.aldanor.app.utils.ToastCenter;
import com.linearlistview.LinearListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ActivityDetailActivity extends BaseActivity {

    /**
     * Intent extra key; callers must put the activity id under it, or id stays null and every
     * request is made with null.
     */
    public static final String KEY_ID = "ID";

    private AcActivityDetailBinding binding;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.linear_list)
    LinearListView mListView;

    @Inject
    OnekeyShare mOnekeyShare;

    ActivityInfoApi infoApi;
    CommentApi mCommentApi;

    String id;

    /**
     * Offset and page size for getCommentList; each refresh asks for entries offset to
     * offset+limit, so 0 and 20 give the first 20 comments.
     */
    private int offset = 0;
    private final int limit = 20;

    PopupCommentView popupCommentView;

    /**
     * Shared with the adapter and CommentModule, so it is changed in place (clear/addAll) and
     * never replaced.
     */
    List<Comment> mCommentList = new ArrayList<>();

    @OnClick(R.id.tv_write_comment)
    public void writeCommentClick() {
        popupCommentView.show(binding.getRoot());
    }

    /**
     * Sends users who are not logged in to LoginActivity; otherwise registers the current user by
     * nickname and mobile.
     */
    @OnClick(R.id.tv_enter_for)
    public void enterFor(View v) {
        if (!AldaNorApp.isLoggedIn(this)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ActivityRegisApi regisApi = AldaNorApp.createApi(this, ActivityRegisApi.class);
            getPgNewDialog().show();
            String mobile = AldaNorApp.getUser(this).getMobile();

            String name = AldaNorApp.getUser(this).getNickname();

            regisApi.join(id, name, mobile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            // The progress dialog is closed on both the result and the error path,
                            // so it cannot stay open.
                            dissmissPg();
                            // After a successful registration the detail is fetched again so the
                            // bound view shows the new state; the server message is shown either
                            // way.
                            if (response.isSuccess()) {
                                infoApi.getActivityInfo(id)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(onSuccess, new OnApiFailureAction(getActivity()));
                            }
                            response.showMsg(getActivity());
                        }
                    }, new OnApiFailureAction(getActivity()) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            dissmissPg();
                        }
                    });
        }
    }

    /**
     * Shared by onCreate and enterFor; only status 1 updates the binding, so any other status
     * leaves the current view as it is.
     */
    private final Action1<Response<ActivityInfoModel>> onSuccess = new Action1<Response<ActivityInfoModel>>() {
        @Override
        public void call(Response<ActivityInfoModel> response) {
            if (response.status == 1) {
                final ActivityInfoModel infoModel = response.data;
                binding.setInfo(infoModel);
                // Flushes the binding now so the view holds the new model before the expandable
                // text is set by hand.
                binding.executePendingBindings();
                // Strip inline style blocks, line breaks included, before rendering the HTML content
                binding.expandTextView.setText(Html.fromHtml(infoModel.content.replaceAll("(?s)<style type=\"text/css\">.*?</style>", ""), new GlideImageGetter(ActivityDetailActivity.this, (TextView) binding.expandTextView.findViewById(R.id.expandable_text)), null));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before ButterKnife.bind, because the bound views only exist once the layout is
        // inflated.
        binding = DataBindingUtil.setContentView(this, R.layout.ac_activity_detail);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity);

        // Read before the send listener and the API calls below, which all use it.
        id = getIntent().getStringExtra(KEY_ID);

        popupCommentView = new PopupCommentView(this);
        popupCommentView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCommentApi is assigned further down in onCreate; this runs only on a later
                // click, so it is already set.
                mCommentApi.addActivityComment(id, popupCommentView.getCommentText())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response>() {
                            @Override
                            public void call(Response response) {
                                // Skips view updates once the activity is finishing, because the
                                // response can arrive after the screen has closed.
                                if (!isFinishing()) {
                                    getCommentList();
                                    ToastCenter.showToastLong(getActivity(), response.msg);
                                }
                            }
                        }, new OnApiFailureAction(getActivity()));
                // The popup closes as soon as the request starts, without waiting for the result.
                popupCommentView.dismiss();
            }
        });

        mListView.setAdapter(new ActivityCommentAdapter(mCommentList));

        infoApi = AldaNorApp.createApi(this, ActivityInfoApi.class);
        mCommentApi = AldaNorApp.createApi(this, CommentApi.class);

        // The detail request and the first comment load both start here; which one finishes first
        // does not matter, because each writes to its own views.
        infoApi.getActivityInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, new OnApiFailureAction(getActivity()));

        // Must follow the createApi calls above, because getCommentList uses mCommentApi.
        getCommentList();

        CommentComponent commentComponent = DaggerCommentComponent.builder()
                .commentModule(new CommentModule(this, mCommentList, CommentApi.TYPE_ACTIVITY, id, new CommentModule.SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        getCommentList();
                    }
                }))
                .build();

        // Item clicks go to a listener built by the comment component, which gets this list and id
        // and reloads comments through getCommentList when it succeeds.
        mListView.setOnItemClickListener(commentComponent.onItemClickListener());

        // mOnekeyShare is injected only here, at the end of onCreate, so the share menu item
        // relies on onCreate having finished.
        DaggerShareComponent.builder()
                .shareModule(new ShareModule(this))
                .build()
                .inject(this);

    }


    /**
     * Replaces the whole list with one page instead of appending, so repeated calls never add
     * duplicates; if data is null the list ends up empty.
     */
    final void getCommentList() {
        mCommentApi.getActivityCommentList(id, offset, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<Comment>>>() {
                    @Override
                    public void call(Response<List<Comment>> listResponse) {
                        if (!isFinishing()) {
                            if (listResponse.isSuccess()) {
                                mCommentList.clear();
                                if (listResponse.data != null)
                                    mCommentList.addAll(listResponse.data);
                                ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                            } else {
                                // On failure the existing comments are kept and only the server
                                // message is shown.
                                listResponse.showMsg(getActivity());
                            }
                        }
                    }
                }, new OnApiFailureAction(getActivity()));
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // This local id hides the activity id field inside this method.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_share:
                mOnekeyShare.show(this);
                break;
            default:
                break;
        }

        // Both handled items still reach the superclass, because the switch does not return early.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Scans the spans of the given type from the last to the first and returns the first one whose
     * flags are exactly SPAN_MARK_MARK; returns null when there are none or none match.
     */
    private Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }

}
