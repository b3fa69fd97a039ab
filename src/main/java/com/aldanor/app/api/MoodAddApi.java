/*
 * Publishes a mood post through a GET request with school_id, content, cover and uid as query
 * parameters.
 */
package com.aldanor.app.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MoodAddApi {
	@GET("/Api/Mood/add")
	Observable<Response> send(@Query("school_id") String school_id,
							  @Query("content") String content,
							  @Query("cover") String cover,
							  @Query("uid") String uid);
}
