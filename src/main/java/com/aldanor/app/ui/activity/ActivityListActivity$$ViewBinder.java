/*
 * Connects ActivityListActivity's two @Bind fields to views in its layout. bind looks up each id,
 * fails with the quoted field description if the view is missing, and casts it into the field.
 * unbind clears both fields again, and ButterKnife.bind(this) in onCreate depends on this binding.
 */
package com.aldanor.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ActivityListActivity$$ViewBinder<T extends com.aldanor.app.ui.activity.ActivityListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.superRecyclerView, "field 'mSuperRecyclerView'");
        target.mSuperRecyclerView = finder.castView(view, R.id.superRecyclerView, "field 'mSuperRecyclerView'");
    }

    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mSuperRecyclerView = null;
    }
}
