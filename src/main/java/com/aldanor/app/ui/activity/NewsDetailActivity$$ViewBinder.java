/*
 * Connects the activity's views to its fields: it looks up the toolbar, the list and the
 * write-comment button by id, fails if any of them is absent, and casts each into the target. The
 * button is wired to writeCommentClick. unbind clears only the two view fields.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;
import com.linearlistview.LinearListView;

public class NewsDetailActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.NewsDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
            target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.linear_list, "field 'mListView'");
            target.mListView = finder.castView(view, R.id.linear_list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_write_comment, "method 'writeCommentClick'");
        // The debouncing listener drops rapid repeat taps, so one burst of clicks opens the popup
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.writeCommentClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mListView = null;
    }
}
