/*
 * Lists News items in a RecyclerView with two row layouts: the item at position 0 uses the
 * ItemNewsFirstBinding layout and every other position uses the ItemNewsNomalBinding one.
 * getItemViewType picks the type, onCreateViewHolder inflates the binding for it, and
 * onBindViewHolder sets the same news variable on either binding.
 */
package com.aldanor.app.ui.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldanor.app.BR;
import com.aldanor.app.databinding.ItemNewsFirstBinding;
import com.aldanor.app.databinding.ItemNewsNomalBinding;
import com.aldanor.app.model.News;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;

import java.util.List;

/**
 * 校闻适配器
 */

public class NewsListAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ViewDataBinding>> {
    private static final int TYPE_FIRST = 2;
    private static final int TYPE_NORMAL = 1;
    List<News> newsList;

    public NewsListAdapter(List<News> newsList) {
        this.newsList = newsList;
    }

    @Override
    public DataBoundViewHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewDataBinding binding;
        if (viewType == TYPE_FIRST) {
            binding = ItemNewsFirstBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        } else {
            binding = ItemNewsNomalBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }
        return new DataBoundViewHolder<>(binding);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three news items the types are 2, 1, 1.
        return position == 0 ? TYPE_FIRST : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ViewDataBinding> holder, int position) {
        News news = newsList.get(position);
        // setVariable with BR.news works for both binding classes, so both layouts must declare a
        // variable named news; executePendingBindings applies it immediately.
        holder.getBinding().setVariable(BR.news, news);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
