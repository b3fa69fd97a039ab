/*
 * Binds a list of School models into data-bound RecyclerView rows, one per entry, with no click
 * handling. The list is held by reference, so the caller must notify after changing it.
 */
package com.aldanor.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.aldanor.app.databinding.ItemSchoolBinding;
import com.aldanor.app.model.School;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;

import java.util.List;

public class SchoolListAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemSchoolBinding>> {


    List<School> mSchoolList;

    public SchoolListAdapter(List<School> schoolList) {
        mSchoolList = schoolList;
    }

    @Override
    public DataBoundViewHolder<ItemSchoolBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSchoolBinding binding = ItemSchoolBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DataBoundViewHolder<ItemSchoolBinding>(binding);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ItemSchoolBinding> holder, final int position) {
        final School school = mSchoolList.get(position);
        // Applying the binding at once keeps a recycled row from briefly showing the previous
        // school.
        holder.getBinding().setS(school);
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mSchoolList.size();
    }
}
