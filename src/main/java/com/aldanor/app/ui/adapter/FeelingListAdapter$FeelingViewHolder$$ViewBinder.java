/*
 * Connects each view field of FeelingListAdapter.FeelingViewHolder to its child view in the row
 * layout, and clears those fields again. bind looks up each id in the source, casts the view to
 * the field's declared type and stores it on the target. unbind then sets the same eight fields
 * back to null.
 */
package com.aldanor.app.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class FeelingListAdapter$FeelingViewHolder$$ViewBinder<T extends FeelingListAdapter.FeelingViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent, so a layout
   * missing any of these ids breaks at bind time rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.grid_images, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.grid_images, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    // linearLayoutContent is declared as a plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.linearLayout_content, "field 'linearLayoutContent'");
    target.linearLayoutContent = view;
  }

  /**
   * Clears exactly the fields bind fills so the holder drops its view references; a field added to
   * bind must be added here too.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvComment = null;
    target.mGridView = null;
    target.ivLike = null;
    target.linearLayoutContent = null;
  }
}
