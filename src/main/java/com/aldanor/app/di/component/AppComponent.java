/*
 * Dagger component built from the app and network modules; it exposes a singleton RestAdapter and
 * two OkHttpClients told apart by the Api and Glide names.
 */
package com.aldanor.app.di.component;

import com.aldanor.app.di.module.AppModule;
import com.aldanor.app.di.module.NetworkModule;
import com.squareup.okhttp.OkHttpClient;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.RestAdapter;

/**
 * AppComponent
 */
@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {

    @Named("Api")
    OkHttpClient okHttpClient();

    @Named("Glide")
    OkHttpClient glideOkHttpClient();

    RestAdapter restAdapter();
}
