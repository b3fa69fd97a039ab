/*
 * Binds MoodDetailActivity's toolbar and avatar fields and its write-comment click handler to
 * views found in the source. bind fills the references and attaches the listener, and unbind
 * clears them.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class MoodDetailActivity$$ViewBinder<T extends MoodDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_write_comment, "method 'writeCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.writeCommentClick();
      }
    });
  }

  /**
   * The click listener stays attached; only the two field references are released.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.ivAvatar = null;
  }
}
