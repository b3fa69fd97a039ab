/*
 * Retrofit endpoint fetching one job posting by id as a JobInfo.
 */
package com.aldanor.app.api;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface JobInfoApi {
    @GET("/Api/Company/job_info")
    Observable<Response<JobInfo>> getJobInfo(@Query("id") String id);
}
