/*
 * Supplies activity categories to an AdapterView, each row showing a title and an icon loaded by
 * Glide from item_activitys_type_icon. getView reuses a recycled row and its holder through the
 * view tag, or inflates a row and tags a new holder. It then passes the category at that position
 * to bindData, which sets the text and starts the image load.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.aldanor.app.api.ActivityCate;
import com.aldanor.app.utils.DataManager;

import java.util.List;

public class ActivitysCategoryAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The categories come from DataManager when the adapter is built, not from the constructor
     * arguments; getCount and getView index straight into this list.
     */
    List<ActivityCate> mActivityCates = DataManager.getActivityCateList();

    public ActivitysCategoryAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public int getCount() {
        return mActivityCates.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivityCates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell categories apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationIconViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activitys_type_icon, parent, false);
            viewHolder = new NavigationIconViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavigationIconViewHolder) convertView.getTag();
        }
        ActivityCate cate = mActivityCates.get(position);
        viewHolder.bindData(cate);
        return convertView;
    }

    /**
     * The holder extends RecyclerView.ViewHolder only to keep its itemView; here a BaseAdapter
     * stores it in a view tag, and no RecyclerView manages it.
     */
    public static class NavigationIconViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_type_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_type_text)
        TextView tvText;
        Context mContext;

        public NavigationIconViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bindData(ActivityCate cate) {
            tvText.setText(cate.title);
            Glide.with(mContext).load(cate.pic_url).into(ivIcon);
        }
    }
}
