/*
 * Retrofit endpoints for the job list. It can be fetched unfiltered, by offset and row, by cid
 * with paging, or with the query map built by Params.getMap.
 */
package com.aldanor.app.api;

import android.text.TextUtils;

import com.aldanor.app.model.Job;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

public interface JobListApi {
    @GET("/Api/Company/job_lists")
    Observable<Response<List<Job>>> getJobList();
    @GET("/Api/Company/job_lists")
    Observable<Response<List<Job>>> getJobList(@QueryMap Map<String, Object> params);
    @GET("/Api/Company/job_lists")
    Observable<Response<List<Job>>> getJobList(@Query("offset") int offset, @Query("row") int row);

    @GET("/Api/Company/job_lists")
    Observable<Response<List<Job>>> getJobList(@Query("cid") String cid, @Query("offset") int offset, @Query("row") int row);

    /**
     * Params treats empty strings and -1 as "not set", and getMap leaves such fields out, so only
     * the filters a caller sets reach the request.
     */
    class Params {
        public String keyword = ""; //搜索关键字
        public String cid = "";      //行业分类
        public String shi = ""; //城市
        public String qu= ""; //区域
        public int type = -1; // 职位类型
        public int offset = 0; // 偏移量
        public int row = 20; // 行数
        public String order = "";
        /**
         * With defaults the map is {row=20, offset=0}. Setting cid to "3" adds cid=3, and setting
         * row or offset to -1 drops that key. type is sent only once it is changed from -1.
         */
        public Map<String, Object> getMap() {
            Map<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(keyword)){
                map.put("keyword",keyword);
            }
            if (!TextUtils.isEmpty(cid)) {
                map.put("cid",  cid);
            }
            if (!TextUtils.isEmpty(shi)) {
                map.put("shi", shi);
            }
            if (!TextUtils.isEmpty(qu)) {
                map.put("qu", qu);
            }
            if (type!=-1) {
                map.put("type", type);
            }
            if (row!=-1) {
                map.put("row", row);
            }
            if (offset!=-1) {
                map.put("offset", offset);
            }
            if(!TextUtils.isEmpty(order)){
                map.put("order", order);
            }

            return map;
        }
    }
}
