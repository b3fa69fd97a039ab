/*
 * Shows the cities of a province passed in the launching intent and returns the one the user picks
 * to the caller. onCreate binds the views, sets up the toolbar and attaches an adapter over
 * mCityList. It then fills that list from the Paper cache under the province id, if a cached copy
 * exists. Next it requests the list from the area API and, on success, replaces the list contents
 * and writes them back to the cache. Tapping a row puts both the province and the chosen city into
 * the result and finishes the activity.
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
import com.aldanor.app.api.AreaListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.model.City;
import com.aldanor.app.ui.adapter.AreaAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.utils.ToastCenter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CityChooseActivity extends BaseActivity  {

    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    /**
     * The single list the adapter reads, which is cleared and refilled in place and never
     * replaced, so the adapter always reflects its current contents.
     */
    List<City> mCityList;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    Subscription mSubscription;

    /**
     * The caller passes the province under KEY_PROVINCE, and the result carries it again together
     * with the city under KEY_CITY.
     */
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose);
        mCityList = new ArrayList<City>();
        // Binding has to follow setContentView so the ids resolve, and has to precede the first
        // use of mToolbar and mRecyclerView.
        ButterKnife.bind(this);
        // province.id is used both as the cache key and as the API argument, so the caller must
        // supply a City under this key.
        final City province = getIntent().getParcelableExtra(KEY_PROVINCE);
        {
            setSupportActionBar(mToolbar);
            //ActionBar
            ActionBar actionBar = getSupportActionBar();
            assert actionBar != null;
            actionBar.setDisplayHomeAsUpEnabled(true);
            //title
            setTitle("\u9009\u62e9\u57ce\u5e02");
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new AreaAdapter(mCityList));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                (View view, int position) -> {
                    Intent data = new Intent();
                    data.putExtra(KEY_PROVINCE, province);
                    data.putExtra(KEY_CITY, mCityList.get(position));
                    setResult(RESULT_OK, data);
                    finish();
                }));


        // Show the cached cities of this province first
        if (Paper.book().exist(province.id)) {
            // Cached rows are shown immediately, before the network reply arrives.
            mCityList.addAll(Paper.book().read(province.id));
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

        // Results are observed on the main thread because the callback modifies mCityList and the
        // adapter.
        mSubscription = AldaNorApp.createApi(this, AreaListApi.class)
                .getAreaList(province.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(areaResponse -> {
                    if (areaResponse.isSuccess()) {
                        List<City> cities = areaResponse.data;
                        mCityList.clear();
                        mCityList.addAll(cities);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        // The cache is overwritten after every successful load, so the next visit
                        // shows the latest list first.
                        Paper.book().write(province.id, cities);
                    } else {
                        // On a failed response the current rows stay as they are and the server
                        // message is shown, while transport errors go to OnApiFailureAction.
                        ToastCenter.showToastLong(getActivity(), areaResponse.msg);
                    }
                }, new OnApiFailureAction(getActivity()));

    }

    /*
     * The toolbar's up button goes back; every item is then passed on to
     * the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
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
