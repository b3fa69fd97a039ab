/*
 * Screen for submitting a promotional activity: the user fills in name, place, date, category and
 * description, and picks one picture. The date comes from a date dialog, the category from a
 * single-choice list built from mActivityCates, and the picture path from the photo picker's
 * result in onActivityResult. The fields typeIndex and photo carry those picks to done(). done()
 * checks every field, uploads the picture, and then adds the activity using the picture id the
 * server returns.
 */
package com.aldanor.app.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.ActivityAddApi;
import com.aldanor.app.api.ActivityCate;
import com.aldanor.app.api.ImageCompressProgressedFile;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.utils.DataManager;
import com.aldanor.app.utils.ToastCenter;
import com.squareup.okhttp.MultipartBuilder;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityPromotionalActivity extends BaseActivity {
    @Bind({R.id.et_activity_name})
    EditText etName;
    @Bind({R.id.et_activity_place})
    EditText etPlace;
    @Bind({R.id.et_activity_time})
    EditText etTime;
    @Bind({R.id.et_activity_type})
    EditText etType;
    @Bind({R.id.et_activity_detail})
    EditText etInfo;
    @Bind(R.id.view_add_photo)
    View layoutAddPhoto;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    /**
     * Built in onCreate before any click can reach done().
     */
    ActivityAddApi mActivityAddApi;
    private static final int REQ_CODE = 1;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the categories whose titles fill the type dialog; typeIndex points into this list, and
     * done() sends that entry's id.
     */
    List<ActivityCate> mActivityCates;
    /**
     * Stays -1 until the type dialog is confirmed; done() relies on etType being non-empty, which
     * only the dialog's positive button sets.
     */
    int typeIndex = -1;

    /**
     * Local path of the chosen picture; null means nothing has been picked yet, and done() refuses
     * to submit.
     */
    String photo = null;

    @OnClick(R.id.et_activity_time)
    public void timePicker() {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DatePicker months are zero-based, so one is added; for example, picking 5 March gives
        // monthOfYear 2 and the text "2024-3-5" style with no zero padding.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> etTime.setText(String.format(Locale.CHINA, "%d-%d-%d", year, monthOfYear + 1, dayOfMonth)), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Subtracting one second keeps today itself selectable while blocking earlier days.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();

    }

    @OnClick(R.id.et_activity_type)
    public void typePicker() {
        // Fetched again here because at onCreate the list may not have been loaded yet; while it is
        // still loading there is nothing to pick from.
        if (mActivityCates == null) {
            mActivityCates = DataManager.getActivityCateList();
        }
        if (mActivityCates == null || mActivityCates.size() < 1) {
            return;
        }
        String[] types = new String[mActivityCates.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = mActivityCates.get(i).title;
        }

        // Each opening starts with the first category checked, so confirming without a tap selects
        // it; the pick becomes typeIndex only on confirming, so a cancelled dialog changes nothing.
        int[] picked = {0};
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("选择类型")
                .setSingleChoiceItems(types, picked[0],
                        (d, which) -> picked[0] = which)
                .setPositiveButton("确定", (d, which) -> etType.setText(types[typeIndex = picked[0]]))
                .create();
        dialog.show();
    }

    @OnClick({R.id.view_add_photo, R.id.iv_photo})
    public void addPhoto() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setShowCamera(false);
        // Only one picture is allowed, matching the single photo field.
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQ_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityAddApi = AldaNorApp.createApi(this, ActivityAddApi.class);
        setContentView(R.layout.ac_activity_promotional);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.activity_promotional);

        // If no categories are cached yet, a load is started; typePicker picks up the result
        // later.
        mActivityCates = DataManager.getActivityCateList();
        if (mActivityCates == null) {
            new DataManager(this).initActivityCate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handled items return true so the event is not passed on.
        switch (id) {
            case R.id.done:
                done();
                break;
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void done() {
        // The || chain stops at the first empty field, so only that field shakes and the rest are
        // not checked.
        if (!verifyEditNotEmpty(etName)
                || !verifyEditNotEmpty(etPlace)
                || !verifyEditNotEmpty(etTime)
                || !verifyEditNotEmpty(etType)
                || !verifyEditNotEmpty(etInfo))
            return;
        if (photo == null) {
            ToastCenter.showToastLong(this, "请上传活动图片~");
            return;
        }
        String name = etName.getText().toString();
        String place = etPlace.getText().toString();
        String time = etTime.getText().toString();
        // etType is non-empty here, so typeIndex was set by the type dialog and indexes
        // mActivityCates.
        String type = mActivityCates.get(typeIndex).id;
        String info = etInfo.getText().toString();
        getPgNewDialog().setTitleText(getString(R.string.uploading));
        getPgDialog().show();
        // upload the picture first, then submit the activity with the returned picture id
        mActivityAddApi.uploadPic(new ImageCompressProgressedFile(MultipartBuilder.FORM.type(), new File(photo)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(picResponse -> mActivityAddApi.add(name, picResponse.data.id, info, place, time, type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // The dialog is dismissed whatever the outcome, and its title is reset
                            // for later use.
                            getPgDialog().dismiss();
                            getPgDialog().setTitleText(getString(R.string.summiting));
                            // The server message is shown on both success and rejection; only
                            // success closes the screen.
                            if (response.isSuccess()) {
                                finish();
                            }
                            ToastCenter.showToastLong(getActivity(), response.msg);
                        }, new OnApiFailureAction(getActivity()) {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                getPgDialog().dismiss();
                            }
                        }), new OnApiFailureAction(getActivity()) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        getPgDialog().dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from this screen's picker that were confirmed and carry data are used.
        if (REQ_CODE == requestCode && resultCode == RESULT_OK && data != null) {
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() > 0) {
                // Only the first path is kept, since the picker is limited to one.
                photo = photos.get(0);
                // thumbnail(0.1f) shows a preview at one tenth size first, and dontAnimate skips
                // the fade-in.
                Glide.with(this).load(photo).thumbnail(0.1f).dontAnimate().into(ivPhoto);
                // The placeholder is swapped for the image; both are still bound to addPhoto, so
                // tapping the image picks again.
                layoutAddPhoto.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true for any non-empty text, including whitespace only; an empty field shakes for
     * 800 ms and returns false.
     */
    public boolean verifyEditNotEmpty(EditText et) {
        if (TextUtils.isEmpty(et.getText().toString())) {
            YoYo.with(Techniques.Shake)
                    .duration(800)
                    .playOn(et);
            return false;
        }
        return true;
    }
}
