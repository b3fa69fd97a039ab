/*
 * Loads the home page module data, sending uid, school_id, randcode and token as query parameters
 * of a GET request.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.MainPage;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MainPageApi {
	@GET("/Api/Module/index")
	Observable<Response<MainPage>> getMainPageModule(@Query("uid") String uid, @Query("school_id") String school_id,
													 @Query("randcode") String randcode, @Query("token") String token);
}
