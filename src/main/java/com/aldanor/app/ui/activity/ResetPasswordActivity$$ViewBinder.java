/*
 * Binds the reset-password screen's views and click handlers onto an activity instance through
 * ButterKnife's finder. bind looks up each required view by id and casts it into the matching
 * target field, then attaches debouncing click listeners that call getSmsCode with the tapped view
 * as a TextView and getSummit with no arguments. unbind clears the five view fields.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description instead of returning null when the id is absent
    // from the layout, so every bound field is non-null after bind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    // The view looked up here is the same one the listener later receives as p0, which is how
    // getSmsCode gets the button it disables and relabels.
    view = finder.findRequiredView(source, R.id.btn_get_code, "method 'getSmsCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a TextView so getSmsCode can change its text and
        // enabled state.
        target.getSmsCode(finder.<TextView>castParam(p0, "doClick", 0, "getSmsCode", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.btn_summit, "method 'getSummit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSummit();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind still hold the target.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etSmsCode = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
  }
}
