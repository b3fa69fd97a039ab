/*
 * Looks up the two required text views of a comment row by id and assigns them to the holder's
 * fields, failing with the quoted field name if either is missing; unbind clears both references.
 */
package com.aldanor.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class UserCommentAdapter$ViewHolder$$ViewBinder<T extends UserCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_huifu, "field 'tvHuiFu'");
    target.tvHuiFu = finder.castView(view, R.id.tv_huifu, "field 'tvHuiFu'");
    view = finder.findRequiredView(source, R.id.tv_yuan_wen, "field 'tvYuanWen'");
    target.tvYuanWen = finder.castView(view, R.id.tv_yuan_wen, "field 'tvYuanWen'");
  }

  @Override public void unbind(T target) {
    target.tvHuiFu = null;
    target.tvYuanWen = null;
  }
}
