/*
 * Uploads a picture as the multipart part named pic, then makes an uploaded picture the user's
 * avatar by its id. The upload answers with a Pic, the avatar call with a SelfInfo.
 */
package com.aldanor.app.api;

import com.aldanor.app.model.Pic;
import com.aldanor.app.model.SelfInfo;

import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface UploadPicApi {
    // Retrofit 1.9 interfaces cannot extend one another, so this repeats ActivityAddApi.uploadPic.
    @Multipart
    @POST("/Api/Module/upload_pic")
    Observable<Response<Pic>> uploadPic(@Part("pic") TypedFile file);

    @GET("/Api/User/update_avatar")
    Observable<Response<SelfInfo>> updateAvatar(@Query("pic_id") String picId);
}
