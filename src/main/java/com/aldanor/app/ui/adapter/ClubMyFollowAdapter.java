/*
 * Feeds a grid from a shared club list: getView inflates item_follow_club only when there is no
 * cell to reuse, keeps that cell's views in a ViewHolder stored as its tag, and rebinds the holder
 * on every call. Logos load through Glide, with the default image used both as placeholder and on
 * error.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldanor.app.R;
import com.aldanor.app.model.Club;

import java.util.List;

/**
 * Grid adapter for the followed clubs: logo and name per cell. The list is held by reference, so
 * callers refresh it with notifyDataSetChanged.
 */
public class ClubMyFollowAdapter extends BaseAdapter {
    List<Club> mClubList;

    public ClubMyFollowAdapter(List<Club> clubList) {
        mClubList = clubList;
    }

    @Override
    public int getCount() {
        return mClubList.size();
    }

    @Override
    public Club getItem(int position) {
        return mClubList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a club when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no cell to reuse, so one is inflated and its holder
        // saved with setTag; a reused cell gets its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_club, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(mClubList.get(position));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        Context mContext;

        public ViewHolder(View convertView) {
            ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mContext = convertView.getContext();
        }

        public void bindData(Club club) {
            // centerCrop fills the logo view by cropping the image, and dontAnimate shows it
            // without a fade.
            Glide.with(mContext).load(club.logo).placeholder(R.drawable.default_image_item)
                    .error(R.drawable.default_image_item).centerCrop().dontAnimate().into(ivLogo);
            tvTitle.setText(club.shetuan_title);
        }
    }
}
