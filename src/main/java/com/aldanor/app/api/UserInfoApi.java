/*
 * Retrofit endpoints for another user's profile page: the profile itself, following or unfollowing
 * that user, and a page of the moods they posted. Each call names the user by uid.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Mood;
import com.aldanor.app.model.UserInfo;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface UserInfoApi {
    @GET("/Api/User/info")
    Observable<Response<UserInfo>> userInfo(@Query("uid") String uid);

    @GET("/Api/User/sub")
    Observable<Response<String>> addSub(@Query("uid") String uid);

    @GET("/Api/User/cancel_sub")
    Observable<Response<String>> cancelSub(@Query("uid") String uid);

    @GET("/Api/Mood/user_lists")
    Observable<Response<List<Mood>>> moodList(@Query("uid") String uid, @Query("offset") int offset,
                                              @Query("row") int row);
}
