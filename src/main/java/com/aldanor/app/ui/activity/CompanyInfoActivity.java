/*
 * Shows a company profile screen with three swipeable pages: an intro text, a paged job list, and
 * a paged comment list with a popup for posting comments. onCreate inflates the three page views,
 * wires their widgets and listeners, then starts getInfoData, getJobData and getCommentData. Each
 * of these observes its API reply on the main thread and updates the shared lists or views.
 * jobOffset and commentOffset hold the paging position: offset 0 replaces a list and larger
 * offsets append to it. The comment tab title reads commentCount, which bindData updates before
 * asking the pager to refresh.
 */
package com.aldanor.app.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldanor.app.BaseActivity;
import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.api.CommentApi;
import com.aldanor.app.api.CompanyInfoApi;
import com.aldanor.app.api.JobListApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.di.component.CommentComponent;
import com.aldanor.app.di.component.DaggerCommentComponent;
import com.aldanor.app.di.module.CommentModule;
import com.aldanor.app.model.Comment;
import com.aldanor.app.model.Company;
import com.aldanor.app.model.Job;
import com.aldanor.app.ui.adapter.ActivityCommentAdapter;
import com.aldanor.app.ui.adapter.JobsAdapter;
import com.aldanor.app.ui.adapter.manager.DividerItemDecoration;
import com.aldanor.app.ui.widget.PopupCommentView;
import com.aldanor.app.utils.ToastCenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jakewharton.rxbinding.view.RxView;
import com.linearlistview.LinearListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CompanyInfoActivity extends BaseActivity {
    /**
     * Intent extra keys: the company id, the comment count shown in the third tab title before
     * company info arrives, and a flag that opens the comment tab first.
     */
    public static final String KEY_COMPANY_ID = "Company";
    public static final String KEY_COMPANY_COMMENT_COUNT = "count";
    public static final String KEY_IS_COMMENT = "COMMENT";
    String id;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_register_time)
    TextView tvRegisterTime;
    private JobListApi mJobListApi;
    private List<Job> mJobList;
    private SuperRecyclerView mSuperRecyclerView;
    List<View> mViewList;
    private TextView tvCompanyIntro;
    CompanyInfoApi mCompanyInfoApi;
    CommentApi mCommentApi;
    private LinearListView lvComment;
    private List<Comment> mCommentList;
    PopupCommentView popupCommentView;
    PullToRefreshScrollView commentPtr;
    /**
     * Overwritten in onCreate by the intent extra, which is null if absent, and later by bindData;
     * it is formatted into the comment tab title.
     */
    String commentCount = "0";
    TextView tvWriteComment;
    /**
     * The offsets are the start indexes sent with each page request, and both limits are a page
     * size of 20; a reply shorter than the limit is treated as the last page.
     */
    private int jobOffset = 0;
    private final int jobLimit = 20;
    private int commentOffset = 0;
    private final int commentLimit = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_company_info);

        mJobListApi = AldaNorApp.createApi(this, JobListApi.class);
        mCommentApi = AldaNorApp.createApi(this, CommentApi.class);
        mJobList = new ArrayList<>();
        mViewList = new ArrayList<>();
        mCommentList = new ArrayList<>();

        ButterKnife.bind(this);

        commentCount = getIntent().getStringExtra(KEY_COMPANY_COMMENT_COUNT);

        // Inflated without a parent because SectionsPagerAdapter attaches and detaches them
        // itself; the order they are added to mViewList below gives pages 0, 1 and 2.
        View introPage = getLayoutInflater().inflate(R.layout.item_pager_company_intro, null);
        View jobsPage = getLayoutInflater().inflate(R.layout.item_pager_company_jobs, null);
        View commentPage = getLayoutInflater().inflate(R.layout.item_pager_company_comment, null);

        tvWriteComment = (TextView) commentPage.findViewById(R.id.tv_write_comment);
        commentPtr = ButterKnife.findById(commentPage, R.id.pull_to_refresh_scrollview);
        // Only pulling at the bottom is enabled, so the empty pull-down handler is not reached and
        // pull-up loads the next comment page.
        commentPtr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentPtr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances by commentLimit, so the next request starts right after the rows
                // already loaded.
                commentOffset += commentLimit;
                getCommentData();
            }
        });
        tvCompanyIntro = (TextView) introPage.findViewById(R.id.tv_intro);
        mSuperRecyclerView = (SuperRecyclerView) jobsPage.findViewById(R.id.rv_jobs);
        lvComment = (LinearListView) commentPage.findViewById(R.id.linear_list);
        lvComment.setAdapter(new ActivityCommentAdapter(mCommentList));

        mViewList.add(introPage);
        mViewList.add(jobsPage);
        mViewList.add(commentPage);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.company_intro);

        mCompanyInfoApi = AldaNorApp.createApi(this, CompanyInfoApi.class);
        id = getIntent().getStringExtra(KEY_COMPANY_ID);
        // With three pages, a limit of 3 keeps all of them attached while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new SectionsPagerAdapter(mViewList));

        tabLayout.setupWithViewPager(mViewPager);

        // Index 2 is the comment page, the third view added.
        if (getIntent().getBooleanExtra(KEY_IS_COMMENT, false)) {
            mViewPager.setCurrentItem(2);
        }


        getInfoData();
        mSuperRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        mSuperRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mSuperRecyclerView.setAdapter(new JobsAdapter(mJobList));

        mSuperRecyclerView.setRefreshListener(() -> {
            jobOffset = 0;
            getJobData();
            // Sets the load-more threshold back to 1; getJobData sets it to 0 on a short or failed
            // page.
            mSuperRecyclerView.setNumberBeforeMoreIsCalled(1);

        });
        // Runs when the list nears its end, with the threshold 1 given below; it adds one page to
        // the offset and appends the result.
        mSuperRecyclerView.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition)
                -> {
            jobOffset += jobLimit;
            getJobData();
        }, 1);// 1 item before the end of the list

        popupCommentView = new PopupCommentView(this);
        // Posts the text and, on a reply, reloads comments and company info so both the list and
        // the count in the tab title update; the popup is dismissed right away without waiting for
        // the reply.
        popupCommentView.setOnSendClickListener(v -> {
            mCommentApi.addCompanyComment(id, popupCommentView.getCommentText())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response ->
                    {
                        commentOffset = 0;
                        getCommentData();
                        getInfoData();
                        ToastCenter.showToastLong(getActivity(), response.msg);
                    }, new OnApiFailureAction(getActivity()));
            popupCommentView.dismiss();

        });

        // Taps on the write-comment text open the popup anchored to the comment page view.
        RxView.clicks(tvWriteComment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aVoid) -> popupCommentView.show(commentPage));

        getJobData();
        getCommentData();

        // CommentModule gets the shared comment list, the company type, the company id and a reload
        // of the first comment page as a callback; the component built from it supplies the comment list's
        // item click listener.
        CommentComponent commentComponent = DaggerCommentComponent.builder().commentModule(new
                CommentModule(this, mCommentList, CommentApi.TYPE_COMPANY, id, () -> {
                    commentOffset = 0;
                    getCommentData();
                })).build();
        lvComment.setOnItemClickListener(commentComponent.onItemClickListener());

    }

    /**
     * Fetches the company by id: a success reply goes to bindData, otherwise its message is
     * toasted, and request errors go to OnApiFailureAction.
     */
    private void getInfoData() {
        mCompanyInfoApi.getCompanyInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess())
                        bindData(response.data);
                    else {
                        ToastCenter.showToastLong(getActivity(), response.msg);
                    }
                }, new OnApiFailureAction(getActivity()));
    }

    /**
     * Loads one job page at jobOffset. When the offset is 0 the list is cleared before the success
     * check, so a failed refresh leaves it empty. A page shorter than 20, for example 7 jobs, or a
     * failed reply sets the load-more threshold to 0 instead of the 1 set in onCreate and on
     * refresh.
     */
    private void getJobData() {
        mJobListApi.getJobList(id, jobOffset, jobLimit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    if (jobOffset == 0) {
                        mJobList.clear();
                    }

                    if (listResponse.isSuccess()) {
                        mJobList.addAll(listResponse.data);
                        mSuperRecyclerView.getAdapter().notifyDataSetChanged();
                        if (listResponse.data.size() < jobLimit) {
                            mSuperRecyclerView.setNumberBeforeMoreIsCalled(0);
                        }
                    } else {
                        ToastCenter.showToastLong(getActivity(), listResponse.msg);
                        mSuperRecyclerView.getAdapter().notifyDataSetChanged();
                        mSuperRecyclerView.setNumberBeforeMoreIsCalled(0);
                    }
                }, new OnApiFailureAction(this));
    }

    /**
     * Loads one comment page at commentOffset. Offset 0 replaces the list and later offsets
     * append; a null data list adds nothing. A page shorter than 20 turns pulling off; for
     * example, 12 comments at offset 20 ends paging. It is also handed to CommentModule as a
     * reload callback.
     */
    final void getCommentData() {
        mCommentApi.getCompanyCommentList(id, commentOffset, commentLimit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResponse -> {
                    // Runs before the success check, so the pull indicator stops for any reply
                    // that arrives.
                    commentPtr.onRefreshComplete();
                    if (listResponse.isSuccess()) {
                        if (commentOffset == 0) {
                            mCommentList.clear();
                        }
                        if (listResponse.data != null) {
                            mCommentList.addAll(listResponse.data);
                            if (listResponse.data.size() < commentLimit) {
                                commentPtr.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }

                        ((BaseAdapter) lvComment.getAdapter()).notifyDataSetChanged();
                    }
                }, new OnApiFailureAction(getActivity()));
    }


    /**
     * A null company is ignored. Otherwise it stores the server comment count, fills the header
     * and intro page, and loads the logo with a placeholder image.
     */
    private void bindData(Company company) {
        if (company != null) {
            commentCount = company.comment_count;

            tvName.setText(company.title);
            tvRegisterTime.setText(getString(R.string.register_time, company.reg_time));
            tvCompanyIntro.setText(company.content);
            Glide.with(this).load(company.logo).placeholder(R.drawable.default_image_item).into
                    (ivLogo);

            // Tabs set up with this pager rebuild their titles on this change, so the comment tab
            // shows the new commentCount.
            mViewPager.getAdapter().notifyDataSetChanged();
        }


    }

    /**
     * Up navigation acts like the back button; the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * A {@link PagerAdapter} that returns the view corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends PagerAdapter {
        /**
         * This is the same list the activity built, so a page position indexes straight into it.
         */
        private List<View> mViewList;

        public SectionsPagerAdapter(List<View> viewList) {
            mViewList = viewList;
        }


        /**
         * The first two tab titles are fixed strings and the third formats commentCount into a
         * resource string; any other position gets an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = "公司简介";
                    break;
                case 1:
                    title = "兼职岗位";
                    break;
                case 2:
                    title = getString(R.string.company_comment_count, commentCount);
                    break;
            }
            return title;
        }

        /**
         * Each page view is added on demand and returned as its own key, which isViewFromObject
         * compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the view but keeps it in the list, so a later instantiateItem re-adds the same
         * instance with its contents.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }
}
