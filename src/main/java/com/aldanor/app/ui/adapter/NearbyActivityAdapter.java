/*
 * Shows nearby ActivityNewsModel items in a RecyclerView through data binding: each row is an
 * ItemActivityBinding whose model variable is set in onBindViewHolder. The layout's bind:imageUrl,
 * bind:formatTime and bind:onClick attributes call the static methods here to load the picture,
 * format the start time and open ActivityDetailActivity.
 */
package com.aldanor.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldanor.app.databinding.ItemActivityBinding;
import com.aldanor.app.model.ActivityNewsModel;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.adapter.holder.DataBoundViewHolder;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * 附近活动 适配器（加号附近）
 */
public class NearbyActivityAdapter extends RecyclerView.Adapter<DataBoundViewHolder<ItemActivityBinding>> {

    List<ActivityNewsModel> mNewsModels;

    public NearbyActivityAdapter(List<ActivityNewsModel> newsModels) {
        mNewsModels = newsModels;
    }

    @BindingAdapter("bind:imageUrl")
    public static void loadImage(ImageView imageView, String url) {
        Context context = imageView.getContext();
        // Skips the load once the hosting Activity is finishing, so no Glide request is started
        // for a screen that is closing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Glide.with(context).load(url)
                .thumbnail(0.1f)
                .centerCrop()
                .into(imageView);
    }

    /**
     * 格式化活动开始日期
     */
    @BindingAdapter("bind:formatTime")
    public static void formatTime(TextView v, long start_time) {
        // start_time is in seconds and is multiplied into milliseconds as a long. A start_time of
        // 0 would give the epoch, but the ternary below shows an empty string instead; other
        // values become a Chinese weekday followed by MM/dd HH:mm in the device time zone.
        LocalDateTime dateTime = LocalDateTime.fromDateFields(new Date(start_time * 1000));
        String s = dateTime.toString("EEE MM/dd HH:mm", Locale.CHINESE);
        v.setText(start_time == 0 ? "" : s);
    }

    /**
     * 跳转到活动详情页面
     */
    @BindingAdapter("bind:onClick")
    public static void onClick(View view, String id) {
        final Context c = view.getContext();
        // The listener captures id as given at bind time; rebinding installs a new listener with
        // the current id, passed under the extra key "ID".
        view.setOnClickListener(v -> {
            Intent intent = new Intent(view.getContext(), ActivityDetailActivity.class);
            intent.putExtra("ID", id);
            c.startActivity(intent);
        });
    }

    @Override
    public DataBoundViewHolder<ItemActivityBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemActivityBinding binding = ItemActivityBinding.inflate(LayoutInflater.from(
                parent.getContext()), parent, false);
        return new DataBoundViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(DataBoundViewHolder<ItemActivityBinding> holder, int position) {
        ActivityNewsModel model = mNewsModels.get(position);
        holder.getBinding().setModel(model);
        // Applies the model now rather than on the next frame, so a recycled row never shows the
        // previous item while RecyclerView measures it.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mNewsModels.size();
    }
}
