/*
 * Retrofit endpoints for sign-up. getSchoolList loads the schools for a province and city,
 * getProfeList pages through one school's majors, and sendCode texts a verification code. register
 * then posts the form with that code, hashed as its Javadoc requires.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Major;
import com.aldanor.app.model.School;
import com.aldanor.app.model.User;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface UserRegisterApi {
    /**
     * Same endpoint as ResetPasswordApi.sendCodeSms; register must carry the code this sends.
     */
    @GET("/Api/User/send_sms")
    Observable<Response> sendCode(@Query("mobile") String mobile);

    /**
     * @param password md5 后的密码
     * @param profe 专业名称
     * @param sign md5(randcode + 盐 + password)
     */
    @FormUrlEncoded
    @POST("/Api/User/register")
    Observable<Response<User>> register(@Field("mobile") String mobile, @Field("nickname") String nickname,
                                        @Field("password") String password, @Field("school_id") String schoolId,
                                        @Field("profe") String profe, @Field("code") String code,
                                        @Field("randcode") String randcode, @Field("sign") String sign);

    @GET("/Api/School/profe_lists")
    Observable<Response<List<Major>>> getProfeList(@Query("school_id") String schoolId, @Query("offset") int offset,
                                                   @Query("row") int row);

    /**
     * Takes province and city ids, sent as the query fields sheng and shi.
     */
    @GET("/Api/School/lists")
    Observable<Response<List<School>>> getSchoolList(@Query("sheng") String provinceId, @Query("shi") String cityId);
}
