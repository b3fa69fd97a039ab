package com.aldanor.app.api;

import com.aldanor.app.model.Major;
import com.aldanor.app.model.School;
import com.aldanor.app.model.User;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface UserRegisterApi {
    @GET("/Api/User/send_sms")
    Observable<Response> sendCode(@Query("mobile") String mobile);

    /**
     * @param password md5 后的密码
     * @param profe 专业名称
     * @param sign md5(randcode + 盐 + password)
     */
    @GET("/Api/User/register")
    Observable<Response<User>> register(@Query("mobile") String mobile, @Query("nickname") String nickname,
                                        @Query("password") String password, @Query("school_id") String schoolId,
                                        @Query("profe") String profe, @Query("code") String code,
                                        @Query("randcode") String randcode, @Query("sign") String sign);

    @GET("/Api/School/profe_lists")
    Observable<Response<List<Major>>> getProfeList(@Query("school_id") String schoolId, @Query("offset") int offset,
                                                   @Query("row") int row);

    @GET("/Api/School/lists")
    Observable<Response<List<School>>> getSchoolList(@Query("sheng") String provinceId, @Query("shi") String cityId);
}
