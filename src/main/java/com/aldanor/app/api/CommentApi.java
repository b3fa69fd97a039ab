/*
 * Retrofit endpoints for adding and listing comments. The numeric type query parameter selects the
 * kind of item: activity, job posting, school news or mood post. The per-kind methods fix the type
 * inside the path string, while addComment and both getCommentList overloads take it as an
 * argument and expect one of the four constants below.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Comment;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * The type-fixed methods join a constant into the annotation path, which compiles because each
 * constant is a compile-time int. The paged list variants also send offset and row.
 */
public interface CommentApi {
  /**
   * These values are concatenated into the paths below, e.g. TYPE_MOOD makes
   * /Api/Comment/add?type=4, so changing one changes those request URLs as well.
   */
  int TYPE_ACTIVITY = 1;//活动
  int TYPE_COMPANY = 2;//招聘
  int TYPE_NEWS = 3;//学校快报
  int TYPE_MOOD = 4;//表情说说


  /**
   * 回复，表情说说
   */
  @GET("/Api/Comment/add?type=" + TYPE_MOOD)
  Observable<Response> addMoodComment(@Query("id") String id, @Query("content") String content);

  /**
   * 回复，校园快报，公司招聘，表情说说
   */
  @GET("/Api/Comment/add")
  Observable<Response> addComment(@Query("id") String id, @Query("content") String content,
      @Query("pid") String pid, @Query("type") int type);

  /**
   * 回复，活动
   */
  @GET("/Api/Comment/add?type=" + TYPE_ACTIVITY)
  Observable<Response> addActivityComment(@Query("id") String id, @Query("content") String content);

  /**
   * 回复，校园快报
   */
  @GET("/Api/Comment/add?type=" + TYPE_NEWS)
  Observable<Response> addNewsComment(@Query("id") String id, @Query("content") String content);

  /**
   * 回复，公司招聘
   */
  @GET("/Api/Comment/add?type=" + TYPE_COMPANY)
  Observable<Response> addCompanyComment(@Query("id") String id, @Query("content") String content);

  /**
   * list，校园快报，公司招聘，活动，公告
   *
   * {@link CommentApi#getActivityCommentList(String, int, int)}
   */
  @GET("/Api/Comment/lists")
  Observable<Response<List<Comment>>> getCommentList(@Query("id") String id,
      @Query("type") int type, @Query("pid") String pid);

  /**
   * list，校园快报，公司招聘，活动，公告
   *
   * {@link CommentApi#getActivityCommentList(String, int, int)}
   */
  @GET("/Api/Comment/lists")
  Observable<Response<List<Comment>>> getCommentList(@Query("id") String id,
      @Query("type") int type);

  /**
   * list，活动评论
   */
  @GET("/Api/Comment/lists?type=" + TYPE_ACTIVITY)
  Observable<Response<List<Comment>>> getActivityCommentList(@Query("id") String id,
      @Query("offset") int offset, @Query("row") int row);

  /**
   * list，表情说说评论
   */
  @GET("/Api/Comment/lists?type=" + TYPE_MOOD)
  Observable<Response<List<Comment>>> getMoodCommentList(@Query("id") String id);

  /**
   * list，校园快报评论
   */
  @GET("/Api/Comment/lists?type=" + TYPE_NEWS)
  Observable<Response<List<Comment>>> getNewsCommentList(@Query("id") String id,
      @Query("offset") int offset, @Query("row") int row);

  /**
   * list，公司招聘评论
   */
  @GET("/Api/Comment/lists?type=" + TYPE_COMPANY)
  Observable<Response<List<Comment>>> getCompanyCommentList(@Query("id") String id,
      @Query("offset") int offset, @Query("row") int row);
}
