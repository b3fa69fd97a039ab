/*
 * Models the home-page payload: a banner list, two activity lists and two news lists, each mapped
 * from its JSON key by Gson. The four activity and news getters create and keep an empty ArrayList
 * the first time they find the field null, so callers can iterate or add without null checks;
 * getBanner returns the field as it is, possibly null. News items reuse the activity item type
 * unchanged, and each item exposes its title, description and first picture through overrides of
 * MainPageItem.
 */
package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MainPage {
    @SerializedName("banner")
    private List<BannerEntity> banner;
    @SerializedName("activity1")
    private List<MainItem> mActivity1;
    @SerializedName("activity2")
    private List<MainItem> mActivity2;
    @SerializedName("news1")
    private List<MainNewsItem> mNews1;
    @SerializedName("news2")
    private List<MainNewsItem> mNews2;

    public List<BannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerEntity> banner) {
        this.banner = banner;
    }


    /**
     * After the first call the same list instance is returned each time, so items the caller adds
     * stay in this object.
     */
    public List<MainItem> getActivity1() {
        if (mActivity1 == null) {
            mActivity1 = new ArrayList<>();
        }
        return mActivity1;
    }

    public List<MainItem> getActivity2() {
        if (mActivity2 == null) {
            mActivity2 = new ArrayList<>();
        }
        return mActivity2;
    }

    public List<MainNewsItem> getNews1() {
        if (mNews1 == null) {
            mNews1 = new ArrayList<>();
        }
        return mNews1;
    }

    public List<MainNewsItem> getNews2() {
        if (mNews2 == null) {
            mNews2 = new ArrayList<>();
        }
        return mNews2;
    }

    /**
     * Adds nothing to MainItem; it is a separate type only for the news lists.
     */
    public static class MainNewsItem extends MainItem {

    }

    public void setActivity1(List<MainItem> activity) {
        this.mActivity1 = activity;
    }

    public static class MainItem extends MainPageItem {
        @SerializedName("id")
        public String id;
        @SerializedName("pics")
        public List<String> pics;
        @SerializedName("title")
        public String title;
        @SerializedName("create_time")
        public String create_time;
        @SerializedName("description")
        public String description;

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return description;
        }

        /**
         * @return the first picture, or an empty string if there is none
         */
        @Override
        public String getPic() {
            String pic = "";
            if (pics != null && pics.size() > 0) {
                pic = pics.get(0);
            }
            return pic;
        }
    }

    /**
     * Banner entry whose fields are read directly; getType returns the raw type string.
     */
    public static class BannerEntity extends ImageLoadAdapter {

        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;
        @SerializedName("action_id")
        public String action_id;
        @SerializedName("type")
        public String type;
        @SerializedName("pic")
        public String pic;
        @SerializedName("title")
        public String title;

        public String getType() {
            return type;
        }
    }
}
