/*
 * Lets the user pick a major for the school whose id arrives in the intent, and hands the chosen
 * Major back to the caller. onCreate sets up the toolbar and list, then requests the majors and
 * fills a list that the adapter and the click handler share. Tapping a row returns that Major
 * under EXTRA_MAJOR with RESULT_OK. The request's subscription is kept so onDestroy can cancel it.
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

import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.UserRegisterApi;
import com.aldanor.app.model.Major;
import com.aldanor.app.ui.adapter.MajorAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.utils.ToastCenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MajorChooseActivity extends BaseActivity {
	public static final String EXTRA_MAJOR = "MAJOR";
	public static final String EXTRA_SCHOOL_ID = "school_id";

	@Bind(R.id.list)
	RecyclerView mRecyclerView;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	List<Major> mMajorList;

	Subscription mSubscription;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_choose);
		// Created before the adapter, which wraps this same list, so later in-place updates reach
		// the screen.
		mMajorList = new ArrayList<>();
		// Must run before the toolbar and recycler fields are used, as they are null until bound.
		ButterKnife.bind(this);
		// 设置自定义的toolbar
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		assert actionBar != null;
		actionBar.setDisplayHomeAsUpEnabled(true);
		setTitle("选择专业");
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(new MajorAdapter(mMajorList));

		String schoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
		getPgDialog().show();
		// Asks for the school's majors with arguments 0 and 300, with results delivered on the
		// main thread so the views can be touched.
		mSubscription = AldaNorApp.createApi(this, UserRegisterApi.class).getProfeList(schoolId, 0, 300).observeOn(AndroidSchedulers.mainThread())
				.subscribe(listResponse -> {
					dissmissPg();
					// Skips UI updates if the activity is already closing.
					if (!isFinishing()){
						if(listResponse.isSuccess()){
							// Clearing before addAll replaces, rather than appends to, any earlier
							// contents.
							mMajorList.clear();
							mMajorList.addAll(listResponse.data);
							mRecyclerView.getAdapter().notifyDataSetChanged();
						} else {
							ToastCenter.showToastLong(getActivity(), listResponse.msg);
						}
					}
				}, new OnApiFailureAction(getActivity()){
					@Override
					public void call (Throwable throwable)
					{
						super.call(throwable);
						// Failures also hide the progress dialog after the shared failure handling
						// runs.
						dissmissPg();
					}
				});
		mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick (View view, int position)
			{
				// The position indexes mMajorList, the same list the adapter shows.
				Major major = mMajorList.get(position);
				Intent intent = new Intent();
				intent.putExtra(EXTRA_MAJOR, major);
				setResult(RESULT_OK, intent);
				finish();
			}
		}));
	}

	@Override
	protected void onDestroy ()
	{
		// Cancels a pending request so its callbacks cannot touch a destroyed activity.
		mSubscription.unsubscribe();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar's up arrow acts like back, leaving without setting a result.
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
