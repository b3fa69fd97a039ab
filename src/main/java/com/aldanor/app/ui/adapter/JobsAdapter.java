/*
 * Binds Job entries into ItemJobBinding rows of a RecyclerView, each held by a
 * DataBoundViewHolder; the relative update time is set directly on the view after the binding is
 * flushed.
 */
package com.aldanor.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldanor.app.databinding.ItemJobBinding;
import com.aldanor.app.model.Job;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;

import java.util.List;

public class JobsAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemJobBinding>> {
    List<Job> mJobList;

    /**
     * Keeps the given list itself, so count and items are read from it on each call.
     */
    public JobsAdapter(List<Job> jobList){
        mJobList = jobList;
    }

    @Override
    public DataBoundViewHolder<ItemJobBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemJobBinding itemJobBinding = ItemJobBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DataBoundViewHolder<>(itemJobBinding);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ItemJobBinding> holder, int position) {
        Job job = mJobList.get(position);

        holder.getBinding().setJob(job);
        // 数据绑定后立即更新 View 刷新
        holder.getBinding().executePendingBindings();

        // update_time is taken as seconds and multiplied by 1000 for milliseconds, e.g. 1500000000
        // becomes 1500000000000; the long literal keeps the product from overflowing int.
        holder.getBinding().tvTime.setReferenceTime(job.update_time * 1000L);
    }

    @Override
    public int getItemCount() {
        return mJobList.size();
    }
}
