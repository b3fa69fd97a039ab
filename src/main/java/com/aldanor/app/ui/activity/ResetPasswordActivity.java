/*
 * Lets a user reset a password by phone number: first request an SMS code, then submit that code
 * with the new password entered twice. onCreate must run first, because it binds the views and
 * creates the shared progress dialog and the API client. It also fills in the phone number when a
 * user is logged in. getSmsCode and getSummit check the fields with verifyEditNotEmpty, call the
 * API, and handle the replies on the main thread. onDestroy cancels the resend countdown and the
 * latest request.
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.ResetPasswordApi;
import com.aldanor.app.api.Response;
import com.aldanor.app.model.User;
import com.aldanor.app.utils.ToastCenter;
import com.squareup.okhttp.internal.Util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.et_sms_code) EditText etSmsCode;
    @Bind(R.id.et_phone_number) EditText etPhoneNumber;
    @Bind(R.id.et_password) EditText etPassword;
    @Bind(R.id.et_confirm_password) EditText etConfirmPassword;

    ResetPasswordApi mPasswordApi;
    /**
     * Countdown subscription that relabels the get-code button once per second.
     */
    Subscription subscription;
    /**
     * Holds the most recent API call; each new request replaces it, and onDestroy cancels whatever
     * it holds.
     */
    Subscription requestSubscription;
    /**
     * One progress dialog serves both requests; its title is set before each show.
     */
    SweetAlertDialog mAlertDialog;

    /**
     * The button is disabled at once and enabled again on an empty phone field, a failed response,
     * an error, or when the countdown reaches zero.
     */
    @OnClick(R.id.btn_get_code) public void getSmsCode(final TextView v) {
        mAlertDialog.setTitleText(getString(R.string.sending));
        mAlertDialog.show();
        v.setEnabled(false);
        // The dialog is already showing at this point, so the empty-phone branch below must
        // dismiss it.
        if (verifyEditNotEmpty(etPhoneNumber)) {
            requestSubscription = mPasswordApi.sendCodeSms(etPhoneNumber.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                // interval emits 0, 1, 2, … starting one second in; take(61) keeps
                                // 0 to 60, and 60 - seconds maps these to 60 down to 0. The button
                                // reads "60" after one second and the free-code text after about
                                // 61 seconds.
                                subscription = Observable.interval(1, TimeUnit.SECONDS).take(61)
                                                         .map(seconds -> 60 - seconds)
                                                         .observeOn(AndroidSchedulers.mainThread())
                                                         .subscribe(count -> {
                                                             v.setText(
                                                                 count == 0 ? getString(
                                                                     R.string.get_sms_code_free)
                                                                            : count + "");
                                                             // Only the final tick of zero enables the button
                                                             // again, so resends are blocked for the whole
                                                             // countdown.
                                                             if (count == 0) v.setEnabled(true);
                                                         });
                            }
                            else v.setEnabled(true);
                            // The dialog is dismissed and the server message shown for both
                            // success and failure responses.
                            mAlertDialog.dismiss();
                            ToastCenter.showToastLong(getActivity(), response.msg);
                        }, new OnApiFailureAction(getActivity()) {
                            @Override public void call(Throwable throwable) {
                                super.call(throwable);
                                v.setEnabled(true);
                                mAlertDialog.dismiss();
                            }
                        });
        }
        else {
            v.setEnabled(true);
            mAlertDialog.dismiss();
        }
    }

    /**
     * && stops at the first empty field, so only that field shakes.
     */
    @OnClick(R.id.btn_summit) public void getSummit() {
        if (verifyEditNotEmpty(etPhoneNumber)
            && verifyEditNotEmpty(etSmsCode)
            && verifyEditNotEmpty(etPassword)
            && verifyEditNotEmpty(etConfirmPassword)) {
            final String mobile = etPhoneNumber.getText().toString();
            final String smsCode = etSmsCode.getText().toString();
            final String password = etPassword.getText().toString();
            final String confirmPassword = etConfirmPassword.getText().toString();
            // The mismatch is caught before the dialog is shown, so that path has nothing to
            // dismiss.
            if (password.equals(confirmPassword)) {
                mAlertDialog.setTitleText(getString(R.string.summiting));
                mAlertDialog.show();
                // The password and its confirmation are both sent as MD5 hex strings of the
                // entered text, together with the SMS code.
                requestSubscription = mPasswordApi.updatePassword(mobile, Util.md5Hex(password),
                    Util.md5Hex(confirmPassword), smsCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                if (response.isSuccess()) {
                                    // The activity closes on success, and the dismiss and toast
                                    // below still run.
                                    finish();
                                }
                                mAlertDialog.dismiss();
                                ToastCenter.showToastLong(getActivity(), response.msg);
                            }, new OnApiFailureAction(getActivity()) {
                                @Override public void call(Throwable throwable) {
                                    super.call(throwable);
                                    mAlertDialog.dismiss();
                                }
                            });
            }
            else {
                ToastCenter.showToastLong(getActivity(), R.string.password_not_equal);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views would not be
        // found.
        setContentView(R.layout.ac_reset_password);
        ButterKnife.bind(this);
        mAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.reset_password);
        mPasswordApi = AldaNorApp.createApi(this, ResetPasswordApi.class);
        // For a logged-in user the stored mobile number is filled in, and the cursor is placed at
        // its end.
        if (AldaNorApp.isLoggedIn(this)) {
            User user = AldaNorApp.getUser(this);
            etPhoneNumber.setText(user.getMobile());
            etPhoneNumber.setSelection(user.getMobile().length());
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button; the item is still passed to
            // super.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false for empty text and plays an 800 ms shake on the field's parent view rather
     * than on the field itself.
     */
    public boolean verifyEditNotEmpty(EditText et) {
        boolean isNotEmpty = true;
        if (TextUtils.isEmpty(et.getText().toString())) {
            isNotEmpty = false;
            YoYo.with(Techniques.Shake).duration(800).playOn((View) et.getParent());
        }
        return isNotEmpty;
    }

    /**
     * Unsubscribing stops the countdown and any pending reply from updating the views or dialog
     * after the activity is gone.
     */
    @Override protected void onDestroy() {
        if (subscription != null) subscription.unsubscribe();
        if (requestSubscription != null) requestSubscription.unsubscribe();
        super.onDestroy();
    }
}
