/*
 * Shows a list of City objects in a RecyclerView through data binding. onCreateViewHolder inflates
 * item_area_choose into a binding wrapped by DataBoundViewHolder, and onBindViewHolder sets the
 * city at that position as the area variable.
 */
package com.aldanor.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldanor.app.databinding.ItemAreaChooseBinding;
import com.aldanor.app.model.City;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemAreaChooseBinding>> {

    List<City> mCityList;

    public AreaAdapter(List<City> cityList) {
        mCityList = cityList;
    }

    @Override
    public DataBoundViewHolder<ItemAreaChooseBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAreaChooseBinding binding = ItemAreaChooseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DataBoundViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ItemAreaChooseBinding> holder, int position) {
        City city = mCityList.get(position);
        holder.getBinding().setArea(city);
        // executePendingBindings applies the new city at once instead of on the next frame, so a
        // recycled row does not briefly show the previous city.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }
}
