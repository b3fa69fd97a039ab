/*
 * Wires the activity's views for ButterKnife: it looks up the toolbar and list into fields, and
 * attaches the two click handlers through a debouncing listener so that quick repeated taps do not
 * trigger them twice.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;
import com.linearlistview.LinearListView;

public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, so a renamed view breaks
    // bind here rather than later.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.linear_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.linear_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_write_comment, "method 'writeCommentClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.writeCommentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter_for, "method 'enterFor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterFor(p0);
      }
    });
  }

  /**
   * Clears only the two fields; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListView = null;
  }
}
