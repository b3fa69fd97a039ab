/*
 * Binds PhotoPreviewActivity's toolbar and pager by id in bind and clears both in unbind.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

/**
 * ButterKnife finds this class by the activity's class name plus $$ViewBinder when the activity
 * calls ButterKnife.bind(this).
 */
public class PhotoPreviewActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.PhotoPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts the view to the field's type and fails with the field name in the message
    // if the types do not match.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the activity's references to the views.
    target.mToolbar = null;
    target.mViewPager = null;
  }
}
