/*
 * Fetches the activity category list from the API and caches it in Paper's default book under the
 * "cate" key, while the static getter reads that cache back. The fetch runs asynchronously, so the
 * getter returns null until a successful, non-empty response has been written; the cache is kept
 * between runs.
 */
package com.aldanor.app.utils;

import android.content.Context;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.api.ActivityCate;
import com.aldanor.app.api.ActivityCateListsApi;
import com.aldanor.app.api.OnApiFailureAction;
import com.aldanor.app.api.Response;

import io.paperdb.Paper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DataManager {
    private Context mContext;

    ActivityCateListsApi mActivityCateListsApi;

    public static final String KEY_ACTIVITY_CATE = "cate";

    public DataManager(Context context) {
        mContext = context;
        // The API client is built once per instance and reused for every fetch.
        mActivityCateListsApi = AldaNorApp.createApi(context, ActivityCateListsApi.class);
    }

    public void initAllData() {
        initActivityCate();
    }

    public void initActivityCate() {
        // Results and failures are delivered on the main thread; the subscription is not kept, so
        // it cannot be cancelled.
        mActivityCateListsApi.getActivityCate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<List<ActivityCate>>>() {
                    @Override
                    public void call(Response<List<ActivityCate>> listResponse) {
                        // A failed, null or empty response leaves any earlier cached list in
                        // place.
                        if (listResponse.isSuccess() && listResponse.data != null && listResponse.data.size() > 0) {
                            Paper.book().write(KEY_ACTIVITY_CATE, listResponse.data);
                        }
                    }
                }, new OnApiFailureAction(mContext));
    }

    public static List<ActivityCate> getActivityCateList(){
        // Returns null when nothing has been cached under the key.
        return Paper.book().read(KEY_ACTIVITY_CATE,null);
    }
}
