package com.aldanor.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.AreaListApi;
import com.aldanor.app.api.JobListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.model.City;
import com.aldanor.app.model.Job;
import com.aldanor.app.ui.activity.CityChooseActivity;
import com.aldanor.app.ui.activity.JobDetailActivity;
import com.aldanor.app.ui.activity.ProvinceChooseActivity;
import com.aldanor.app.ui.adapter.JobsAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.ui.widget.DropDownMenu;
import com.aldanor.app.utils.ToastCenter;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Job list tab. Its filters, city and keyword all live in mParams, which every request reuses, so
 * each change keeps the other filters in place.
 */
public class JobsFragment extends TabBaseFragment {

    public static final String KEY_CURRENT_CITY = "city";

    @Bind(R.id.toolbar_jobs)
    Toolbar mToolbar;

    @Bind(R.id.rv_jobs)
    SuperRecyclerView ptrView;

    @Bind(R.id.tv_city_choose)
    TextView tvCityChoose;

    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    @Bind(R.id.et_search)
    EditText etSearch;

    RecyclerView mRecyclerView;


    private JobListApi jobListApi;
    private Subscription mSubscription;

    private List<Job> mJobList = new ArrayList<>();

    JobListApi.Params mParams = new JobListApi.Params();

    AreaListApi areaListApi;

    @OnClick(R.id.tv_city_choose)
    public void onCityChooseClick(View v) {
        // 城市选择
        Intent intent = new Intent(getActivity(), ProvinceChooseActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jobListApi = AldaNorApp.createApi(getContext(), JobListApi.class);
    }

    /**
     * Runs on the main thread. Offset 0 means the first page, so the list is replaced, while later
     * pages are appended. A page shorter than row turns off load-more by setting the threshold to
     * 0. A refresh, a filter, a search or a new city sets it back to 1.
     */
    private final Action1<Response<List<Job>>> onResponse = response -> {
        if (response.isSuccess()) {
            if (mParams.offset == 0) {
                mJobList.clear();
            }
            if (response.data.size() < mParams.row) {
                ptrView.setNumberBeforeMoreIsCalled(0);
            }
            mJobList.addAll(response.data);
            ptrView.getAdapter().notifyDataSetChanged();
        } else {
            ToastCenter.showToastLong(getActivity(), response.msg);
        }
    };

    /**
     * Sends a request with the current mParams. Whether the result replaces or extends the list
     * depends on mParams.offset at the moment the response arrives, so a request still on its way
     * is dropped first: a late later page would otherwise replace a refreshed list.
     */
    private void getData() {
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = jobListApi.getJobList(mParams.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResponse, new OnApiFailureAction(getActivity()));
    }

    final String[] typeItems = {"不限类别", "兼职", "全职", "实习"};
    String[] areaItems = {"不限地区"};
    final String[] orderItems = {"默认排序", "价格", "附近", "发布时间"};
    final String[] defaultTitles = {"不限类别", "不限地区", "默认排序"};


    List<String[]> items;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fm_jobs, container, false);
        ButterKnife.bind(this, rootView);

        mRecyclerView = ptrView.getRecyclerView();

        getMainActivity().setSupportActionBar(mToolbar);

        ActionBar actionBar = getMainActivity().getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayShowTitleEnabled(false);

        // start 配置

        mDropDownMenu.setmMenuCount(3);
        mDropDownMenu.setDefaultMenuTitle(defaultTitles);

        items = new ArrayList<>();
        items.add(typeItems);
        items.add(areaItems);
        items.add(orderItems);


        // Reads the district list cached under the city id, before the saved current city is
        // applied below. At this point mParams.shi still has whatever value the Params object
        // started with.
        setCurrentAreaList(Paper.book().read(mParams.shi, null));

        mDropDownMenu.setmMenuTitleTextSize(14);
        mDropDownMenu.setmMenuListTextColor(ContextCompat.getColor(getActivity(), R.color.text_120));
        mDropDownMenu.setmMenuBackColor(ContextCompat.getColor(getActivity(), R.color.white));
        mDropDownMenu.setmMenuTitleTextColor(ContextCompat.getColor(getActivity(), R.color.text_120));


        mDropDownMenu.setMenuSelectedListener((view, itemIndex, menuIndex) -> {
            if (menuIndex == 0) {
                // Item 0 ("不限类别") becomes -1. Any other item passes its index straight through as
                // the type, so the order of typeItems has to match the server's type codes.
                mParams.type = itemIndex == 0 ? -1 : itemIndex;
            } else if (menuIndex == 1) {
                // The cached list is read again here, not kept, so it matches whatever areaItems
                // was built from for the current mParams.shi.
                List<City> cities = Paper.book().read(mParams.shi, null);

                // Item 0 is "不限地区". Item k maps to cities[k - 1], mirroring how areaItems is built
                // in setCurrentAreaList.
                if (itemIndex <= 0) {
                    mParams.qu = null;
                } else {

                    if (cities != null) {
                        mParams.qu = cities.get(itemIndex - 1).id;
                    }
                }

            } else if (menuIndex == 2) {
                // Items 0 and 3 both map to "time". Any index outside 0..3 leaves the previous
                // order unchanged.
                switch (itemIndex) {
                    case 0:
                        mParams.order = "time";
                        break;
                    case 1:
                        mParams.order = "price";
                        break;
                    case 2:
                        mParams.order = "near";
                        break;
                    case 3:
                        mParams.order = "time";
                        break;
                }
            }

            // A new filter reloads from the first page, with load-more on again.
            mParams.offset = 0;
            ptrView.setNumberBeforeMoreIsCalled(1);
            getData();
        });

