/*
 * Lists the schools of the province and city whose ids arrive as "pro_id" and "city_id", and hands
 * the tapped School back to the caller under "University" with RESULT_OK. The request's
 * subscription is kept so onDestroy can cancel it.
 */
package com.aldanor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.UserRegisterApi;
import com.aldanor.app.model.School;
import com.aldanor.app.ui.adapter.SchoolListAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.utils.ToastCenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * onCreate builds the list over mSchoolList, reads the two ids, shows the progress dialog and
 * requests the schools. On the main thread the response refills mSchoolList in place, and either
 * callback closes the dialog. A tap ends the screen at once with the chosen row, whatever state
 * the request is in.
 */
public class UniversityChooseActivity extends BaseActivity {
    /**
     * Extra keys the caller sets before starting this screen; both are read as strings in
     * onCreate, and an absent one arrives as null.
     */
    public static final String EXTRA_PROVINCE_ID = "pro_id";
    public static final String EXTRA_CITY_ID = "city_id";
    /**
     * Key under which the tapped School is put into the result intent.
     */
    public static final String EXTRA_UNIVERSITY = "University";

    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * SchoolListAdapter reads this list by reference; the response handler clears and refills it
     * so the adapter keeps seeing the same list.
     */
    List<School> mSchoolList;

    /**
     * Set from the subscribe call in onCreate and unsubscribed in onDestroy, which stops any
     * response still on its way from reaching the callbacks.
     */
    Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose);
        mSchoolList = new ArrayList<>();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_choose_university);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new SchoolListAdapter(mSchoolList));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                (View view, int position) -> {
                    Intent intent = new Intent();
                    // position is the tapped row's index in mSchoolList, which backs the adapter,
                    // so get(position) is the School shown in that row.
                    intent.putExtra(EXTRA_UNIVERSITY, mSchoolList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }));

        String provinceId = getIntent().getStringExtra(EXTRA_PROVINCE_ID);
        String cityId = getIntent().getStringExtra(EXTRA_CITY_ID);
        // Shown before the request; both callbacks below dismiss it.
        getPgDialog().show();
        mSubscription = AldaNorApp.createApi(this, UserRegisterApi.class).getSchoolList(provinceId, cityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    // Dismissed before the isFinishing check, so the dialog closes even if a row
                    // was already tapped and the screen is finishing.
                    dissmissPg();
                    if (!isFinishing()) {
                        if (listResponse.isSuccess()) {
                            mSchoolList.clear();
                            mSchoolList.addAll(listResponse.data);
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            ToastCenter.showToastLong(getActivity(), listResponse.msg);
                        }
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
    protected void onDestroy() {
        // Cancels the school request before the activity is torn down, so neither callback runs
        // against a destroyed screen.
        mSubscription.unsubscribe();
        super.onDestroy();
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
