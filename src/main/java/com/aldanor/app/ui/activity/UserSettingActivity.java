/*
 * Shows and edits the user's profile: nickname, gender, hometown and birthday. onCreate binds the
 * views, loads the current profile through UserUpdateInfoApi, and fills the fields along with the
 * shared province, city and gender state. The gender dialog, the date picker and the province
 * chooser's result then change those fields and that state. The complete action checks that no
 * field is empty and sends nickname, birthday, gender and the province and city ids; on success it
 * stores the returned profile and closes. The screen also offers logout and account-security
 * navigation.
 */
package com.aldanor.app.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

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
import com.aldanor.app.api.UserUpdateInfoApi;
import com.aldanor.app.model.City;
import com.aldanor.app.model.User;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.utils.ToastCenter;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class UserSettingActivity extends BaseActivity {
    /**
     * The request code passed in hometownChoose(). onActivityResult only accepts a
     * result whose code matches this value.
     */
    private static final int REQ_CODE = 1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_nick_name)
    EditText etNickName;
    @Bind(R.id.tv_gender)
    EditText etGender;
    @Bind(R.id.tv_hometown)
    EditText etHometown;
    @Bind(R.id.tv_birthday)
    EditText etBirthday;

    /**
     * A logged-in user is sent to the password reset screen; anyone else goes to login instead.
     */
    @OnClick(R.id.layout_account_security)
    public void accountSecurityClick(View v) {
        if (AldaNorApp.isLoggedIn(this)) {
            startActivity(new Intent(this, ResetPasswordActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * The chosen province and city come back through onActivityResult under REQ_CODE.
     */
    @OnClick({R.id.view_hometown, R.id.tv_hometown})
    public void hometownChoose() {
        startActivityForResult(new Intent(this, ProvinceChooseActivity.class), REQ_CODE);
    }

    /**
     * Only the confirm button logs out through AldaNorApp.logOut and closes this screen; cancel
     * just dismisses the dialog.
     */
    @OnClick(R.id.btn_logout)
    public void logout() {
        SweetAlertDialog logoutDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        logoutDialog.setTitleText("是否退出登录?");
        logoutDialog.setConfirmText("退出");
        logoutDialog.setCancelText(getString(R.string.cancel));
        logoutDialog.setCancelClickListener(dialog -> ((Dialog) dialog).dismiss());
        logoutDialog.setConfirmClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            AldaNorApp.logOut(getActivity());
            finish();
        });
        logoutDialog.show();
    }


    /**
     * gender stores 1 or 2 for the two entries and -1 or 0 for none, so the dialog's list index is
     * gender - 1.
     */
    @OnClick({R.id.view_gender, R.id.tv_gender})
    public void showSingleChoiceListAlertDialog() {
        final String[] list = {"男", "女"};
        // Raising -1 to 0 keeps the checked index at -1, which shows nothing checked. After a
        // profile that loaded sex "2", gender is 2 and index 1 starts checked.
        if (gender < 0) {
            gender = 0;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setSingleChoiceItems(list, gender - 1, (d, which) -> {
                    // Each tap updates gender at once, before the positive button is pressed, so
                    // gender keeps the last tapped entry even if the dialog is closed some other
                    // way. Tapping the second entry gives which 1 and gender 2.
                    gender = which + 1;
                    Timber.d("选择了性别: " + gender);
                })
                .setPositiveButton("确定", (d, which) -> {
                    // nothing chosen yet: gender is still 0
                    if (gender > 0) {
                        etGender.setText(list[gender - 1]);
                    }
                })
                .create();
        dialog.show();
    }

    @OnClick({R.id.view_birthday, R.id.tv_birthday})
    public void birthday() {
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        final DatePickerDialog pickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            // monthOfYear is zero-based, hence the + 1, and %d adds no zero padding, so month
            // index 0 with day 5 gives year-1-5.
            etBirthday.setText(String.format("%d-%d-%d", year, monthOfYear + 1, dayOfMonth));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = pickerDialog.getDatePicker();
        // The current moment is the latest selectable date, so a future birthday cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis());
        if (!pickerDialog.isShowing()) {
            pickerDialog.show();
        }
    }

    /**
     * mUserInfoApi is created in onCreate and reused for the submit in onOptionsItemSelected.
     * mSubscription holds only the initial profile request.
     */
    UserUpdateInfoApi mUserInfoApi;
    Subscription mSubscription;
    /**
     * province and city supply the ids sent on submit. They are set either from the loaded profile
     * or from the chooser's result.
     */
    City province; // 用户选中的省份
    City city; // 用户选中的城市
    int gender = -1; // 用户选中的性别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_setting);
        // Binding has to come before setSupportActionBar, because mToolbar stays null until the
        // views are bound.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.user_setting);
        // 初始化用户信息
        mUserInfoApi = AldaNorApp.createApi(this, UserUpdateInfoApi.class);
        mSubscription = mUserInfoApi
                .getInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        final UserUpdateInfoApi.UserInfo info = response.data;
                        etNickName.setText(info.nickname);
                        // Moves the cursor to just after the last character of the loaded
                        // nickname.
                        etNickName.setSelection(info.nickname.length());
                        etBirthday.setText(info.birthday);
                        etHometown.setText(info.jiaxiang);
                        province = new City();
                        province.id = info.sheng;
                        province.title = info.sheng_text;
                        city = new City();
                        city.id = info.shi;
                        city.title = info.shi_text;

                        // Only "1" and "2" are mapped. Any other sex value leaves gender at -1 and
                        // the gender field unchanged.
                        if (info.sex.equals("1")) {
                            etGender.setText("男");
                            gender = 1;
                        } else if (info.sex.equals("2")) {
                            etGender.setText("女");
                            gender = 2;
                        }
                    } else {
                        // An unsuccessful response shows its message and leaves the form and the
                        // shared state untouched.
                        ToastCenter.showToastLong(getActivity(), response.msg);
                    }
                }, new OnApiFailureAction(getActivity()));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_setting, menu);
        return true;
    }


    // 提交用户完善的信息
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts like back, and the method still falls through to the superclass call
        // at the end.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        if (id == R.id.action_complete) {
            // && stops at the first empty field, so only that row shakes and no request is sent.
            if (verifyEditNotEmpty(etNickName) &&
                    verifyEditNotEmpty(etGender) &&
                    verifyEditNotEmpty(etHometown) &&
                    verifyEditNotEmpty(etBirthday)) {
                String nickName = etNickName.getText().toString();
//                gender 为全局变量
                String birthday = etBirthday.getText().toString();
                // gender is sent as the int kept from the dialog or the profile, not as the
                // field's text. The location is sent as the ids of the stored City objects.
                mUserInfoApi
                        .updateInfo(nickName, birthday, gender, province.id, city.id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    if (response.isSuccess()) {
                                        // On success the screen closes, and the stored user takes
                                        // the birthday, sex and nickname that the server returned.
                                        // The new values are kept both through AldaNorApp.setUser
                                        // and UserPreference.save.
                                        finish();
                                        final User user = AldaNorApp.getUser(getActivity());
                                        // 将更新过的用户信息存储起来
                                        if (response.data != null) {
                                            user.setBirthday(response.data.birthday);
                                            user.setSex(response.data.sex);
                                            user.setNickname(response.data.nickname);
                                            AldaNorApp.setUser(getActivity(), user);
                                            UserPreference.save(user);
                                        }
                                    }
                                    // The server message is shown whether the update succeeded or
                                    // not.
                                    ToastCenter.showToastLong(getActivity(), response.msg);
                                },
                                new OnApiFailureAction(getActivity()));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    // 判断EditText是否为空,并给出提示动画
    public boolean verifyEditNotEmpty(EditText et) {
        // Empty text shakes the field's parent, the surrounding row, for 800 ms and returns false.
        // The cast requires the parent to be a View.
        if (TextUtils.isEmpty(et.getText().toString())) {
            YoYo.with(Techniques.Shake)
                    .duration(800)
                    .playOn((View) et.getParent());
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored. On RESULT_OK, data has to carry
        // both extras.
        if (REQ_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            province = data.getParcelableExtra(CityChooseActivity.KEY_PROVINCE);
            city = data.getParcelableExtra(CityChooseActivity.KEY_CITY);
            // The two titles are joined with no separator, province first.
            etHometown.setText(String.format("%s%s", province.title, city.title));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the profile request, whose answer would fill the views of a gone screen.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
