/*
 * Retrofit endpoint fetching one school news item by id as NewsDetail.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.NewsDetail;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface NewsDetailApi {
    @GET("/Api/SchoolNews/info")
    Observable<Response<NewsDetail>> getNewsInfo(@Query("id") String id);
}
