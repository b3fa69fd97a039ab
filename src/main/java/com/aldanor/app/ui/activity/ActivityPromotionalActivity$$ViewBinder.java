/*
 * Connects ActivityPromotionalActivity's @Bind fields and @OnClick methods to the views in its
 * layout. bind() looks up each id, casts it and stores it in the matching field, then attaches
 * click listeners that call timePicker, typePicker or addPhoto. unbind() clears the fields again.
 * bind must run after setContentView so the ids can be found.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class ActivityPromotionalActivity$$ViewBinder<T extends ActivityPromotionalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the string names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.et_activity_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_activity_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_activity_place, "field 'etPlace'");
    target.etPlace = finder.castView(view, R.id.et_activity_place, "field 'etPlace'");
    view = finder.findRequiredView(source, R.id.et_activity_time, "field 'etTime' and method 'timePicker'");
    target.etTime = finder.castView(view, R.id.et_activity_time, "field 'etTime'");
    // The debouncing listener drops repeat taps that come in quickly, so a double tap opens only
    // one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.timePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.et_activity_type, "field 'etType' and method 'typePicker'");
    target.etType = finder.castView(view, R.id.et_activity_type, "field 'etType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.typePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.et_activity_detail, "field 'etInfo'");
    target.etInfo = finder.castView(view, R.id.et_activity_detail, "field 'etInfo'");
    view = finder.findRequiredView(source, R.id.view_add_photo, "field 'layoutAddPhoto' and method 'addPhoto'");
    // Stored without a cast because the field's declared type is plain View.
    target.layoutAddPhoto = view;
    // The placeholder and the photo both call addPhoto, so a picture can be picked first and
    // replaced later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'addPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etPlace = null;
    target.etTime = null;
    target.etType = null;
    target.etInfo = null;
    target.layoutAddPhoto = null;
    target.ivPhoto = null;
    target.toolbar = null;
  }
}
