/*
 * Runs the account screens as a user would under Robolectric: login from the main screen's me tab,
 * refused logins, registration with school and major picked in chooser activities, password reset,
 * profile editing and logout. Tests act through views and use the helpers at the end to click
 * after the previous frame, open the activity a screen has just started, and tap chooser rows once
 * their lists have loaded. Outcomes are checked on screen, in UserPreference and through the app's
 * own API calls against the test server reached through server().
 */
package com.aldanor.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldanor.app.api.LoginApi;
import com.aldanor.app.api.UserUpdateInfoApi;
import com.aldanor.app.storage.UserPreference;
import com.aldanor.app.ui.activity.CityChooseActivity;
import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.ui.activity.MajorChooseActivity;
import com.aldanor.app.ui.activity.ProvinceChooseActivity;
import com.aldanor.app.ui.activity.RegisterActivity;
import com.aldanor.app.ui.activity.ResetPasswordActivity;
import com.aldanor.app.ui.activity.UniversityChooseActivity;
import com.aldanor.app.ui.activity.UserSettingActivity;
import com.squareup.okhttp.internal.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    @Test
    public void logInFromTheMeTab() {
        // setup takes the activity through create, start and resume, so the me tab exists before
        // its views are read.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = meTab(main.get());
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_login).getVisibility());
        click(me.findViewById(R.id.btn_login));
        LoginActivity login = open(main.get(), LoginActivity.class);

        click(login.findViewById(R.id.tv_forget_password));
        // getNextStartedActivity takes the intent off the queue, so this check and the one after
        // it each see their own start.
        assertStarted(login, ResetPasswordActivity.class);
        shadowOf(login).clickMenuItem(R.id.menu_register);
        assertStarted(login, RegisterActivity.class);

        type(login, R.id.et_phone_number, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login.findViewById(R.id.btn_login));
        // The login screen finishes only after the server accepts the credentials.
        waitFor(login::isFinishing);
        assertEquals("1", UserPreference.get().getUid());
        // Pausing and resuming the main screen gives it a chance to redraw the me tab; the
        // assertions below expect the user's info in place of the login prompt.
        main.pause().resume();
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_user_info).getVisibility());
        assertEquals("小林", text(me, R.id.tv_account));
    }

    @Test
    public void loginSendsNothingWithAnEmptyFieldAndShowsTheRefusal() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone_number, "13800000001");
        click(login.findViewById(R.id.btn_login));
        // With the password empty no progress dialog appears, which shows no request was sent.
        assertFalse(login.getPgDialog().isShowing());

        type(login, R.id.et_password, "654321");
        click(login.findViewById(R.id.btn_login));
        // With both fields filled the dialog shows while the request is in flight, and the wrong
        // password ends in the refusal toast.
        assertTrue(login.getPgDialog().isShowing());
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AldaNorApp.isLoggedIn(app));
    }

    @Test
    public void registerWithSchoolAndMajor() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register.findViewById(R.id.et_major_register)); // no school yet
        assertNull(shadowOf(register).getNextStartedActivity());

        String code = sendCode(register, "13900000009");
        TextView getCode = (TextView) register.findViewById(R.id.btn_get_code);
        // Once the code is sent the button text turns into the countdown digits.
        waitFor(() -> getCode.getText().toString().matches("\\d+")); // 60, 59, ...
        assertFalse(getCode.isEnabled());

        click(register.findViewById(R.id.et_university_register));
        chooseArea(register, 0, 0); // 广西壮族自治区, 南宁市
        // Second university in the list for the chosen city.
        handBack(register, choose(register, UniversityChooseActivity.class, 1));
        assertEquals("广西民族大学", text(register, R.id.et_university_register));

        click(register.findViewById(R.id.et_major_register));
        handBack(register, choose(register, MajorChooseActivity.class, 0));
        assertEquals("新闻学", text(register, R.id.et_major_register));

        type(register, R.id.et_sms_code, code);
        type(register, R.id.et_nick_name, "小新");
        type(register, R.id.et_create_password, "abcdef");
        type(register, R.id.et_confirm_password, "abcdeg");
        // The toast count is taken first, so the assertion below shows the mismatched confirmation
        // produced no new toast.
        int toasts = ShadowToast.shownToastCount();
        click(register.findViewById(R.id.btn_register));
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        type(register, R.id.et_confirm_password, "abcdef");
        click(register.findViewById(R.id.btn_register));
        waitFor(register::isFinishing);
        assertEquals("小新", AldaNorApp.getUser(app).getNickname());
        assertEquals("小新", UserPreference.get().getNickname());
        // The new account must now log in, with the password passed as its MD5 hex as the login
        // API takes it.
        assertTrue(AldaNorApp.createApi(app, LoginApi.class).login("13900000009", Util.md5Hex("abcdef"))
                .toBlocking().first().isSuccess());
    }

    @Test
    public void resetPasswordFromAccountSecurity() {
        // Logging in first lets the reset screen arrive with the account's phone number already
        // filled.
        login("13800000001");
        UserSettingActivity settings = start(UserSettingActivity.class);
        click(settings.findViewById(R.id.layout_account_security));
        ResetPasswordActivity reset = open(settings, ResetPasswordActivity.class);
        assertEquals("13800000001", text(reset, R.id.et_phone_number));

        String code = sendCode(reset, "13800000001");
        type(reset, R.id.et_sms_code, code);
        type(reset, R.id.et_password, "654321");
        type(reset, R.id.et_confirm_password, "654320");
        click(reset.findViewById(R.id.btn_summit));
        assertEquals(app.getString(R.string.password_not_equal), ShadowToast.getTextOfLatestToast());
        // The mismatch is refused before any request: the toast is shown and the latest dialog is
        // not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(reset, R.id.et_confirm_password, "654321");
        click(reset.findViewById(R.id.btn_summit));
        waitFor(reset::isFinishing);
        assertTrue(AldaNorApp.createApi(app, LoginApi.class).login("13800000001", Util.md5Hex("654321"))
                .toBlocking().first().isSuccess());
    }

    @Test
    public void resetPasswordRefusesAWrongCode() {
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        assertEquals("", text(reset, R.id.et_phone_number));
        type(reset, R.id.et_phone_number, "13800000002");
        String code = sendCode(reset, "13800000002");
        // Types a code sure to differ from the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(reset, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        type(reset, R.id.et_password, "654321");
        type(reset, R.id.et_confirm_password, "654321");
        click(reset.findViewById(R.id.btn_summit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // Logging in again with the old password shows the refused reset changed nothing.
        login("13800000002"); // the old password still holds
    }

    @Test
    public void leavingResetPasswordDropsThePendingAnswer() {
        // The controller is kept so the activity can be destroyed while its request is still
        // pending.
        ActivityController<ResetPasswordActivity> reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup();
        type(reset.get(), R.id.et_phone_number, "13800000002");
        click(reset.get().findViewById(R.id.btn_get_code));
        // Waits for the server without running the main looper, so the answer is not handled yet.
        long end = System.currentTimeMillis() + 5000;
        while (server().smsCode("13800000002") == null && System.currentTimeMillis() < end) Thread.yield();
        // The answer is queued on the main looper but not handled when the activity goes away.
        reset.pause().stop().destroy();
        settle();
        // No toast after settling means the answer was dropped rather than shown on a destroyed
        // screen.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editProfile() {
        login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(meTab(main.get()).findViewById(R.id.tv_setting));
        UserSettingActivity settings = open(main.get(), UserSettingActivity.class);
        // The settings screen loads the profile asynchronously, so the fields are read only once
        // the nickname has arrived.
        waitFor(() -> text(settings, R.id.tv_nick_name).equals("小林"));
        assertEquals("男", text(settings, R.id.tv_gender));
        assertEquals("1996-5-20", text(settings, R.id.tv_birthday));
        assertEquals("广西壮族自治区南宁市", text(settings, R.id.tv_hometown));

        click(settings.findViewById(R.id.tv_gender));
        AlertDialog gender = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second option of the gender list; the positive button then applies it.
        gender.getListView().performItemClick(null, 1, 1);
        click(gender.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", text(settings, R.id.tv_gender));

        click(settings.findViewById(R.id.tv_birthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so 2 is March, shown as 2000-3-5 without zero
        // padding.
        birthday.updateDate(2000, 2, 5);
        click(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000-3-5", text(settings, R.id.tv_birthday));

        click(settings.findViewById(R.id.tv_hometown));
        // Second province and second city in the chooser lists.
        chooseArea(settings, 1, 1); // 广东省, 深圳市
        assertEquals("广东省深圳市", text(settings, R.id.tv_hometown));

        type(settings, R.id.tv_nick_name, "林林");
        shadowOf(settings).clickMenuItem(R.id.action_complete);
        waitFor(settings::isFinishing);
        assertEquals("林林", AldaNorApp.getUser(app).getNickname());
        assertEquals("林林", UserPreference.get().getNickname());
        UserUpdateInfoApi.UserInfo info = AldaNorApp.createApi(app, UserUpdateInfoApi.class).getInfo().toBlocking().first().data;
        // The profile read back from the server: nickname, sex code, birthday, then province and
        // city codes, joined with spaces.
        assertEquals("林林 2 2000-3-5 440000 440300", info.nickname + " " + info.sex + " " + info.birthday + " " + info.sheng + " " + info.shi);
    }

    @Test
    public void logOut() {
        login("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = meTab(main.get());
        click(me.findViewById(R.id.tv_setting));
        UserSettingActivity settings = open(main.get(), UserSettingActivity.class);
        click(settings.findViewById(R.id.btn_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog comes from the SweetAlert library, so its button id is that
        // library's.
        click(confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitFor(settings::isFinishing);
        assertFalse(AldaNorApp.isLoggedIn(app));
        // After logout no stored user remains.
        assertNull(UserPreference.get());
        main.pause().resume();
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_login).getVisibility());
    }

    // ------------------------------------------------------------------------------------ helpers

    /** Clicks as a user would: after the frame of the last click (ButterKnife drops a click in the same frame). */
    private static void click(View v) {
        // Runs every task queued on the main looper before the click.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void assertStarted(Activity from, Class<?> clz) {
        // Also consumes the started intent.
        assertEquals(clz.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the activity that from has just started, as the system would. */
    private static <T extends Activity> T open(Activity from, Class<T> clz) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(clz.getName(), intent.getComponent().getClassName());
        // The started intent is passed on, so its extras reach the new activity.
        return Robolectric.buildActivity(clz, intent).setup().get();
    }

    /** Clicks "get code" and returns the code the server sent to mobile. */
    private static String sendCode(Activity a, String mobile) {
        type(a, R.id.et_phone_number, mobile);
        click(a.findViewById(R.id.btn_get_code));
        assertFalse(a.findViewById(R.id.btn_get_code).isEnabled());
        // Waits for both the server to have the code and the app to have shown a toast, so the
        // screen has handled the answer.
        waitFor(() -> server().smsCode(mobile) != null && ShadowToast.getTextOfLatestToast() != null);
        return server().smsCode(mobile);
    }

    /** Idles the main looper for a while, long enough for a request to have been answered. */
    private static void settle() {
        // A fixed 300 ms from now.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Opens the chooser that from has just started for a result and taps a row once the list is loaded. */
    private static Activity choose(Activity from, Class<? extends Activity> clz, int position) {
        // Only intents started for a result are read here.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(clz.getName(), started.getComponent().getClassName());
        Activity chooser = Robolectric.buildActivity(clz, started).setup().get();
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() > position);
        // A 480x800 measure and layout gives the rows positions; before that findViewByPosition
        // finds no row.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getLayoutManager().findViewByPosition(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the row's vertical middle make a tap rather than a
        // scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        return chooser;
    }

    /** Hands a chooser's result back to the screen that started it, as the system would when it finishes. */
    private static void handBack(Activity from, Activity chooser) {
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result code and data against the intent that started it.
        shadowOf(from).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** Runs the province and city choosers that from has just started. */
    private static void chooseArea(Activity from, int province, int city) {
        Activity provinces = choose(from, ProvinceChooseActivity.class, province);
        // The city chooser's result goes back to the province chooser first; only then is the
        // province chooser's own result handed to from.
        handBack(provinces, choose(provinces, CityChooseActivity.class, city));
        handBack(from, provinces);
    }
}
