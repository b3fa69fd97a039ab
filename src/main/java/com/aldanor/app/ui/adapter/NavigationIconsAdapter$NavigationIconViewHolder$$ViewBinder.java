/*
 * Wires the text and icon of a home navigation cell into
 * NavigationIconsAdapter.NavigationIconViewHolder by resource id, and unbind clears both fields so
 * the holder no longer points at the cell's views.
 */
package com.aldanor.app.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class NavigationIconsAdapter$NavigationIconViewHolder$$ViewBinder<T extends NavigationIconsAdapter.NavigationIconViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_nav_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_home_nav_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.iv_home_nav_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_home_nav_icon, "field 'ivIcon'");
  }

  @Override public void unbind(T target) {
    target.tvText = null;
    target.ivIcon = null;
  }
}
