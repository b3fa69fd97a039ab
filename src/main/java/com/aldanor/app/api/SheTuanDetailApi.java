/*
 * Retrofit endpoints for clubs: one club's detail, its member list, and a page of all clubs
 * selected by offset and row. Each reply wraps its data in Response.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Club;
import com.aldanor.app.model.FollowingUser;
import com.aldanor.app.model.SheTuanDetail;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface SheTuanDetailApi {
    @GET("/Api/Shetuan/info")
    Observable<Response<SheTuanDetail>> getSheTuan(@Query("id") String id);

    @GET("/Api/Shetuan/member_lists")
    Observable<Response<List<FollowingUser>>> getSheTuanMember(@Query("id") String id);

    /**
     * 本校的全部社团，is_sub 为当前用户是否已关注
     */
    @GET("/Api/Shetuan/lists")
    Observable<Response<List<Club>>> getSheTuanList(@Query("offset") int offset, @Query("row") int row);
}
