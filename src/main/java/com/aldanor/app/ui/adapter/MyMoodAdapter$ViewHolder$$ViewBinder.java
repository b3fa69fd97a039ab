/*
 * Wires the three views of a mood row into MyMoodAdapter.ViewHolder: bind finds each by resource
 * id in the source view and casts it into its field, failing with the quoted field name if the id
 * is missing, and unbind sets the fields back to null.
 */
package com.aldanor.app.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class MyMoodAdapter$ViewHolder$$ViewBinder<T extends MyMoodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvContent = null;
  }
}
