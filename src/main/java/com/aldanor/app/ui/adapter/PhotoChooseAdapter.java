/*
 * Feeds an AdapterView a grid of chosen photo paths plus a trailing "add" cell, with at most nine
 * cells. getCount and getItemViewType together decide whether the last cell is the add button.
 * getView inflates or reuses a row, caches a PhotoViewHolder in its tag and hands binding to it.
 * The holder either shows the add icon wired to the host's pickPhoto, or loads the file with Glide
 * and opens a preview on tap. The path list is the caller's own list, so changes to it need
 * notifyDataSetChanged to redraw.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.aldanor.app.R;
import com.aldanor.app.ui.activity.PhotoUploadActivity;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

public class PhotoChooseAdapter extends BaseAdapter {

    private static final int TYPE_ADD = 0;
    private static final int TYPE_PHOTO = 1;
    /**
     * Limit on chosen photos; once nine paths exist the add cell is no longer counted.
     */
    private static final int MAX_COUNT = 9;

    private LayoutInflater inflater;
    private ArrayList<String> photoPaths = new ArrayList<>();

    public PhotoChooseAdapter(Context context, ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra cell for the "add" button until the limit is reached
        int count = 0;
        // With 3 paths this gives 4 cells (0–2 photos, 3 add); with 9 or more it stays at 9,
        // leaving no room for the add cell.
        if (photoPaths.size() < MAX_COUNT) {
            count = photoPaths.size() + 1;
        } else {
            count = MAX_COUNT;
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the slot right after the last photo: with 3 paths, position 3 equals the
        // size and is TYPE_ADD. With 9 paths only positions 0–8 exist, so none equals the size and
        // every cell is a photo.
        return (position != MAX_COUNT) && (photoPaths.size() == position) ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public String getItem(int position) {
        // The add cell and any out-of-range position give null instead of throwing.
        return position >= 0 && position < photoPaths.size() ? photoPaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder viewHolder;
        // Both view types share the item_photo layout, so a recycled view of either type can be
        // rebound as the other; bindData resets the image and click listener each time.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo, parent, false);
            viewHolder = new PhotoViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }
        viewHolder.bindData(getItemViewType(position), position, photoPaths);
        return convertView;
    }


    /**
     * Caches lookups for one inflated item_photo view; although it extends
     * RecyclerView.ViewHolder, here it only lives in a BaseAdapter row's tag.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private View vSelected;
        Context mContext;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            this.vSelected = itemView.findViewById(R.id.v_selected);
            // The selection overlay is hidden on creation, and nothing in this adapter shows it
            // again.
            this.vSelected.setVisibility(View.GONE);
            this.mContext = itemView.getContext();
        }

        public void bindData(int itemViewType, int position, ArrayList<String> photoPaths) {
            if (itemViewType == TYPE_ADD) {
                this.ivPhoto.setImageResource(R.drawable.icon_add);
                // The cast requires the item's context to be a PhotoUploadActivity.
                this.ivPhoto.setOnClickListener(view -> {
                    ((PhotoUploadActivity) mContext).pickPhoto();
                });
            } else {
                String photoPath = photoPaths.get(position);
                // Each path is read as a local file and turned into a file URI for Glide.
                Uri uri = Uri.fromFile(new File(photoPath));
                // Glide fills the cell by cropping, shows a 20%-size thumbnail first, the
                // placeholder while loading and the broken-image icon on failure.
                Glide.with(mContext)
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.2f)
                        .placeholder(R.drawable.ic_photo_black_48dp)
                        .error(R.drawable.ic_broken_image_black_48dp)
                        .into(this.ivPhoto);
                // The listener captures this bind's position and list, so a tap opens the preview
                // at the tapped photo; if the host is not a PhotoUploadActivity the tap does
                // nothing.
                this.ivPhoto.setOnClickListener(view -> {
                    Intent intent = new Intent(ivPhoto.getContext(), PhotoPagerActivity.class);
                    intent.putExtra("current_item", position);
                    intent.putExtra("photos", photoPaths);
                    if (this.mContext instanceof PhotoUploadActivity)
                        ((PhotoUploadActivity) this.mContext).previewPhoto(intent);
                });
            }
        }
    }
}
