/*
 * Fills the four @Bind view fields of MoodListActivity when ButterKnife.bind(this) runs, and
 * clears them again on unbind.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MoodListActivity$$ViewBinder<T extends MoodListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id as required, so a layout without one of these ids fails at bind
    // time; the quoted field name is used only in that error message.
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
    // Dropping the references lets the views be released along with the activity.
    target.mToolbar = null;
    target.mListView = null;
    target.ptrScrollView = null;
    target.ivAvatar = null;
  }
}
