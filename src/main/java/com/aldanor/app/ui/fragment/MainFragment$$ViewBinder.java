/*
 * Connects each view field of a MainFragment to the view with the matching id inside the given
 * source, and releases those fields again. bind runs one lookup per field, in two steps:
 * findRequiredView, then castView into the field's declared type. unbind sets the same six fields
 * to null, so the fragment holds none of the views afterwards.
 */
package com.aldanor.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MainFragment$$ViewBinder<T extends com.aldanor.app.ui.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from the source, and the quoted
    // field name goes into that failure's message.
    view = finder.findRequiredView(source, R.id.gv_navigation_icons, "field 'gvNavigationIcons'");
    // castView checks that the found view fits the field's declared type, for example a GridView
    // for gvNavigationIcons.
    target.gvNavigationIcons = finder.castView(view, R.id.gv_navigation_icons, "field 'gvNavigationIcons'");
    view = finder.findRequiredView(source, R.id.rv_home_activity, "field 'rvHomeActivNews'");
    target.rvHomeActivNews = finder.castView(view, R.id.rv_home_activity, "field 'rvHomeActivNews'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_banner, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // These are the same six fields that bind fills; a field added to bind needs a matching reset
    // here.
    target.gvNavigationIcons = null;
    target.rvHomeActivNews = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mViewPager = null;
  }
}
