/*
 * Binds ProvinceChooseActivity's list and toolbar fields by id in bind and clears both in unbind.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

/**
 * ButterKnife.bind(this) in ProvinceChooseActivity.onCreate runs this; the fields it sets must
 * stay non-private, since this class assigns them directly.
 */
public class ProvinceChooseActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.ProvinceChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Afterwards the target holds neither view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
