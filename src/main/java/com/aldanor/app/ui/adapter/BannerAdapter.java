/*
 * Pages through banner entries in a ViewPager, inflating one data-bound item_banner view per page
 * and adding it to the container. The page view itself is the key object that instantiateItem
 * returns, which is why isViewFromObject compares by identity and destroyItem removes that object
 * directly. Tapping a page opens activity or news details depending on the banner type.
 */
package com.aldanor.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldanor.app.databinding.ItemBannerBinding;
import com.aldanor.app.model.MainPage;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    List<MainPage.BannerEntity> mBannerList;

    public BannerAdapter(List<MainPage.BannerEntity> bannerList) {
        mBannerList = bannerList;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so replaced banner data is shown.
        return POSITION_NONE;//强制viewpager刷新
    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();

        ItemBannerBinding binding = ItemBannerBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        MainPage.BannerEntity bannerEntity = mBannerList.get(position);
        binding.setBanner(bannerEntity);
        binding.executePendingBindings();
        container.addView(binding.getRoot());
        binding.getRoot().setOnClickListener(v -> {
            Intent intent = null;
            // Only the types "activity" and "news" start a screen, each passing action_id under
            // its own extra key ("ID" or "uid"); any other type leaves intent null and the tap
            // does nothing.
            switch (bannerEntity.getType()) {
                case "activity":
                    intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("ID", bannerEntity.action_id);
                    break;
                case "news":
                    intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("uid", bannerEntity.action_id);
                    break;
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        });
        return binding.getRoot();
    }
}
