/*
 * Connects SchoolClubDetailActivity's annotated view fields to the views in the bound layout and
 * routes the follow and cancel-follow clicks to the activity's methods. unbind clears the same
 * fields.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class SchoolClubDetailActivity$$ViewBinder<T extends SchoolClubDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is not in the layout, and its text names the field in that
   * failure, so the layout must contain every id used here. castView then converts each view to
   * its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_club_member, "field 'tvMember'");
    target.tvMember = finder.castView(view, R.id.tv_club_member, "field 'tvMember'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.gv_member, "field 'gvMember'");
    target.gvMember = finder.castView(view, R.id.gv_member, "field 'gvMember'");
    view = finder.findRequiredView(source, R.id.tv_add_follow, "field 'tvAddFollow' and method 'followClick'");
    target.tvAddFollow = finder.castView(view, R.id.tv_add_follow, "field 'tvAddFollow'");
    // DebouncingOnClickListener drops a rapid repeat tap, so one tap sends one sub request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_follow, "field 'tvCancelFollow' and method 'cancelFollow'");
    target.tvCancelFollow = finder.castView(view, R.id.tv_cancel_follow, "field 'tvCancelFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelFollow();
      }
    });
    // Only the field is set for the join button here; its click listener is attached in onCreate.
    view = finder.findRequiredView(source, R.id.tv_join_club, "field 'tvJoinClub'");
    target.tvJoinClub = finder.castView(view, R.id.tv_join_club, "field 'tvJoinClub'");
  }

  /**
   * Clears only the bound views; id, mFollowingUsers and mShetuanSubApi are left as they are.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvName = null;
    target.tvNickName = null;
    target.tvMember = null;
    target.ivAvatar = null;
    target.tvDesc = null;
    target.gvMember = null;
    target.tvAddFollow = null;
    target.tvCancelFollow = null;
    target.tvJoinClub = null;
  }
}
