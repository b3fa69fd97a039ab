/*
 * Connects the activity's mToolbar and ptrView fields to the views with ids toolbar and
 * recycler_view_news. bind finds each view as required and casts it to the field's type, and
 * unbind sets both fields back to null.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

public class NewsListActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.NewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.recycler_view_news, "field 'ptrView'");
        target.ptrView = finder.castView(view, R.id.recycler_view_news, "field 'ptrView'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.ptrView = null;
    }
}
