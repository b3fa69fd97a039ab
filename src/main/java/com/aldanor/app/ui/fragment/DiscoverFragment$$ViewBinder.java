/*
 * Wires the discover screen's layout to its fragment: three required views are looked up by id and
 * assigned to fields, and three more get click listeners that call the fragment's handlers. unbind
 * nulls only the three fields; the click listeners stay attached to their views.
 */
package com.aldanor.app.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.dot_new, "field 'tvDotNew'");
    target.tvDotNew = finder.castView(view, R.id.dot_new, "field 'tvDotNew'");
    // The clicked view is looked up only to attach a listener and is not stored; a missing id
    // fails with the handler's name in the message.
    view = finder.findRequiredView(source, R.id.tv_news_maker, "method 'newsClick'");
    // DebouncingOnClickListener ignores clicks in quick succession, so a rapid double tap calls
    // the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.newsClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_campus_circle, "method 'campusCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.campusCircle(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity, "method 'activityClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.activityClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvDotNew = null;
  }
}
