/*
 * Sends a like for the mood post with the given id.
 */
package com.aldanor.app.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MoodAddLikeApi {
    @GET("/Api/Mood/add_like")
    Observable<Response> like(@Query("id") String id);
}
