package com.aldanor.app.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface ResetPasswordApi {
    @GET("/Api/User/send_sms")
    Observable<Response> sendCodeSms(@Query("mobile") String mobile);

    @GET("/Api/User/reset_password")
    Observable<Response> updatePassword(@Query("mobile") String mobile, @Query("password") String password,
                                        @Query("repassword") String repassword, @Query("code") String code);
}
