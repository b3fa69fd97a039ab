/*
 * Pages through the my_lists mood endpoint with offset and row query parameters.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Mood;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MoodMyListApi {
	@GET("/Api/Mood/my_lists")
	Observable<Response<List<Mood>>> getMoods(@Query("offset") int offset,
			@Query("row") int row);
}
