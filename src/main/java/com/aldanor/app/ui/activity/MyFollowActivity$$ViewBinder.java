/*
 * Connects MyFollowActivity's view fields to its layout. bind finds each of the five required
 * views by id in source and casts it to the field's type on target. unbind clears those same
 * fields to null, so target keeps no views afterward.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MyFollowActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.MyFollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_clubs, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_clubs, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.gv_person, "field 'mPersonGridView'");
    target.mPersonGridView = finder.castView(view, R.id.gv_person, "field 'mPersonGridView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tv_desc_person, "field 'tvPersonDesc'");
    target.tvPersonDesc = finder.castView(view, R.id.tv_desc_person, "field 'tvPersonDesc'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, one for one.
    target.mGridView = null;
    target.mPersonGridView = null;
    target.mToolbar = null;
    target.tvDesc = null;
    target.tvPersonDesc = null;
  }
}
