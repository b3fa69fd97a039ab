/*
 * Wires a JobDetailActivity's views to its fields and click handlers. bind looks up the toolbar
 * and two clickable views in the given source, stores the toolbar on the target and routes clicks
 * to its methods. unbind clears the toolbar field again.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class JobDetailActivity$$ViewBinder<T extends JobDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when a required view is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'commentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.commentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_onekey_call, "method 'phoneCallClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.phoneCallClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
