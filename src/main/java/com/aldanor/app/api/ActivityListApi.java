/*
 * Pages through activities. ActivityParams collects filter and paging values, and getMap turns
 * them into the query map passed to getActivityList.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.ActivityNewsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public interface ActivityListApi {


    @GET("/Api/Activity/lists")
    Observable<Response<List<ActivityNewsModel>>> getActivityList(@QueryMap Map<String, Object> activityParams);

    class ActivityParams {
        public String cate_id; // 分类ID
        public int offset=0; // 偏移量
        public int row=20; // 每页条数
        public String keyword; //搜索关键词
        /**
         * Puts all four keys even when cate_id or keyword is null. The defaults ask for 20 rows
         * from offset 0, so the third page of 20 starts at offset 40.
         */
        public Map<String, Object> getMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("cate_id", cate_id);  //活动分类ID
            map.put("offset", offset);  //数据起点
            map.put("row", row);    //每页条数
            map.put("keyword", keyword); //搜索关键字
            return map;
        }
    }
}
