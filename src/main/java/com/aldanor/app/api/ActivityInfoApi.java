/*
 * Retrofit endpoint fetching one activity's details, with its id sent as the id query parameter.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.ActivityInfoModel;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ActivityInfoApi {
    @GET("/Api/Activity/info")
    Observable<Response<ActivityInfoModel>> getActivityInfo(@Query("id") String id);
}
