/*
 * The launcher: a ViewPager holding the four tabs (home, jobs, discover, me) under a TabLayout.
 * All four pages are kept alive, and on a page change the old page's fragment is told it is paused
 * and the new one that it is resumed. The activity also owns the "new moods" badge on the Discover
 * tab: it asks FindNewApi for the count whenever it resumes (logged in only) and copies the badge
 * to the dot view the Discover fragment registers. Activity results reach the fragments that
 * started the activities through FragmentActivity's own onActivityResult.
 */
package com.aldanor.app;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aldanor.app.api.FindNewApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.ui.fragment.DiscoverFragment;
import com.aldanor.app.ui.fragment.FragmentLifecycle;
import com.aldanor.app.ui.fragment.JobsFragment;
import com.aldanor.app.ui.fragment.MainFragment;
import com.aldanor.app.ui.fragment.MySelfFragment;
import com.aldanor.app.utils.DataManager;

import rx.android.schedulers.AndroidSchedulers;

public class MainActivity extends BaseActivity {

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.tv_new)
    TextView tvNew;

    /**
     * The Discover fragment's own badge, which mirrors tvNew; null until the fragment registers it.
     */
    TextView mFragmentDotView;

    private TabPagerAdapter mPagerAdapter;
    private int mCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Caches the activity categories that the activity screens read from DataManager.
        new DataManager(this).initAllData();

        mPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps all four pages alive, so each fragment's views and requests survive tab switches.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                FragmentLifecycle oldPage = mPagerAdapter.getPage(mCurrentPosition);
                if (oldPage != null) {
                    oldPage.onPauseFragment();
                }
                FragmentLifecycle newPage = mPagerAdapter.getPage(position);
                if (newPage != null) {
                    newPage.onResumeFragment();
                }
                mCurrentPosition = position;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs at start too, since onResume follows onCreate.
        findNew();
    }

    /**
     * Shows the number of new moods on the badge, or hides it when there are none or nobody is
     * logged in.
     */
    private void findNew() {
        if (!AldaNorApp.isLoggedIn(this)) {
            setNewCount(0);
            return;
        }
        AldaNorApp.createApi(this, FindNewApi.class)
                .findNew()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isFinishing() && response.isSuccess()) {
                        setNewCount(response.data == null ? 0 : response.data);
                    }
                }, new OnApiFailureAction(this));
    }

    private void setNewCount(int count) {
        if (count > 0) {
            tvNew.setText(String.valueOf(count));
            tvNew.setVisibility(View.VISIBLE);
        } else {
            tvNew.setVisibility(View.GONE);
        }
        if (mFragmentDotView != null) {
            mFragmentDotView.setText(tvNew.getText());
            mFragmentDotView.setVisibility(tvNew.getVisibility());
        }
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public TextView getTvNew() {
        return tvNew;
    }

    public void setFragmentDotView(TextView dotView) {
        mFragmentDotView = dotView;
    }

    /**
     * The four tab pages. instantiateItem also returns the fragments the FragmentManager restored
     * after a recreation, so the pages are recorded there rather than when getItem creates them.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private final int[] mTitles = {R.string.home_page, R.string.jobs, R.string.discover, R.string.myself};
        private final Fragment[] mPages = new Fragment[mTitles.length];

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MainFragment.newInstance();
                case 1:
                    return JobsFragment.newInstance();
                case 2:
                    return DiscoverFragment.newInstance();
                default:
                    return MySelfFragment.newInstance();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mPages[position] = fragment;
            return fragment;
        }

        FragmentLifecycle getPage(int position) {
            return (FragmentLifecycle) mPages[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles[position]);
        }
    }
}
