/*
 * Shows the home tab: a banner pager, a grid of navigation icons, four fixed news slots and a list
 * of mixed news and activity items, all filled from one main-page request. onCreateView inflates
 * the data-binding layout, binds the view fields, sets adapters over mBannerList and mItemList,
 * and sends the first request. Pull-to-refresh sends it again, and so does a change of login state
 * found in onResumeFragment. Every reply goes through onResp on the main thread, which refills
 * both lists in place, notifies the adapters, fills the fixed slots and writes news1 with Paper.
 * mSubscription holds the latest request so that onDestroyView can cancel it.
 */
package com.aldanor.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.MainPageApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;
import com.aldanor.app.databinding.FmMainPageBinding;
import com.aldanor.app.model.MainPage;
import com.aldanor.app.model.MainPageItem;
import com.aldanor.app.model.User;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity;
import com.aldanor.app.ui.adapter.BannerAdapter;
import com.aldanor.app.ui.adapter.HomeActivityNewsAdapter;
import com.aldanor.app.ui.adapter.NavigationIconsAdapter;
import com.aldanor.app.ui.adapter.event.RecyclerItemClickListener;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.ui.adapter.manager.WrapLinearLayoutManager;
import com.aldanor.app.utils.ToastCenter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * AldaNor
 * <p>
 * 首页
 */
