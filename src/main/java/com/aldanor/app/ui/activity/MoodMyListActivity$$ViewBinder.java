/*
 * Assigns the toolbar, list, pull-to-refresh scroll view and avatar fields of MoodMyListActivity
 * for ButterKnife.bind(this), and nulls them on unbind.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MoodMyListActivity$$ViewBinder<T extends MoodMyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id; castView then casts to the
    // field's type, and the field text appears only in error messages.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_feelings, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.rv_feelings, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_scrollview, "field 'ptrScrollView'");
    target.ptrScrollView = finder.castView(view, R.id.pull_to_refresh_scrollview, "field 'ptrScrollView'");
    view = finder.findRequiredView(source, R.id.iv_my_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_my_avatar, "field 'ivAvatar'");
  }

  @Override public void unbind(T target) {
    // Clears every bound view so the activity holds no view references after unbinding.
    target.mToolbar = null;
    target.mListView = null;
    target.ptrScrollView = null;
    target.ivAvatar = null;
  }
}
