/*
 * Builds the discover tab: its toolbar becomes the activity's action bar, and three entries open
 * news, campus circle or activities, sending logged-out users to login instead. A small unread
 * badge mirrors the main activity's own badge: it is copied one second after the view is created,
 * handed to the main activity, and copied again whenever the fragment resumes.
 */
package com.aldanor.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.ui.activity.ActivityNewActivity;
import com.aldanor.app.ui.activity.CampusCircleActivity;
import com.aldanor.app.ui.activity.LoginActivity;
import com.aldanor.app.ui.activity.NewsListActivity;

import timber.log.Timber;

public class DiscoverFragment extends TabBaseFragment {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.dot_new)
    TextView tvDotNew;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fm_discover, container, false);
        ButterKnife.bind(this, rootView);

        // The copy runs one second later on this thread's looper, and only while the main activity
        // exists and is not finishing.
        new Handler().postDelayed(() -> {
            if (getMainActivity() != null && !getMainActivity().isFinishing()) {
                tvDotNew.setText(getMainActivity().getTvNew().getText());
                tvDotNew.setVisibility(getMainActivity().getTvNew().getVisibility());
                getMainActivity().setFragmentDotView(tvDotNew);
            }
        }, 1000L);

// Setting toolBar as the ActionBar
        getMainActivity().setSupportActionBar(mToolbar);
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        // actionBar is expected to be non-null after setSupportActionBar; the built-in title is
        // hidden and tvTitle shows the discover string instead.
        assert actionBar != null;
        actionBar.setDisplayShowTitleEnabled(false);
        tvTitle.setText(R.string.discover);

        return rootView;
    }

    @OnClick(R.id.tv_news_maker)
    public void newsClick(View v) {
        if (AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getActivity(), NewsListActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @OnClick(R.id.tv_campus_circle)
    public void campusCircle(View v) {
        if (!AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            Timber.d("tvDotNew.isShown(), " + tvDotNew.isShown());

            Intent intent = new Intent(getActivity(), CampusCircleActivity.class);
            // The next screen gets whether the badge is shown and its text plus an unread-message
            // suffix, for example badge "3" gives "3条未读消息".
            intent.putExtra("unread", tvDotNew.isShown());
            intent.putExtra("UNREAD_TEXT", tvDotNew.getText().toString() + "条未读消息");
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_activity)
    public void activityClick(View v) {
        if (!AldaNorApp.isLoggedIn(getContext())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ActivityNewActivity.class));
        }

    }

    /**
     * An empty argument bundle is attached; nothing here reads it.
     */
    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Routes the ordinary lifecycle resume through onResumeFragment, so the badge is refreshed
        // there as well.
        onResumeFragment();
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        // tvDotNew is null until onCreateView binds the views, so a call before that returns
        // early.
        if (tvDotNew == null) {
            Timber.d(">>>> tvDotNew == null");
            return;
        }
        tvDotNew.setText(getMainActivity().getTvNew().getText());
        Timber.d("OnResult >>> " + getMainActivity().getTvNew().getText());
        tvDotNew.setVisibility(getMainActivity().getTvNew().getVisibility());
    }
}
