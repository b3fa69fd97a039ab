/*
 * Shows one job's details. onCreate reads the job id from the launching intent, requests the job
 * from the API, and on success puts the result into the data binding, which the comment, phone and
 * company-link handlers then read. Until a successful response arrives the binding's info is null,
 * so those handlers do nothing. The share object is injected by Dagger at the end of onCreate and
 * shown from the share menu item. onDestroy cancels the request subscription.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.JobInfoApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.databinding.AcJobDetailBinding;
import com.aldanor.app.di.component.DaggerShareComponent;
import com.aldanor.app.di.module.ShareModule;
import com.aldanor.app.utils.ToastCenter;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class JobDetailActivity extends BaseActivity {
    /**
     * Callers must pass the job id under this key; onCreate reads it with getStringExtra, so it
     * has to be a String extra.
     */
    public static final String KEY_JOB_ID = "uid";
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Filled in by the DaggerShareComponent inject call at the end of onCreate and null before it.
     */
    @Inject
    OnekeyShare mOnekeyShare;

    AcJobDetailBinding mBinding;

    /**
     * Holds the job-info request so onDestroy can cancel it.
     */
    Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.ac_job_detail);
        // Must follow setContentView, because it looks up the toolbar and click targets in the
        // view hierarchy that call has just set.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar!= null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.job_detail);

        // Null if the extra is missing; it is passed to getJobInfo without a check.
        String id = getIntent().getStringExtra(KEY_JOB_ID);

        // ORs the underline flag into the existing paint flags, so the company name looks like a
        // link while its other flags are kept.
        mBinding.tvCompany.setPaintFlags(mBinding.tvCompany.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);

        JobInfoApi infoApi = AldaNorApp.createApi(this, JobInfoApi.class);
        // Results are delivered on the main thread, so the callback can touch the binding and
        // views.
        mSubscription = infoApi.getJobInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jobInfoResponse -> {
                    if (jobInfoResponse.isSuccess()) {
                        mBinding.setInfo(jobInfoResponse.data);
                        // Applies the new info to the views right away instead of on the next
                        // frame, before the click listener is attached.
                        mBinding.executePendingBindings();
                        // The company link only becomes clickable after a successful load, so the
                        // lambda can read cid and company_comment from the captured response.
                        mBinding.tvCompany.setOnClickListener(v->{
                            Intent intent = new Intent(getActivity(),
                                    CompanyInfoActivity.class);
                            intent.putExtra(CompanyInfoActivity.KEY_COMPANY_ID,
                                    jobInfoResponse.data.cid);
                            intent.putExtra(CompanyInfoActivity.KEY_COMPANY_COMMENT_COUNT,
                                    jobInfoResponse.data.company_comment);
                            startActivity(intent);
                        });
                    } else {
                        ToastCenter.showToastLong(getActivity(), jobInfoResponse.msg);
                    }

                }, new OnApiFailureAction(getActivity()));

        // Injection runs after the request has started; mOnekeyShare is only used later, from the
        // share menu item.
        DaggerShareComponent.builder().shareModule(new ShareModule(this)).build().inject(this);

    }


    @OnClick(R.id.tv_comment)
    public void commentClick(){
        // Null info means the job has not loaded yet or failed to load, so the tap is ignored.
        if (mBinding.getInfo() !=null){
            Intent intent = new Intent(this, CompanyInfoActivity.class);
            intent.putExtra(CompanyInfoActivity.KEY_COMPANY_ID, mBinding.getInfo().cid);
            // Unlike the company link, this opens CompanyInfoActivity with the comment flag set.
            intent.putExtra(CompanyInfoActivity.KEY_IS_COMMENT, true);
            intent.putExtra(CompanyInfoActivity.KEY_COMPANY_COMMENT_COUNT,
                    mBinding.getInfo().company_comment);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_onekey_call)
    public void phoneCallClick(View v){
        if (mBinding.getInfo() !=null){
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in, rather than
            // placing the call.
            Uri uri = Uri.parse("tel:"+mBinding.getInfo().tel);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow behaves like the back button.
            super.onBackPressed();
        }else if (id == R.id.action_share) {
           mOnekeyShare.show(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request so its callbacks cannot touch a destroyed activity.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
