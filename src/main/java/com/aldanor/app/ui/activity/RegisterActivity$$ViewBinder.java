/*
 * Connects RegisterActivity's layout to its fields and click handlers. bind looks up each view by
 * id in the source, casts it, and assigns it to the target's field. It also attaches debouncing
 * click listeners that forward to the target's handler methods. unbind clears the fields again.
 * bind must run after the layout is set, because every lookup is required.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only label the field or method
   * in the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.et_nick_name, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_sms_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_create_password, "field 'etCreatePassword'");
    target.etCreatePassword = finder.castView(view, R.id.et_create_password, "field 'etCreatePassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirm_password'");
    target.etConfirm_password = finder.castView(view, R.id.et_confirm_password, "field 'etConfirm_password'");
    // The university and major views are both assigned to a field and given a click listener, so
    // one lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.et_university_register, "field 'etUniversity' and method 'university'");
    target.etUniversity = finder.castView(view, R.id.et_university_register, "field 'etUniversity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.university(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_major_register, "field 'etMajor' and method 'majorClick'");
    target.etMajor = finder.castView(view, R.id.et_major_register, "field 'etMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.majorClick(p0);
      }
    });
    // The get-code button has no field. castParam casts the clicked view to TextView so getCode
    // can change that button's text and enabled state.
    view = finder.findRequiredView(source, R.id.btn_get_code, "method 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.getCode(finder.<TextView>castParam(p0, "doClick", 0, "getCode", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.register(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etPhoneNumber = null;
    target.etNickName = null;
    target.etCode = null;
    target.etCreatePassword = null;
    target.etConfirm_password = null;
    target.etUniversity = null;
    target.etMajor = null;
  }
}