        // Fallback city id, used when no city has been saved. A saved city under KEY_CURRENT_CITY
        // overrides it.
        mParams.shi = "450100";
        City city = Paper.book().read(KEY_CURRENT_CITY, null);
        if (city != null) {
            mParams.shi = city.id;

            tvCityChoose.setText(city.title);
        }

        // Must run after shi is settled, so that the district request and its cache key match the
        // shown city.
        getAreaList();

        // end 配置


        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ptrView.setAdapter(new JobsAdapter(mJobList));

        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), (view, position) -> {
            // The position indexes mJobList directly, so the adapter has to show the list
            // one-to-one, with no header rows.
            Job job = mJobList.get(position);
            Intent intent = new Intent(getActivity(), JobDetailActivity.class);
            intent.putExtra(JobDetailActivity.KEY_JOB_ID, job.id);
            startActivity(intent);
        }));

        ptrView.setRefreshListener(() -> {
            // Re-enables load-more, in case the previous short page turned it off.
            ptrView.setNumberBeforeMoreIsCalled(1);
            mParams.offset = 0;
            getData();
        });

        ptrView.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) -> {
            // Moves forward one page. For example, with row 20, offsets go 0, 20, 40.
            mParams.offset += mParams.row;
            getData();
        }, 1);

        getData();

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    String keyword = etSearch.getText().toString().trim();

                    // The search reloads from the first page, with load-more on again.
                    mParams.keyword = keyword;
                    mParams.offset = 0;
                    ptrView.setNumberBeforeMoreIsCalled(1);

                    getData();
                    // Returning true consumes only the Enter key-down. Other keys reach the
                    // EditText as usual.
                    flag = true;
                }
                return flag;
            }
        });

        return rootView;
    }

    /**
     * Skips the request when shi is empty. On success the list is cached under the city id and the
     * region menu is rebuilt, if that city is still the current one.
     */
    private void getAreaList() {
        areaListApi = AldaNorApp.createApi(getActivity(), AreaListApi.class);

        Timber.d("市id = %s", mParams.shi);

        if (!TextUtils.isEmpty(mParams.shi)) {
            final String shi = mParams.shi;
            areaListApi.getAreaList(shi)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listResponse -> {
                        if (listResponse.isSuccess()) {
                            if (listResponse.data != null) {
                                List<City> cities = listResponse.data;
                                // Caches under the city id the request was sent for. If the city
                                // changed in the meantime, the menu keeps the newer city's list.
                                Paper.book().write(shi, cities);
                                if (shi.equals(mParams.shi)) {
                                    setCurrentAreaList(cities);
                                }
                            }
                        }
                    }, new OnApiFailureAction(getActivity()));
        }
    }

    /**
     * A null list leaves the menu unchanged. Otherwise areaItems gets an extra leading "不限地区", so
     * for example 3 districts give 4 entries, and item k maps to areaList[k - 1].
     */
    private void setCurrentAreaList(List<City> areaList) {
        if (areaList != null) {
            Timber.d(mParams.shi + " setCurrentAreaList size = %d", areaList.size());
            areaItems = new String[areaList.size() + 1];
            areaItems[0] = "不限地区";

            for (int k = 1; k < areaItems.length; k++) {
                areaItems[k] = areaList.get(k - 1).title;
                Timber.d("areaItems[%d], %s", k, areaItems[k]);
            }

            // items must already be built in onCreateView before this method is called, because
            // slot 1 is the region menu.
            items.set(1, areaItems);

            mDropDownMenu.setmMenuItems(items);

        }
    }

    public JobsFragment() {
        // Required empty public constructor
    }


    public static JobsFragment newInstance() {
        JobsFragment fragment = new JobsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the startActivityForResult call in onCityChooseClick.
        if (1 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {

                final City city = data.getParcelableExtra(CityChooseActivity.KEY_CITY);

                tvCityChoose.setText(String.format("%s", city.title));

                // 设置当前城市
                mParams.shi = city.id;
                // A district id from the previous city would not apply to the new one, so it is
                // cleared.
                mParams.qu = null;

                // The new city is loaded from the first page, with load-more on again.
                mParams.offset = 0;
                ptrView.setNumberBeforeMoreIsCalled(1);
                getData();

                Timber.d("选择了城市 %s", city.toString());

                // 根据城市id获取城市的下级地区
                if (Paper.book().exist(city.id)) {

                    // Uses the cached district list when it exists, and fetches it only on a cache
                    // miss.
                    setCurrentAreaList(Paper.book().read(city.id));
                } else {
                    getAreaList();
                }

                // 写入目前的城市
                Paper.book().write(KEY_CURRENT_CITY, city);

            }

        }
    }
}
