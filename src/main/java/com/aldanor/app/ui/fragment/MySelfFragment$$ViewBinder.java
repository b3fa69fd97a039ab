/*
 * Connects MySelfFragment to its inflated layout. bind looks up each view id in source, stores
 * seven of them in the fragment's fields, and attaches click listeners that forward to the
 * fragment's handler methods. unbind later clears the same seven fields. bind must run before any
 * of those fields are read, which is why the fragment calls ButterKnife.bind in onCreateView
 * before touching its views.
 */
package com.aldanor.app.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class MySelfFragment$$ViewBinder<T extends MySelfFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field or method, if the id is missing from source,
   * so every id listed here must exist in the layout; castView then casts the view to the field's
   * declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.layout_login, "field 'vLogin'");
    target.vLogin = view;
    view = finder.findRequiredView(source, R.id.layout_user_info, "field 'vUserInfo'");
    target.vUserInfo = view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    // iv_avatar both fills a field and gets a click handler, so its description string names both
    // for the error message.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'changeAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener drops clicks that follow each other too closely, so a double tap
    // starts a single photo pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    // view_name and tv_album both route to myMoods, so the two views behave the same.
    view = finder.findRequiredView(source, R.id.view_name, "method 'myMoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMoods();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_album, "method 'myMoods'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMoods();
      }
    });
    // Handlers declared with a View parameter receive the clicked view as p0; the no-argument
    // handlers (changeAvatar, myMoods, score) ignore it.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'settingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_follow, "method 'myFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFollow(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_comment, "method 'myComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myComment(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_score, "method 'score'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.score();
      }
    });
  }

  /**
   * Only the seven fields are nulled; the click listeners set in bind remain attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.vLogin = null;
    target.vUserInfo = null;
    target.tvAccount = null;
    target.tvNickName = null;
    target.ivAvatar = null;
  }
}
