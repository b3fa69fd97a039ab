/*
 * RecyclerView adapter, marked deprecated, that inflates item_feelings rows inside a holder
 * wrapping only the item view.
 */
package com.aldanor.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldanor.app.R;

@Deprecated
public class FeelingsAdapter extends RecyclerView.Adapter<FeelingsAdapter.FeelingsViewHolder> {


    /**
     * attachToRoot is false so that RecyclerView adds the row itself, while the layout params
     * still come from the parent.
     */
    @Override
    public FeelingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feelings, parent, false);

        return new FeelingsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeelingsViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 20;
    }

    public static class FeelingsViewHolder extends RecyclerView.ViewHolder {

        public FeelingsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
