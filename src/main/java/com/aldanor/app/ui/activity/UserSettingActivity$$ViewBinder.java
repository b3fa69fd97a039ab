/*
 * Connects the user settings screen's layout to its activity. bind looks up each listed view in
 * source, stores the toolbar and the four text fields on the target, and attaches click listeners
 * that call the target's handlers. unbind clears the stored fields again.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the given description when the id is absent
    // from source, so every listed id must exist in the layout. castView then casts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.tv_nick_name, "field 'etNickName'");
    // This text field and the separate view_gender row bound further down both open the same
    // gender dialog. The hometown and birthday fields are paired with their rows in the same way.
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'etGender' and method 'showSingleChoiceListAlertDialog'");
    target.etGender = finder.castView(view, R.id.tv_gender, "field 'etGender'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // released, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSingleChoiceListAlertDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hometown, "field 'etHometown' and method 'hometownChoose'");
    target.etHometown = finder.castView(view, R.id.tv_hometown, "field 'etHometown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hometownChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'etBirthday' and method 'birthday'");
    target.etBirthday = finder.castView(view, R.id.tv_birthday, "field 'etBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.birthday();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_account_security, "method 'accountSecurityClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Of all the bound handlers, only accountSecurityClick receives the clicked view.
        target.accountSecurityClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_hometown, "method 'hometownChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.hometownChoose();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.view_gender, "method 'showSingleChoiceListAlertDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showSingleChoiceListAlertDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.view_birthday, "method 'birthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.birthday();
      }
    });
  }

  /**
   * Only the five fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.etNickName = null;
    target.etGender = null;
    target.etHometown = null;
    target.etBirthday = null;
  }
}
