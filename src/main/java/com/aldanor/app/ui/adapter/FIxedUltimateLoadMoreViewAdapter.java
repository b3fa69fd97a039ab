/*
 * Abstract base for UltimateViewAdapter subclasses that keeps the two-argument onCreateViewHolder
 * abstract and gives fixed results for the header and single-argument hooks. getViewHolder, the
 * single-argument onCreateViewHolder and onCreateHeaderViewHolder return null, generateHeaderId
 * returns -1, and onBindHeaderViewHolder does nothing, so subclasses still have to create their
 * holders by view type.
 */
package com.aldanor.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * 为
 * {@link UltimateViewAdapter#onCreateHeaderViewHolder(ViewGroup)},
 * {@link UltimateViewAdapter#onCreateViewHolder(ViewGroup)},
 * {@link UltimateViewAdapter#getViewHolder(View)}
 * 提供空实现
 */
@Deprecated
public abstract class FIxedUltimateLoadMoreViewAdapter<VH extends RecyclerView.ViewHolder> extends UltimateViewAdapter<VH> {

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public VH getViewHolder(View view) {
        return null;
    }

    @Override
    public VH onCreateViewHolder(final ViewGroup parent) {
        return null;
    }

    @Override
    public long generateHeaderId(final int position) {
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    }
}
