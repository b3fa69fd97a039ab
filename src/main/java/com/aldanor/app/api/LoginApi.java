/*
 * Logs in by POSTing username and password as form-encoded fields, returning the User in a
 * Response.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.User;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public interface LoginApi {
	@FormUrlEncoded
	@POST("/Api/User/login")
	Observable<Response<User>> login(@Field("username") String username, @Field("password") String password);
}
