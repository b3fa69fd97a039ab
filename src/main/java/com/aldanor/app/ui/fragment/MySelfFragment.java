/*
 * Shows the "myself" tab. On each resume it switches between a login prompt and the signed-in
 * user's account, nickname and avatar. The moods, settings, follow, comment and score entries send
 * a signed-out user to LoginActivity instead of the requested screen. Tapping the avatar runs a
 * three-step flow through onActivityResult: the photo picker returns one path, Crop makes a square
 * copy, and the cropped file is uploaded and then set as the avatar by its id. The views and
 * progress dialog exist only between onCreateView and onDestroyView, while mUploadPicApi is
 * created once in onCreate.
 */
package com.aldanor.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.ImageCompressProgressedFile;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.UploadPicApi;
import com.aldanor.app.model.Pic;
import com.aldanor.app.model.User;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.ui.activity.MoodMyListActivity;
import com.aldanor.app.ui.activity.MyCommentActivity;
import com.aldanor.app.ui.activity.MyFollowActivity;
import com.aldanor.app.ui.activity.ScoreActivity;
import com.aldanor.app.ui.activity.UserSettingActivity;
import com.soundcloud.android.crop.Crop;
import com.squareup.okhttp.MultipartBuilder;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class MySelfFragment extends TabBaseFragment {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.layout_login)
    View vLogin;
    @Bind(R.id.layout_user_info)
    View vUserInfo;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;


    /**
     * Used for both the image upload and the follow-up avatar update.
     */
    UploadPicApi mUploadPicApi;
    /**
     * Progress dialog shown during the upload; a new one is built in each onCreateView with the
     * current context.
     */
    private SweetAlertDialog mAlertDialog;
    /**
     * Target file of the crop, set when the picker result arrives.
     */
    private Uri outputUri;
    /**
     * Holds the chain started last so onDestroyView can cancel it; once the avatar update starts,
     * it replaces the upload subscription here.
     */
    private Subscription mSubscription;

    /**
     * Request codes told apart in onActivityResult; they must differ from Crop.REQUEST_CROP, or
     * one result would enter two branches.
     */
    private static final int REQ_PHOTO = 1;
    private static final int REQ_LOGIN = 2;

    /**
     * The arguments bundle is empty, and no code shown here reads any arguments.
     */
    public static MySelfFragment newInstance() {

        Bundle args = new Bundle();

        MySelfFragment fragment = new MySelfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both the name row and the album entry open the user's own moods, or the login screen when
     * signed out.
     */
    @OnClick({R.id.view_name, R.id.tv_album})
    public void myMoods() {
        if (!AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MoodMyListActivity.class));
        }
    }

    @OnClick(R.id.iv_avatar)
    public void changeAvatar() {
        PhotoPickerIntent intent = new PhotoPickerIntent(getContext());
        // The picker is limited to one photo, which is why onActivityResult reads only element 0
        // of the returned list.
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQ_PHOTO);
    }

    @OnClick(R.id.btn_login)
    public void loginClick(View v) {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * Runs on every resume so the header matches the current login state. The account view gets
     * the nickname, and the nick-name view gets the labelled username. Glide shows the default
     * image while loading or on error, and first loads a thumbnail at 0.2 of the target size, for
     * example 40 px for a 200 px avatar.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AldaNorApp.isLoggedIn(getContext())) {
            vUserInfo.setVisibility(View.VISIBLE);
            vLogin.setVisibility(View.GONE);
            User user = AldaNorApp.getUser(getContext());
            tvAccount.setText(user.getNickname());
            tvNickName.setText(String.format("用户名: %s", user.getUsername()));
            Glide.with(this).load(user.getHeader_pic()).placeholder(R.drawable.default_image_item).error(R.drawable.default_image_item).thumbnail(0.2f).into(ivAvatar);
        } else {
            vUserInfo.setVisibility(View.GONE);
            vLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so it outlives view recreation and is ready when a crop
        // result comes back.
        mUploadPicApi = AldaNorApp.createApi(getContext(), UploadPicApi.class);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fm_my_self, container, false);
        // Must come before the next lines, which read mToolbar and tvTitle that this call fills.
        ButterKnife.bind(this, rootView);
        // getMainActivity casts the host, so a host other than MainActivity fails here with a
        // ClassCastException.
        getMainActivity().setSupportActionBar(mToolbar);
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        assert actionBar != null;
        // The built-in title is hidden, and tvTitle shows the text instead.
        actionBar.setDisplayShowTitleEnabled(false);
        tvTitle.setText(R.string.myself);
        mAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        return rootView;

    }

    @OnClick(R.id.tv_setting)
    public void settingClick(View v) {
        if (!AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), UserSettingActivity.class));
        }
    }

    @OnClick(R.id.tv_my_follow)
    public void myFollow(View v) {
        if (!AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MyFollowActivity.class));
        }
    }

    @OnClick(R.id.tv_my_comment)
    public void myComment(View v) {
        if (!AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getContext(), MyCommentActivity.class));
        }
    }

    @OnClick(R.id.tv_score)
    public void score() {
        if (!AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getContext(), ScoreActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result only starts the crop; the upload waits for the crop result.
        if (REQ_PHOTO == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
                String photo = photos.get(0);
                Timber.d("photo : %s", photo);

                // The cropped file is written as avatar.jpg next to the picked photo, so each new
                // crop replaces the last one there. The crop result handled later carries this
                // path back, so it holds even when the fragment was recreated meanwhile.
                outputUri = Uri.fromFile(new File(new File(photo).getParentFile().getPath(), "avatar.jpg"));
                Timber.d("outputUri : %s", outputUri.getPath());

                Crop.of(Uri.fromFile(new File(photo)), outputUri).asSquare().start(getContext(), this);
            }
        }
        // Redraws the header by calling onResume directly.
        if (requestCode == REQ_LOGIN && resultCode == Activity.RESULT_OK) {
            onResume();
        }
        // Reached only after a successful square crop, so the file at the result's output already
        // holds the cropped image.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Timber.d("裁剪");
            mAlertDialog.setTitleText("正在上传...");
            mAlertDialog.show();
            //上传
            mSubscription = mUploadPicApi.uploadPic(new ImageCompressProgressedFile(MultipartBuilder.FORM.type(), new File(Crop.getOutput(data).getPath())))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(picResponse -> {
                // The dialog closes on any response, before the avatar update starts, so the
                // update runs without it.
                mAlertDialog.dismiss();
                // A failed upload response only closes the dialog; no message is shown for it
                // here.
                if (picResponse.isSuccess()) {
                    Pic pic = picResponse.data;
                    //更新用户头像
                    mSubscription = mUploadPicApi.updateAvatar(pic.id).observeOn(AndroidSchedulers.mainThread()).subscribe(picResp -> {
                        // The stored user changes only when the server returns the new header_pic.
                        // It is written both to AldaNorApp and to UserPreference so the two copies
                        // agree, and onResume then reloads the avatar.
                        if (picResp.isSuccess()) {
                            if (picResp.data != null) {
                                User user = AldaNorApp.getUser(getContext());
                                user.setHeader_pic(picResp.data.header_pic);
                                AldaNorApp.setUser(getContext(), user);
                                UserPreference.save(user);
                                onResume();
                            }
                        }
                        // The server's message is shown whatever the outcome of the update.
                        picResp.showMsg(getContext());
                    }, new OnApiFailureAction(getContext()));

                }
            }, new OnApiFailureAction(getContext()) {
                // Extends the shared failure handling so an upload error also closes the dialog;
                // an avatar-update failure uses the plain handler, since the dialog is already
                // closed by then.
                @Override
                public void call(Throwable throwable) {
                    super.call(throwable);
                    mAlertDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the upload or avatar update still running, whose answer would reach a gone view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
