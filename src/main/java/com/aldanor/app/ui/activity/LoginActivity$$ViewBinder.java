/*
 * Connects a LoginActivity's toolbar, phone and password fields to its fields. It routes taps on
 * the forgotten-password text to forgotPwd and taps on the login button to loginClick with the
 * tapped view. unbind clears only the three view fields, since the two clickable views are not
 * stored on the target.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // forgotPwd takes no arguments, so the clicked view p0 is dropped here, unlike in the
    // loginClick call below.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'forgotPwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.forgotPwd();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.loginClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
  }
}
