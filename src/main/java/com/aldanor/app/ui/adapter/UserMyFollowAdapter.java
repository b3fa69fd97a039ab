/*
 * Turns a list of FollowingUser into grid cells holding an avatar and a nickname. getView inflates
 * item_follow_user when no view is recycled and stores a ViewHolder as its tag. bindData then
 * fills that holder from the user at that position. The adapter keeps no Context of its own:
 * inflation uses the parent's context, and each holder keeps its row view's context for Glide.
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
import com.aldanor.app.model.FollowingUser;

import java.util.List;

/**
 * Grid adapter for users (followed users, club members): avatar and nickname per cell. The list is
 * held by reference, so callers refresh it with notifyDataSetChanged.
 */
public class UserMyFollowAdapter extends BaseAdapter {
    List<FollowingUser> mUsers;

    public UserMyFollowAdapter(List<FollowingUser> users) {
        mUsers = users;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public FollowingUser getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The parent's context is used because the constructor receives none.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(mUsers.get(position));
        return convertView;
    }

    static class ViewHolder {
        ImageView ivAvatar;
        TextView tvNickName;
        /**
         * Taken from the row view at construction, so bindData can start Glide without reaching
         * back to the adapter.
         */
        Context mContext;

        public ViewHolder(View convertView) {
            ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tvNickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            mContext = convertView.getContext();
        }

        public void bindData(FollowingUser user) {
            // placeholder and error are the same drawable, so a failed header load still shows the
            // default avatar. centerCrop fills the avatar view.
            Glide.with(mContext).load(user.headerurl).placeholder(R.drawable.ic_65)
                    .error(R.drawable.ic_65).centerCrop().dontAnimate().into(ivAvatar);
            tvNickName.setText(user.nickname);
        }
    }
}
