package com.aldanor.app.di.module;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.R;
import com.aldanor.app.di.UserAdapterFactory;
import com.aldanor.app.model.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * The HTTP clients and the RestAdapter for the app's server, whose address is the string
 * resource server_url. Calls carry the signed-in user's uid, randcode and token.
 */
@dagger.Module
public class NetworkModule {

    @Provides
    @Singleton
    public Gson provideGson() {
        return new GsonBuilder().registerTypeAdapterFactory(new UserAdapterFactory()).create();
    }

    /**
     * Keeps the server's cookies, so the session that login starts holds for the later calls.
     */
    @Provides
    @Singleton
    @Named("Api")
    public OkHttpClient provideApiOkHttpClient() {
        OkHttpClient client = new OkHttpClient();
        client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        return client;
    }

    @Provides
    @Singleton
    @Named("Glide")
    public OkHttpClient provideGlideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    public RestAdapter provideRestAdapter(AldaNorApp app, @Named("Api") OkHttpClient client, Gson gson) {
        return new RestAdapter.Builder()
                .setEndpoint(app.getString(R.string.server_url))
                .setClient(new OkClient(client))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(request -> {
                    // The signed-in user's credentials go with every call, so a user restored at
                    // start is known to the server without a new login.
                    User user = AldaNorApp.getUser(app);
                    if (user != null) {
                        request.addQueryParam("uid", user.getUid());
                        request.addQueryParam("randcode", user.getRandCode());
                        request.addQueryParam("token", user.getToken());
                    }
                })
                .build();
    }
}
