package com.aldanor.app.api;

import com.aldanor.app.model.User;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface LoginApi {
	@GET("/Api/User/login")
	Observable<Response<User>> login(@Query("username") String username, @Query("password") String password);
}
