/*
 * Retrofit endpoints for resetting a forgotten password: send an SMS code to the phone, then post
 * the new password twice together with that code.
 */
package com.aldanor.app.api;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

public interface ResetPasswordApi {
    @GET("/Api/User/send_sms")
    Observable<Response> sendCodeSms(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("/Api/User/reset_password")
    Observable<Response> updatePassword(@Field("mobile") String mobile, @Field("password") String password,
                                        @Field("repassword") String repassword, @Field("code") String code);
}
