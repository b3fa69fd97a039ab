/*
 * Binds ScoreActivity's toolbar, score and nickname views by id in bind and clears them in unbind.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

/**
 * Used by ButterKnife.bind(this) in ScoreActivity.onCreate: each of the three views is looked up
 * with findRequiredView and cast with castView, and a missing id or a view of the wrong type fails
 * with an error naming the field.
 */
public class ScoreActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
  }

  /**
   * After this the activity holds none of the three views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvScore = null;
    target.tvNickName = null;
  }
}
