/*
 * Shows a list of Mood entries, one row per entry from item_my_mood, reusing rows through a
 * ViewHolder kept in each view's tag. Each bind sets the relative creation time, the content text
 * and, when the entry has pictures, the first picture as a thumbnail.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.aldanor.app.R;
import com.aldanor.app.model.Mood;
import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.List;

/**
 * 我的动态
 */

public class MyMoodAdapter extends BaseAdapter {

    List<Mood> mMoodList;

    public MyMoodAdapter(List<Mood> moodList) {
        mMoodList = moodList;
    }

    @Override
    public int getCount() {
        return mMoodList.size();
    }

    @Override
    public Mood getItem(int position) {
        return mMoodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        // Inflates only when no recycled row is offered; otherwise the holder stored in the tag is
        // reused, so fresh rows must always get the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_mood, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(mMoodList.get(position));
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_time)
        RelativeTimeTextView tvTime;
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_content)
        TextView tvContent;

        Context mContext;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            mContext = convertView.getContext();
        }

        public void bindData(Mood mood) {
            // create_time counts seconds; the 1000L factor yields milliseconds as a long.
            tvTime.setReferenceTime(mood.create_time * 1000L);
            // Visibility is set in both branches because a recycled row may still show the
            // previous entry's picture; GONE removes the image's space for entries without
            // pictures. Only the first of several pictures is shown.
            if (mood.pics != null && mood.pics.size() > 0) {
                ivAvatar.setVisibility(View.VISIBLE);
                // dontAnimate skips the fade, so the placeholder is swapped for the image
                // directly.
                Glide.with(mContext).load(mood.pics.get(0)).dontAnimate().placeholder(R.drawable.default_image_item).thumbnail(0.5f).into(ivAvatar);
            } else {
                ivAvatar.setVisibility(View.GONE);
            }
            tvContent.setText(mood.content);
        }

    }
}
