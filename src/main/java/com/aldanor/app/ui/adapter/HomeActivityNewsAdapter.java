/*
 * Shows MainPageItem entries in a RecyclerView through data binding. onCreateViewHolder inflates
 * an ItemHomeActivityNewsBinding and wraps it in a DataBoundViewHolder. onBindViewHolder then
 * hands the item at that position to the binding.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldanor.app.databinding.ItemHomeActivityNewsBinding;
import com.aldanor.app.model.MainPageItem;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;

import java.util.List;

public class HomeActivityNewsAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemHomeActivityNewsBinding>> {
    List<MainPageItem> mItemList;

    public HomeActivityNewsAdapter(List<MainPageItem> itemList) {
        mItemList = itemList;
    }

    @Override
    public DataBoundViewHolder<ItemHomeActivityNewsBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        ItemHomeActivityNewsBinding binding = ItemHomeActivityNewsBinding.inflate(LayoutInflater.from(context), parent, false);

        return new DataBoundViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ItemHomeActivityNewsBinding> holder, int position) {

        MainPageItem item = mItemList.get(position);
        holder.getBinding().setItem(item);
        // Applies the new item at once rather than on the next frame, so a recycled row never
        // briefly shows the previous item's values.
        holder.getBinding().executePendingBindings();
    }

    /**
     * The count follows the held list, so callers must notify the adapter after changing it.
     */
    @Override
    public int getItemCount() {
        return mItemList.size();
    }


}
