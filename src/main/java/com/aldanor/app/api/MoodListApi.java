/*
 * Retrofit endpoints returning lists of Mood posts. There are lists per school, per school and
 * shetuan_id, one with no parameters from /Api/Comment/my_mood_lists, and one from sub_lists. The
 * school-scoped calls page with offset and row, and the Java parameter named id is sent as
 * school_id.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Mood;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface MoodListApi {
    @GET("/Api/Mood/lists")
    Observable<Response<List<Mood>>> getMoodList(@Query("school_id") String id, @Query("offset") int offset,
                                                 @Query("row") int row);

    @GET("/Api/Mood/st_lists")
    Observable<Response<List<Mood>>> getStMoodList(@Query("school_id") String id,
                                                   @Query("shetuan_id") String stId, @Query("offset") int offset,
                                                   @Query("row") int row);

    @GET("/Api/Comment/my_mood_lists")
    Observable<Response<List<Mood>>> getMyMoodLists();

    @GET("/Api/Mood/sub_lists")
    Observable<Response<List<Mood>>> getSubMoodList( @Query("school_id") String id,  @Query("offset") int offset,
                                                    @Query("row") int row);
}
