/*
 * All the clubs of the user's school (Api/Shetuan/lists), each with follow and unfollow buttons
 * and a link to its detail page (SchoolClubAdapter). The list is loaded on every resume, so a
 * follow changed on the detail page shows up on return.
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.SheTuanDetailApi;
import com.aldanor.app.model.Club;
import com.aldanor.app.ui.adapter.SchoolClubAdapter;
import com.aldanor.app.utils.ToastCenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * onCreate sets up the toolbar and gives mClubList to SchoolClubAdapter by reference. onResume
 * then requests the club list and, on the main thread, refills that same list in place, so the
 * adapter shows the new rows once it is notified. A server-side error is shown as a long toast of
 * its message, and request failures go to OnApiFailureAction.
 */
public class SchoolClubsActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_clubs)
    RecyclerView mRecyclerView;

    /**
     * The adapter reads this list by reference, so it must be cleared and refilled rather than
     * replaced, or the adapter keeps showing the old list.
     */
    List<Club> mClubList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_school_clubs);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_school_clubs);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new SchoolClubAdapter(this, mClubList));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // observeOn moves both callbacks to the main thread, which the list and adapter updates
        // below need.
        AldaNorApp.createApi(this, SheTuanDetailApi.class)
                .getSheTuanList(0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    // A response that arrives after finish() is dropped, so a closing screen does
                    // not refresh its rows.
                    if (isFinishing()) {
                        return;
                    }
                    if (listResponse.isSuccess()) {
                        mClubList.clear();
                        mClubList.addAll(listResponse.data);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        ToastCenter.showToastLong(getActivity(), listResponse.msg);
                    }
                }, new OnApiFailureAction(getActivity()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up (android.R.id.home) acts like Back; other items go straight to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
