package com.aldanor.app.api;

import com.aldanor.app.model.Pic;

import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface ActivityAddApi {
    /**
     * 发布活动
     * @param title 标题
     * @param cover_id 图片ID
     * @param content 内容
     * @param address 地址
     * @param start_time 活动时间
     * @param cate_id 分类ID
     */
    @GET("/Api/Activity/add")
    Observable<Response> add(@Query("title") String title, @Query("cover_id") String cover_id,
                             @Query("content") String content, @Query("address") String address,
                             @Query("start_time") String start_time, @Query("cate_id") String cate_id);


    @Multipart
    @POST("/Api/Module/upload_pic")
    Observable<Response<Pic>> uploadPic(@Part("pic") TypedFile file);
}
