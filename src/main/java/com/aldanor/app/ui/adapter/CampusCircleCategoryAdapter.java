/*
 * Lists clubs in a RecyclerView, followed by one extra "add circle" item at the end. getItemCount
 * reserves one slot past the club list, getItemViewType marks that last slot as ITEM_ADD, and
 * onBindViewHolder uses the view type to choose between the add label and the club title.
 */
package com.aldanor.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldanor.app.R;
import com.aldanor.app.model.Club;

import java.util.List;

public class CampusCircleCategoryAdapter extends RecyclerView.Adapter<CampusCircleCategoryAdapter.CircleCategoryViewHolder> {


    public static final int ITEM_ADD = 0;
    public static final int ITEM_NORMAL = 1;
    List<Club> mClubList;

    public CampusCircleCategoryAdapter(List<Club> clubList) {
        mClubList = clubList;
    }

    @Override
    public CircleCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campus_circle_type, parent, false);
        return new CircleCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CircleCategoryViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_ADD) {
            holder.textView.setText(R.string.add_circle);
        } else {
            Club club = mClubList.get(position);
            holder.textView.setText(club.shetuan_title);
        }
    }

    @Override
    public int getItemCount() {
        return mClubList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 clubs the count is 4, so positions 0 to 2 are clubs and position 3 is the add
        // item; with no clubs, position 0 is the add item.
        return position == getItemCount() - 1 ? ITEM_ADD : ITEM_NORMAL;
    }

    public static class CircleCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public CircleCategoryViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated layout must be a TextView, since the item view is cast to
            // one directly.
            textView = (TextView) itemView;
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(13f);
        }

    }
}
