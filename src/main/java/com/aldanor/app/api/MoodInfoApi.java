/*
 * Fetches one Mood by id or deletes one by id; both calls are GET requests with an id query
 * parameter.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Mood;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MoodInfoApi {
    @GET("/Api/Mood/info")
    Observable<Response<Mood>> getMoodById(@Query("id") String id);

    @GET("/Api/Mood/delete")
    Observable<Response> delete(@Query("id") String id);
}
