package com.aldanor.app.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldanor.app.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;

public class FeelingListAdapter$FeelingViewHolder$$ViewBinder<T extends FeelingListAdapter.FeelingViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_user_avatar, "field 'ivAvatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = (TextView) finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (RelativeTimeTextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = (View) finder.findRequiredView(source, R.id.grid_images, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.grid_images, "field 'mGridView'");
    view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = (ImageView) finder.castView(view, R.id.iv_like, "field 'ivLike'");
    // No cast is needed here because the field is declared as a plain View.
    view = (View) finder.findRequiredView(source, R.id.linearLayout_content, "field 'linearLayoutContent'");
    target.linearLayoutContent = view;
  }

  /**
   * Clears every bound field so the holder stops referencing the views. Any field used after this
   * is null.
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
