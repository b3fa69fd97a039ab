/*
 * Logs a user in by phone number and password. loginClick checks both fields, hashes the password,
 * shows a progress dialog and calls the login API. On success it stores the user both in the app
 * object and in UserPreference, returns RESULT_OK and finishes. Every response message is shown as
 * a toast, and on a request error OnApiFailureAction handles it and the dialog is dismissed. The
 * menu offers registration, and the forgotten-password link opens ResetPasswordActivity.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.LoginApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.utils.ToastCenter;
import com.squareup.okhttp.internal.Util;

import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity {


    /**
     * Created in onCreate; loginClick relies on it being set.
     */
    LoginApi loginApi;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_password)
    EditText etPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_login);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.login);

        loginApi = AldaNorApp.createApi(this, LoginApi.class);

    }

    @OnClick(R.id.tv_forget_password)
    public void forgotPwd() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @OnClick(R.id.btn_login)
    public void loginClick(View v) {

        if (verifyEditNotEmpty(etPhoneNumber) && verifyEditNotEmpty(etPassword)) {

            String mobile = etPhoneNumber.getText().toString();
            String password = etPassword.getText().toString();

            // Only the MD5 hex digest of the password is sent, so the server must compare against
            // the same form; any input, even one character, becomes a 32-character hex string.
            password = Util.md5Hex(password);

            getPgDialog().setTitleText("正在登录...");
            getPgDialog().show();

            loginApi.login(mobile, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userResponse -> {
                        // Dismissed first, so the dialog closes on both success and a
                        // server-reported failure.
                        getPgDialog().dismiss();

                        // Both checks are needed: without the data check, a success flag with null
                        // data would store a null user.
                        if (userResponse.isSuccess() && userResponse.data != null) {
                            AldaNorApp.setUser(getActivity(), userResponse.data);
                            UserPreference.save(userResponse.data);
                            // Tells the caller that started this screen for a result that the
                            // login went through.
                            setResult(RESULT_OK);
                            finish();
                        }
                        ToastCenter.showToastLong(getActivity(), userResponse.msg);

                    }, new OnApiFailureAction(getActivity()) {
                        // Extends the failure handler so the progress dialog also closes on
                        // request errors, after the default handling runs.
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            LoginActivity.this.getPgDialog().dismiss();
                        }
                    });

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // Returning true makes the menu with the register item appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean verifyEditNotEmpty(EditText et) {
        if (TextUtils.isEmpty(et.getText().toString())) {
            YoYo.with(Techniques.Shake).duration(800)
                    .playOn((View) et.getParent());
            return false;
        }
        return true;
    }

}
