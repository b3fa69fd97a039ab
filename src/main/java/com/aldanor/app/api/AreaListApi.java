/*
 * Retrofit endpoint listing City entries for the given pid query parameter.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.City;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface AreaListApi {
    @GET("/Api/Area/lists")
    Observable<Response<List<City>>> getAreaList(@Query("pid") String pid);
}