public class MainFragment extends TabBaseFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by the view
     * binder's unbind, so they are null before onCreateView runs.
     */
    @Bind(R.id.gv_navigation_icons) GridView gvNavigationIcons;
    @Bind(R.id.rv_home_activity) RecyclerView rvHomeActivNews;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.vp_banner) ViewPager mViewPager;
    /**
     * Holds the four fixed news title and subtitle views that bindNewsData fills directly, apart
     * from the ButterKnife fields.
     */
    FmMainPageBinding binding;
    MainPageApi mMainPageApi;

    /**
     * The banner and list adapters are built over these list objects, and onResp refills them in
     * place with clear and addAll before notifying, rather than assigning new lists.
     */
    List<MainPage.BannerEntity> mBannerList = new ArrayList<>();
    List<MainPageItem> mItemList = new ArrayList<>();
    /**
     * Login state as of view creation or the last onResumeFragment check; a difference from the
     * current state triggers a reload.
     */
    boolean mIsLoggedIn;
    /**
     * The latest main-page request, unsubscribed in onDestroyView.
     */
    Subscription mSubscription;

    /**
     * Paper key under which each successful reply's news1 list is written, replacing the previous
     * value.
     */
    public static final String EXTRA_COMMON_NEWS = "common_news";

    /**
     * Fills the four fixed slots from the first four items. For example, with two items, slots 0
     * and 1 show items 0 and 1, and slots 2 and 3 are blanked. Items past the fourth are ignored.
     */
    private void bindNewsData(List<MainPage.MainItem> activities) {
        Timber.d("news2 size is : %d", activities.size());
        TextView[] titles = new TextView[]{binding.tvNews1Title, binding.tvNews2Title, binding.tvNews3Title, binding
                .tvNews4Title};
        final TextView[] subTitles = new TextView[]{binding.tvNews1Subtitle, binding.tvNews2Subtitle, binding
                .tvNews3Subtitle, binding.tvNews4Subtitle};
        for (int i = 0, l = titles.length; i < l; i++) {
            if (activities.size() > i) {
                final MainPage.MainItem news = activities.get(i);
                titles[i].setText(news.title);
                subTitles[i].setText(news.description);
                // One listener is shared by the title and the subtitle, so tapping either one
                // opens the same item's ActivityDetailActivity with its id.
                View.OnClickListener listener = v -> {
                    Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                    intent.putExtra("ID", news.id);
                    startActivity(intent);
                };
                titles[i].setOnClickListener(listener);
                subTitles[i].setOnClickListener(listener);
            } else {
                // The text and the click listener set by an earlier response are both cleared.
                titles[i].setText("");
                subTitles[i].setText("");
                titles[i].setOnClickListener(null);
                subTitles[i].setOnClickListener(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
        // binding is null until onCreateView has run. Otherwise the context variable is refreshed
        // and executePendingBindings applies it now rather than on the next frame.
        if (null != binding) {
            binding.setContext(getContext());
            binding.executePendingBindings();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the root is returned from onCreateView, and the fragment
        // framework attaches it to the container.
        binding = FmMainPageBinding.inflate(LayoutInflater.from(getContext()), container, false);
        binding.setContext(getContext());
        binding.executePendingBindings();
        mIsLoggedIn = AldaNorApp.isLoggedIn(getContext());

        // Must come before the first use of any @Bind field below, because those fields are null
        // until this call.
        ButterKnife.bind(this, binding.getRoot());
        mMainPageApi = AldaNorApp.createApi(getContext(), MainPageApi.class);
        gvNavigationIcons.setAdapter(new NavigationIconsAdapter(getContext()));

        rvHomeActivNews.setLayoutManager(new WrapLinearLayoutManager(getContext()));
        rvHomeActivNews.setAdapter(new HomeActivityNewsAdapter(mItemList));
        rvHomeActivNews.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        getMainActivity().setSupportActionBar(mToolbar);

        final ActionBar actionBar = getMainActivity().getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayShowTitleEnabled(false);

        tvTitle.setText(R.string.home_page);

        mViewPager.setAdapter(new BannerAdapter(mBannerList));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Pull-to-refresh is enabled only while the banner is idle, so a sideways swipe
                // on the banner does not start a refresh.
                mSwipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });

        // Each refresh replaces mSubscription. The failure action also stops the spinner, since
        // onResp stops it only when a reply arrives.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSubscription = apiRequest(mMainPageApi)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onResp, new OnApiFailureAction(getContext()) {
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        });

        // First load, sent as soon as the view is built, before any refresh or login change.
        mSubscription = apiRequest(mMainPageApi)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResp, new OnApiFailureAction(getContext()));

        // Picks the detail screen by the tapped item's type. A MainNewsItem opens
        // NewsDetailActivity with extra "uid"; any other item is cast to MainItem and opens
        // ActivityDetailActivity with "ID". The position indexes mItemList, whose order the
        // adapter shows.
        rvHomeActivNews.addOnItemTouchListener(new RecyclerItemClickListener(
                getContext(),
                (view, position) -> {
                    MainPageItem item = mItemList.get(position);
                    if (item instanceof MainPage.MainNewsItem) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("uid", ((MainPage.MainNewsItem) item).id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ActivityDetailActivity.class);
                        intent.putExtra("ID", ((MainPage.MainItem) item).id);
                        startActivity(intent);
                    }
                }));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // A reply after this would touch released views, or a null context once detached.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread through observeOn in each request. The spinner stops on any reply.
     * On success the list order becomes news2, then activity1, then news1, while activity2 goes to
     * the fixed slots instead. On failure only the reply's msg is shown, and the old data stays on
     * screen.
     */
    final Action1<Response<MainPage>> onResp = mainPage -> {
        mSwipeRefreshLayout.setRefreshing(false);

        if (mainPage.isSuccess()) {

            mBannerList.clear();
            mBannerList.addAll(mainPage.data.getBanner());
            // The banner list has just been refilled in place, so the pager adapter is told to
            // redraw from it.
            mViewPager.getAdapter().notifyDataSetChanged();

            mItemList.clear();
            mItemList.addAll(mainPage.data.getNews2());
            mItemList.addAll(mainPage.data.getActivity1());
            mItemList.addAll(mainPage.data.getNews1());

            bindNewsData(mainPage.data.getActivity2());
            rvHomeActivNews.getAdapter().notifyDataSetChanged();

            Paper.book().write(EXTRA_COMMON_NEWS, mainPage.data.getNews1());

        } else {
            ToastCenter.showToastLong(getContext(), mainPage.msg);
        }
    };

    /**
     * With no stored user, sends "0" for the uid and the school id and null for the code and the
     * token. With a user, sends that user's uid, school id, code and token. The request runs only
     * once it is subscribed to.
     */
    private Observable<Response<MainPage>> apiRequest(MainPageApi api) {
        Observable<Response<MainPage>> mainPageModule;
        if (null == AldaNorApp.getUser(getContext())) {
            mainPageModule = api.getMainPageModule("0", "0", null, null);
        } else {
            User user = AldaNorApp.getUser(getContext());
            mainPageModule = api.getMainPageModule(user.getUid(), user.getSchool_id(), user.getRandCode(),
                    user.getToken());
        }
        return mainPageModule;
    }

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        Timber.d("mIsLogin " + mIsLoggedIn);
        // Reloads only when login state has changed since the last check. For example, after
        // logging in and returning, the stored false differs from true, so mIsLoggedIn becomes
        // true and a request with the user's credentials replaces mSubscription.
        if (mIsLoggedIn != AldaNorApp.isLoggedIn(getContext())) {

            mIsLoggedIn = AldaNorApp.isLoggedIn(getContext());

            mSubscription = apiRequest(mMainPageApi)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onResp, new OnApiFailureAction(getContext()));
        }
    }
}
