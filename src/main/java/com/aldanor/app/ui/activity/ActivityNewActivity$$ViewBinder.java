/*
 * Connects ActivityNewActivity's five @Bind fields to views in its layout. ButterKnife.bind(this)
 * in onCreate reaches this after setContentView, so every id looked up here must exist in
 * ac_activity_news.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldanor.app.R;
import com.linearlistview.LinearListView;

public class ActivityNewActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.ActivityNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails with the quoted field name when the id is
   * absent, and castView converts the view to the field's type, such as LinearListView for
   * mGridViewType.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.grid_activity_type, "field 'mGridViewType'");
    target.mGridViewType = finder.castView(view, R.id.grid_activity_type, "field 'mGridViewType'");
    view = finder.findRequiredView(source, R.id.recycler_view_activity_news, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_activity_news, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the fields must not be used
   * after this.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.mGridViewType = null;
    target.mRecyclerView = null;
    target.etSearch = null;
  }
}
