/*
 * Each row is an ItemMajorChooseBinding inflated into a DataBoundViewHolder. Binding sets the
 * Major at that position and flushes it at once.
 */
package com.aldanor.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldanor.app.databinding.ItemMajorChooseBinding;
import com.aldanor.app.model.Major;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;

import java.util.List;

/**
 * Lists majors for selection.
 */
public class MajorAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemMajorChooseBinding>> {

    List<Major> mMajorList;

    /**
     * Keeps the given list itself, so later changes show up once the adapter is notified.
     */
    public MajorAdapter(List<Major> majorList){
        mMajorList = majorList;
    }

    @Override
    public DataBoundViewHolder<ItemMajorChooseBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMajorChooseBinding binding = ItemMajorChooseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DataBoundViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ItemMajorChooseBinding> holder, int position) {
        // get throws IndexOutOfBoundsException if the list shrank without the adapter being
        // notified.
        Major major = mMajorList.get(position);

        holder.getBinding().setMajor(major);

        // 数据绑定后立即更新 View 刷新
        holder.getBinding().executePendingBindings();
    }

    /**
     * An empty list yields zero rows, so onBindViewHolder is never called.
     */
    @Override
    public int getItemCount() {
        return mMajorList.size();
    }



}
