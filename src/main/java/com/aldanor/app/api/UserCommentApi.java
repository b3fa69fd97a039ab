/*
 * Fetches one page of the comments a user wrote, chosen by uid, offset and row.
 */
package com.aldanor.app.api;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface UserCommentApi {
    @GET("/Api/Comment/user_lists")
    Observable<Response<List<UserComment>>> getComment(@Query("uid") String uid, @Query("offset") int offset,
                                                       @Query("row") int row);
}
