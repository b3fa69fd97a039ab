/*
 * Retrofit endpoint fetching one company's details by id as a Company.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Company;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface CompanyInfoApi {
    @GET("/Api/Company/info")
    Observable<Response<Company>> getCompanyInfo(@Query("id") String id);
}
