/*
 * Wires a JobsFragment's views into its fields: bind looks up five views by id in source, casts
 * each into its field and adds a click handler on the city label, and unbind clears those five
 * fields. The fields are usable only between bind and unbind.
 */
package com.aldanor.app.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aldanor.app.R;

public class JobsFragment$$ViewBinder<T extends JobsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent, so a layout
        // lacking any of these views ends binding there.
        view = finder.findRequiredView(source, R.id.toolbar_jobs, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar_jobs, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.rv_jobs, "field 'ptrView'");
        target.ptrView = finder.castView(view, R.id.rv_jobs, "field 'ptrView'");
        view = finder.findRequiredView(source, R.id.tv_city_choose, "field 'tvCityChoose' and method 'onCityChooseClick'");
        target.tvCityChoose = finder.castView(view, R.id.tv_city_choose, "field 'tvCityChoose'");
        // Debouncing keeps a quick double tap from opening the chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCityChooseClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
        target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    }

    /**
     * Only the fields are cleared; the click listener set in bind stays on its view.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.ptrView = null;
        target.tvCityChoose = null;
        target.mDropDownMenu = null;
        target.etSearch = null;
    }
}
