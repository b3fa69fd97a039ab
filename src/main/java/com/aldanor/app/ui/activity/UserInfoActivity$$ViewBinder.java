/*
 * Looks up UserInfoActivity's three view fields by id through the given finder and assigns them;
 * unbind sets them back to null.
 */
package com.aldanor.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aldanor.app.R;

@SuppressWarnings("unchecked")
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView names the field when the id is missing, and castView converts the view
        // to the field's type.
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mLinearListView = finder.castView((View) finder.findRequiredView(source, R.id.linearListView, "field 'mLinearListView'"), R.id.linearListView, "field 'mLinearListView'");
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.ptr_scroll, "field 'mScrollView'"), R.id.ptr_scroll, "field 'mScrollView'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mLinearListView = null;
        target.mScrollView = null;
    }
}
