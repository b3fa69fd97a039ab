/*
 * Shows the signed-in user's score, large, above their nickname, both read from the user's own
 * profile (Api/User/self_info).
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.UserUpdateInfoApi;
import com.aldanor.app.utils.ToastCenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * onCreate shows the progress dialog, requests the user's own info, and fills the score and
 * nickname on the main thread. Both the success callback and the failure callback call dissmissPg,
 * so the dialog closes either way. A server-side error shows its message as a long toast instead.
 */
public class ScoreActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_score);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_score);

        // Shown before the request, so the user sees loading until one of the two callbacks below
        // dismisses it.
        getPgDialog().show();
        AldaNorApp.createApi(this, UserUpdateInfoApi.class)
                .getInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infoResponse -> {
                    // Dismissed before the isFinishing check, so the dialog goes away even when
                    // the response arrives after finish().
                    dissmissPg();
                    if (isFinishing()) {
                        return;
                    }
                    if (infoResponse.isSuccess()) {
                        // A null score shows as "0"; any other value is shown as the text it
                        // holds.
                        tvScore.setText(infoResponse.data.score == null ? "0" : infoResponse.data.score);
                        tvNickName.setText(infoResponse.data.nickname);
                    } else {
                        ToastCenter.showToastLong(getActivity(), infoResponse.msg);
                    }
                }, new OnApiFailureAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        dissmissPg();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
