/*
 * Signs a person up for an activity. onCreate reads the activity id from the intent and creates
 * the registration API. joinClick checks both text fields, sends id, name and phone number, and
 * finishes the screen on success. Each response's message is shown whether it succeeded or not,
 * and request errors go to OnApiFailureAction.
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.aldanor.app.api.ActivityRegisApi;
import com.aldanor.app.api.OnApiFailureAction;

import rx.android.schedulers.AndroidSchedulers;

public class JoinActivtyActivity extends BaseActivity {
    /**
     * Callers pass the activity id under this key as a String extra.
     */
    public static final String KEY_ID = "id";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_name)
    EditText etName;


    ActivityRegisApi mRegisApi;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_join_activity);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("活动报名");

        id = getIntent().getStringExtra(KEY_ID);
        mRegisApi = AldaNorApp.createApi(this,ActivityRegisApi.class);

    }

    @OnClick(R.id.btn_join)
    public void joinClick(View v){
        // Because && short-circuits, an empty phone field shakes only that field, and the name is
        // not checked until the phone is filled.
        if (verifyEditNotEmpty(etPhoneNumber) && verifyEditNotEmpty(etName)) {

            String mobile = etPhoneNumber.getText().toString();
            String name = etName.getText().toString();

            mRegisApi.join(id, name, mobile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()){
                            // On success the screen closes, but the response message is still
                            // shown on the next line.
                            finish();
                        }
                        response.showMsg(getActivity());
                    }, new OnApiFailureAction(getActivity()));

        }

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

    /**
     * Returns false and shakes the field's parent view for 800 ms when the text is empty.
     * TextUtils.isEmpty only checks for null or zero length, so text of only spaces counts as
     * filled.
     */
    public boolean verifyEditNotEmpty(EditText et) {
        if (TextUtils.isEmpty(et.getText().toString())) {
            YoYo.with(Techniques.Shake).duration(800)
                    .playOn((View) et.getParent());
            return false;
        }
        return true;
    }
}
