/*
 * Drives the sign-up screen: the user requests an SMS code, picks a university through a chain of
 * chooser screens, picks a major for it, and submits the form. getCode calls the send-code
 * endpoint and runs a countdown on the button. register validates the fields, hashes the password,
 * signs the request and stores the returned user. The chosen School is a field that majorClick and
 * register both require, and onActivityResult routes each chooser result by request code.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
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

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.api.UserRegisterApi;
import com.aldanor.app.model.City;
import com.aldanor.app.model.Major;
import com.aldanor.app.model.School;
import com.aldanor.app.model.User;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.utils.RandCodeGen;
import com.aldanor.app.utils.ToastCenter;
import com.squareup.okhttp.internal.Util;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterActivity extends BaseActivity {

    /**
     * CITY_REQ_CODE is used for the province chooser; its result then launches the university
     * chooser under SCHOOL_REQ_CODE.
     */
    private static final int SCHOOL_REQ_CODE = 2333;
    private static final int CITY_REQ_CODE = 666;
    private static final int MAJOR_REQ_CODE = 5555;

    UserRegisterApi userRegisterApi;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_nick_name)
    EditText etNickName;
    @Bind(R.id.et_sms_code)
    EditText etCode;
    @Bind(R.id.et_create_password)
    EditText etCreatePassword;
    @Bind(R.id.et_confirm_password)
    EditText etConfirm_password;
    @Bind(R.id.et_university_register)
    EditText etUniversity;
    @Bind(R.id.et_major_register)
    EditText etMajor;

    /**
     * Holds the running countdown so onDestroy can stop it; each successful getCode replaces it.
     */
    Subscription subscription;


    @OnClick(R.id.btn_get_code)
    public void getCode(final TextView textView) {
        // Disabled before the request so the button cannot be pressed again while waiting; every
        // failing path re-enables it.
        if (verifyEditNotEmpty(etPhoneNumber)) {
            textView.setEnabled(false);
            final String mobile = etPhoneNumber.getText().toString();

            userRegisterApi.sendCode(mobile).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            if (response.isSuccess()) {
                                // 60-second countdown before the code can be requested again
                                subscription = Observable.interval(1, TimeUnit.SECONDS).take(61)
                                        .map(new Func1<Long, Long>() {
                                            @Override
                                            public Long call(Long aLong) {
                                                return 60 - aLong;
                                            }
                                        }).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Long>() {
                                            @Override
                                            public void call(Long aLong) {
                                                textView.setText(aLong == 0 ? getString(R.string.get_sms_code_free) : aLong + "");
                                                if (aLong == 0) {
                                                    textView.setEnabled(true);
                                                }
                                            }
                                        });
                            } else
                                textView.setEnabled(true);
                            // Shown whether or not sending succeeded, since the else covers only
                            // the enable call.
                            ToastCenter.showToastLong(getActivity(), response.msg);
                        }
                    }, new OnApiFailureAction(getActivity()) {
                        @Override
                        public void call(Throwable throwable) {
                            // The base failure action reports the error; this override only adds
                            // re-enabling the button.
                            super.call(throwable);
                            textView.setEnabled(true);
                        }
                    });
        }
    }

    @OnClick(R.id.btn_register)
    public void register(View view) {
        // && stops at the first empty field, so only that field shakes. The nickname is not
        // checked and may be sent empty.
        if (verifyEditNotEmpty(etPhoneNumber) && verifyEditNotEmpty(etCode) && verifyEditNotEmpty(etCreatePassword) && verifyEditNotEmpty(etConfirm_password) && verifyEditNotEmpty(etUniversity) && verifyEditNotEmpty(etMajor)) {
            // school is set only by the chooser result, so non-empty university text without it
            // still blocks registration.
            if (school==null){
                YoYo.with(Techniques.Shake).duration(800L).playOn((View) etUniversity.getParent());
                return;
            }
            final String mobile = etPhoneNumber.getText().toString();
            final String smsCode = etCode.getText().toString();
            final String password = etCreatePassword.getText().toString();
            final String confirmPassword = etConfirm_password.getText().toString();
            String schoolId = school.id;
            // Sent as the text in the field, which onActivityResult fills with the chosen major's
            // title.
            String major = etMajor.getText().toString();
            String nickName = etNickName.getText().toString();

            if (!password.equals(confirmPassword)) {
                YoYo.with(Techniques.Shake).duration(800L).playOn((View) etConfirm_password.getParent());
                return;
            }
            //密码
            String md5pwd = Util.md5Hex(password);
            //随机码
            final String randCode = RandCodeGen.random();
            //签名
            final  String sign = Util.md5Hex(randCode + "SIGN_SALT_PLACEHOLDER" + md5pwd);


            // The server gets the MD5 hex of the password rather than the plain text, a fresh
            // random code, and a sign. The sign is the MD5 hex of the random code, a fixed string
            // and the hashed password, joined in that order.
            userRegisterApi.register(mobile,nickName,md5pwd,schoolId,
                    major,smsCode,randCode,sign
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response<User>>() {
                        @Override
                        public void call(Response<User> userResponse) {

                            // On success the user is set on the app and saved to preferences
                            // before finish; the server message is toasted either way.
                            if (userResponse.isSuccess()){
                                AldaNorApp.setUser(getActivity(),userResponse.data);
                                UserPreference.save(userResponse.data);
                                finish();
                            }
                            ToastCenter.showToastLong(getActivity(),userResponse.msg);
                        }
                    }, new OnApiFailureAction(getActivity()));
        }
    }

    @OnClick(R.id.et_university_register)
    public void university(View view) {
        Intent intent = new Intent(this, ProvinceChooseActivity.class);
        startActivityForResult(intent, CITY_REQ_CODE);
    }

    @OnClick(R.id.et_major_register)
    public void majorClick(View view){
        // The major chooser needs the school id, so a university must be chosen first.
        if (school==null){
            YoYo.with(Techniques.Shake).duration(800L).playOn((View) etUniversity.getParent());
            return;
        }
        Intent intent = new Intent(this, MajorChooseActivity.class);
        intent.putExtra(MajorChooseActivity.EXTRA_SCHOOL_ID,school.id);
        startActivityForResult(intent, MAJOR_REQ_CODE);
    }

    /**
     * Empty text shakes the field's parent container and returns false; whitespace-only text
     * counts as filled.
     */
    public boolean verifyEditNotEmpty(EditText et) {
        if (TextUtils.isEmpty(et.getText().toString())) {
            YoYo.with(Techniques.Shake).duration(800L).playOn((View) et.getParent());
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        // Must precede setSupportActionBar, which needs mToolbar to be bound.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(R.string.register);
        // Set only here, so every click handler relies on onCreate having run.
        userRegisterApi = AldaNorApp.createApi(this, UserRegisterApi.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like back, and the call still falls through to super.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    School school;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch requires RESULT_OK, so a cancelled chooser leaves the current selection
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == SCHOOL_REQ_CODE) {
            school = data.getParcelableExtra(UniversityChooseActivity.EXTRA_UNIVERSITY);
            etUniversity.setText(school.title);
        }
        if (resultCode == RESULT_OK && requestCode == CITY_REQ_CODE) {
            City province = data.getParcelableExtra(CityChooseActivity.KEY_PROVINCE);
            City city = data.getParcelableExtra(CityChooseActivity.KEY_CITY);
            // Passes the chosen province and city ids on; the chosen university arrives back under
            // SCHOOL_REQ_CODE.
            Intent intent = new Intent(this, UniversityChooseActivity.class);
            intent.putExtra(UniversityChooseActivity.EXTRA_PROVINCE_ID, province.id);
            intent.putExtra(UniversityChooseActivity.EXTRA_CITY_ID, city.id);
            startActivityForResult(intent, SCHOOL_REQ_CODE);
        }    if (resultCode == RESULT_OK && requestCode == MAJOR_REQ_CODE) {
            Major major = data.getParcelableExtra(MajorChooseActivity.EXTRA_MAJOR);
            etMajor.setText(major.getTitle());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer touches the button after destruction; it stays null
        // if no code was ever sent successfully.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }
}
