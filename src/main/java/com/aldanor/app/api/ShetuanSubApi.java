/*
 * Retrofit GET calls that follow a club, unfollow it or ask to join it, each by club id.
 */
package com.aldanor.app.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ShetuanSubApi {
    @GET("/Api/Shetuan/sub")
    Observable<Response> sub(@Query("id") String id);

    @GET("/Api/Shetuan/cancel_sub")
    Observable<Response> cancelSub(@Query("id") String id);

    /**
     * 申请加入社团
     */
    @GET("/Api/Shetuan/add")
    Observable<Response> add(@Query("id") String id);
}
