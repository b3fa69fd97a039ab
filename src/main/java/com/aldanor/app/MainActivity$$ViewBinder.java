/*
 * Binds MainActivity's pager, tab layout and "new" badge by id in bind and clears them in unbind.
 */
package com.aldanor.app;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.aldanor.app.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source and stored in the target's package-private field. The quoted
   * field name is used in the error ButterKnife raises when the view is missing or has the wrong
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
    target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
  }

  /**
   * Drops the three view references so the activity no longer holds them after it is unbound.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTabLayout = null;
    target.tvNew = null;
  }
}
