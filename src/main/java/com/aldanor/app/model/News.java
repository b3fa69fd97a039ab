/*
 * Holds a news list entry mapped by Gson.
 */
package com.aldanor.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class News extends ImageLoadAdapter {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("pics")
    public List<String> pics;
    @SerializedName("comment_count")
    public String comment_count;

    /**
     * Returns the first picture, or an empty string when pics is null or empty, so a missing list
     * gives "" instead of null or an exception.
     */
    public String getPic() {
        return pics != null && pics.size() >= 1 ? pics.get(0) : "";
    }
}
