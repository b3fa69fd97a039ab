/*
 * Two paged lists from the sub_lists endpoints: FollowingUser entries on the user path and Club
 * entries on the shetuan path. Each takes offset and row query parameters.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Club;
import com.aldanor.app.model.FollowingUser;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MyFollowApi {
    @GET("/Api/User/sub_lists")
    Observable<Response<List<FollowingUser>>> getSubUsersList(@Query("offset") int offset,
                                                              @Query("row") int row);

    @GET("/Api/Shetuan/sub_lists")
    Observable<Response<List<Club>>> getSubClubsList(@Query("offset") int offset,
                                                     @Query("row") int row);
}
