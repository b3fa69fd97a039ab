/*
 * Fills the activity's bound fields: bind finds R.id.list and R.id.toolbar in the source and casts
 * them into mRecyclerView and mToolbar, failing with the field name if one is missing. unbind
 * clears both references.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MajorChooseActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.MajorChooseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
