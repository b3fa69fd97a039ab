/*
 * Looks up the four comment row views by id in the source and assigns them to the matching fields
 * of an ActivityCommentAdapter.ViewHolder, then clears those fields on unbind. findRequiredView
 * fails with the quoted field description when the layout lacks an id, and castView casts each
 * view to the type of the target field.
 */
package com.aldanor.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldanor.app.R;
import com.github.curioustechizen.ago.RelativeTimeTextView;

public class ActivityCommentAdapter$ViewHolder$$ViewBinder<T extends ActivityCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views, so after unbind the
    // holder no longer points at them.
    target.tvNickName = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.ivAvatar = null;
  }
}
