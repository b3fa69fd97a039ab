/*
 * Connects MyCommentActivity's view fields to its layout: bind finds each required view by id in
 * source and stores it on target, cast to the field's type, and unbind sets the same four fields
 * back to null so target holds none of those views afterward.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MyCommentActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.MyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.linearListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.linearListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    // No cast is needed here because emptyView is declared as a plain View.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.pull_to_refresh_scrollview, "field 'pullToRefreshScrollView'");
    target.pullToRefreshScrollView = finder.castView(view, R.id.pull_to_refresh_scrollview, "field 'pullToRefreshScrollView'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
    target.emptyView = null;
    target.pullToRefreshScrollView = null;
  }
}
