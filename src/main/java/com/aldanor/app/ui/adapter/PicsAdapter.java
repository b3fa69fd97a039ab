/*
 * Fills grid cells with pictures from a list of URLs. A ViewHolder cached in each cell's tag holds
 * the ImageView, so recycled cells skip findViewById. Each bind sets the cell's height to the
 * grid's column width. Glide then centre-crops the URL's picture into the cell over a placeholder.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldanor.app.R;

import java.util.List;

/**
 * Grid adapter showing one square picture per url.
 */
public class PicsAdapter extends BaseAdapter {
    Context mContext;
    List<String> mUrls;

    public PicsAdapter(Context context, List<String> urls) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The grid gives each cell its column width, so the same height makes it square.
        if (parent instanceof GridView) {
            // This runs on every bind, so a recycled cell also takes the current column width.
            // Outside a GridView the height inflated from item_pic stays.
            convertView.getLayoutParams().height = ((GridView) parent).getColumnWidth();
        }
        // centerCrop fills the cell and trims the longer side: a 400x300 picture in a 200 px cell
        // is scaled to 267x200 and cut to 200x200.
        Glide.with(mContext).load(mUrls.get(position)).placeholder(R.drawable.default_image_item)
                .centerCrop().dontAnimate().into(viewHolder.ivPic);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;

        public ViewHolder(View convertView) {
            ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        }
    }
}
