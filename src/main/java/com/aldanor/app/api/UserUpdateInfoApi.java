package com.aldanor.app.api;

import com.aldanor.app.model.SelfInfo;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface UserUpdateInfoApi {
    @GET("/Api/User/self_info")
    Observable<Response<UserInfo>> getInfo();

    /**
     * @param sex 1 男，2 女
     * @param sheng 省 id
     * @param shi 市 id
     */
    @GET("/Api/User/update_info")
    Observable<Response<UserInfo>> updateInfo(@Query("nickname") String nickname, @Query("birthday") String birthday,
                                              @Query("sex") int sex, @Query("sheng") String sheng,
                                              @Query("shi") String shi);

    /**
     * The signed-in user's own profile: SelfInfo plus the fields the settings screen edits.
     */
    class UserInfo extends SelfInfo {
        public String birthday;
        public String sheng;
        public String shi;
    }
}
