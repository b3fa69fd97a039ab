/*
 * Retrofit endpoint returning the list of activity categories wrapped in Response.
 */
package com.aldanor.app.api;

import java.util.List;

import retrofit.http.GET;

import rx.Observable;

public interface ActivityCateListsApi {
    @GET("/Api/Activity/cate_lists")
    Observable<Response<List<ActivityCate>>> getActivityCate();
}
