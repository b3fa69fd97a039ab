package com.aldanor.app.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ActivityRegisApi {

    /**
     * 参加活动
     * @param id 活动ID
     * @param name 姓名或社团名称
     * @param tel 手机号
     */
    @GET("/Api/Activity/regis")
    Observable<Response> join(@Query("id") String id, @Query("name") String name, @Query("tel") String tel);
}
