/*
 * Returns a single Integer in a Response from the find_new call, which takes no parameters.
 */
package com.aldanor.app.api;

import retrofit.http.GET;

import rx.Observable;

public interface FindNewApi {
    @GET("/Api/Mood/find_new")
    Observable<Response<Integer>> findNew();
}
