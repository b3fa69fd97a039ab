/*
 * Binds the category row's text and image views by id to the tvText and ivIcon fields of
 * ActivitysCategoryAdapter.NavigationIconViewHolder and sets both back to null on unbind; if the
 * layout lacks either id, findRequiredView fails with the quoted field name.
 */
package com.aldanor.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class ActivitysCategoryAdapter$NavigationIconViewHolder$$ViewBinder<T extends ActivitysCategoryAdapter.NavigationIconViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_type_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.iv_type_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_type_icon, "field 'ivIcon'");
  }

  @Override
  public void unbind(T target) {
    target.tvText = null;
    target.ivIcon = null;
  }
}
