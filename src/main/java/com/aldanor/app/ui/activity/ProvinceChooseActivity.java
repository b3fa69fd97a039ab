/*
 * Lists the provinces (the areas under the root pid "0") and lets the user pick one, then opens
 * CityChooseActivity for that province. The city screen's RESULT_OK data, holding the province
 * under "province" and the city under "city", is handed back unchanged as this screen's result.
 * Like CityChooseActivity, the list is shown from the Paper cache under the pid first and then
 * replaced by the area API's answer, which is cached again.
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
import com.aldanor.app.api.AreaListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.model.City;
import com.aldanor.app.ui.adapter.AreaAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.utils.ToastCenter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ProvinceChooseActivity extends BaseActivity {

    /**
     * Parent id of the provinces in Api/Area/lists; also their cache key.
     */
    private static final String ROOT_PID = "0";
    private static final int REQ_CITY = 1;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    List<City> mProvinceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose);
        mProvinceList = new ArrayList<>();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_choose_province);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new AreaAdapter(mProvinceList));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                (View view, int position) -> {
                    Intent intent = new Intent(this, CityChooseActivity.class);
                    intent.putExtra(CityChooseActivity.KEY_PROVINCE, mProvinceList.get(position));
                    startActivityForResult(intent, REQ_CITY);
                }));

        if (Paper.book().exist(ROOT_PID)) {
            mProvinceList.addAll((List<City>) Paper.book().read(ROOT_PID));
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }

        AldaNorApp.createApi(this, AreaListApi.class)
                .getAreaList(ROOT_PID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(areaResponse -> {
                    if (areaResponse.isSuccess()) {
                        List<City> temp = areaResponse.data;
                        mProvinceList.clear();
                        mProvinceList.addAll(temp);
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        Paper.book().write(ROOT_PID, temp);
                    } else {
                        ToastCenter.showToastLong(getActivity(), areaResponse.msg);
                    }
                }, new OnApiFailureAction(getActivity()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city choice leaves the user on the province list.
        if (REQ_CITY == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data);
            finish();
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
}
