/*
 * Adapts NetworkModule.provideApiOkHttpClient to Dagger's Factory. Used bare, each get() would
 * build a new cookie-keeping client; DaggerAppComponent wraps it in ScopedProvider so the app
 * shares one.
 */
package com.aldanor.app.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

/**
 * Builds the API client from the module on every get() call.
 */
public final class NetworkModule_ProvideApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideApiOkHttpClientFactory(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    OkHttpClient provided = module.provideApiOkHttpClient();
    // A null client fails here, because the provides method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {  
    return new NetworkModule_ProvideApiOkHttpClientFactory(module);
  }
}
