/*
 * Wires the views of a comment row into MoodCommentAdapter.ViewHolder: bind looks up each of six
 * views by resource id in the source view and casts it into the matching holder field, and unbind
 * clears those fields again. ButterKnife.bind in the holder's constructor is what runs this class.
 */
package com.aldanor.app.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MoodCommentAdapter$ViewHolder$$ViewBinder<T extends MoodCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id here must exist in the row layout the adapter inflates.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.list_resp, "field 'listResp'");
    target.listResp = finder.castView(view, R.id.list_resp, "field 'listResp'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.ivComment = null;
    target.listResp = null;
  }
}
