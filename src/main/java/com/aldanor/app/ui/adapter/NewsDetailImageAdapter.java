/*
 * Shows a list of image URLs as list rows, one picture per row. getView inflates item_detail_image
 * only when no recycled view is given, keeps its ImageView in a ViewHolder stored as the view's
 * tag, and has Glide load that position's URL with a placeholder and no fade. The URL list is held
 * by reference, so count and rows follow the caller's list.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldanor.app.R;

import java.util.List;

/**
 * Adapter for a LinearListView of pictures, one full-width picture per row.
 */
public class NewsDetailImageAdapter extends BaseAdapter {
    Context mContext;
    List<String> mUrls;

    public NewsDetailImageAdapter(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id; it says nothing about which URL sits there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_image, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loading into a recycled ImageView replaces the Glide request still pending for its
        // previous row.
        Glide.with(mContext).load(mUrls.get(position)).placeholder(R.drawable.default_image_item)
                .dontAnimate().into(viewHolder.ivImage);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivImage;

        public ViewHolder(View convertView) {
            ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
        }
    }
}
