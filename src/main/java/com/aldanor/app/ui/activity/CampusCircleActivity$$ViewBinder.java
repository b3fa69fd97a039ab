/*
 * Looks up each view that CampusCircleActivity needs by resource id, casts it to the type of the
 * matching field and stores it on the activity. It also attaches click handlers that forward taps
 * to the activity's own methods. bind must run before the activity reads any of these fields, and
 * unbind sets every field back to null when the views are no longer needed. findRequiredView fails
 * when an id is absent from the source, so every listed id must exist in the inflated layout.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class CampusCircleActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.CampusCircleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder knows how to search source, which may be an activity or a view, while target is the
   * object whose fields receive the found views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rv_campus_circle_types, "field 'rvCampusCircle'");
    target.rvCampusCircle = finder.castView(view, R.id.rv_campus_circle_types, "field 'rvCampusCircle'");
    view = finder.findRequiredView(source, R.id.rv_feelings, "field 'rvMoods'");
    target.rvMoods = finder.castView(view, R.id.rv_feelings, "field 'rvMoods'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh_scrollview, "field 'ptrScrollView'");
    target.ptrScrollView = finder.castView(view, R.id.pull_to_refresh_scrollview, "field 'ptrScrollView'");
    // The avatar image and the nickname text both forward to avatarClick, so tapping either one
    // triggers the same action.
    view = finder.findRequiredView(source, R.id.iv_my_avatar, "field 'ivMyAvatar' and method 'avatarClick'");
    target.ivMyAvatar = finder.castView(view, R.id.iv_my_avatar, "field 'ivMyAvatar'");
    // The debouncing listener ignores a second tap that arrives right after the first, so a quick
    // double tap runs avatarClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.avatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'avatarClick'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.avatarClick();
      }
    });
    // The campus circle tab and the follow filter each get their own handler, unlike the avatar
    // pair above.
    view = finder.findRequiredView(source, R.id.tv_campus_circle, "field 'tvCampusCircle' and method 'CampusCircleClick'");
    target.tvCampusCircle = finder.castView(view, R.id.tv_campus_circle, "field 'tvCampusCircle'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.CampusCircleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_only_my_follow, "field 'tvOnlyMyFollow' and method 'onlyMyFollowClick'");
    target.tvOnlyMyFollow = finder.castView(view, R.id.tv_only_my_follow, "field 'tvOnlyMyFollow'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onlyMyFollowClick();
      }
    });
    // The background and unread-indicator views are bound as plain fields with no listeners.
    view = finder.findRequiredView(source, R.id.iv_background, "field 'ivBackground'");
    target.ivBackground = finder.castView(view, R.id.iv_background, "field 'ivBackground'");
    view = finder.findRequiredView(source, R.id.iv_unread_img, "field 'ivUnRead'");
    target.ivUnRead = finder.castView(view, R.id.iv_unread_img, "field 'ivUnRead'");
    view = finder.findRequiredView(source, R.id.tv_unread_text, "field 'tvUnRead'");
    target.tvUnRead = finder.castView(view, R.id.tv_unread_text, "field 'tvUnRead'");
  }

  /**
   * Only the field references are cleared here, and the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.rvCampusCircle = null;
    target.rvMoods = null;
    target.ptrScrollView = null;
    target.ivMyAvatar = null;
    target.tvNickName = null;
    target.tvCampusCircle = null;
    target.tvOnlyMyFollow = null;
    target.ivBackground = null;
    target.ivUnRead = null;
    target.tvUnRead = null;
  }
}
