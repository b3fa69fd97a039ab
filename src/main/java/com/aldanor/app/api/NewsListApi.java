/*
 * Retrofit endpoint paging through a school's news items, chosen by school_id and limited by
 * offset and row.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.News;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface NewsListApi {
    @GET("/Api/SchoolNews/lists")
    Observable<Response<List<News>>> getNewsList(@Query("school_id") String school_id, @Query("offset") int offset,
                                                 @Query("row") int row);
}
