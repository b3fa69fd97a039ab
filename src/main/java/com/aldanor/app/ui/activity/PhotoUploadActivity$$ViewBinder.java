/*
 * Binds PhotoUploadActivity's toolbar, text field and photo grid by id in bind and clears them in
 * unbind.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class PhotoUploadActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.PhotoUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'gvPhotos'");
    target.gvPhotos = finder.castView(view, R.id.gv_photos, "field 'gvPhotos'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etContent = null;
    target.gvPhotos = null;
  }
}
