/*
 * Adapts NetworkModule.provideGlideOkHttpClient to Dagger's Factory. This client has no cookie
 * handler, unlike the API client, and DaggerAppComponent scopes it to one instance.
 */
package com.aldanor.app.di.module;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

/**
 * Builds Glide's client from the module on every get() call.
 */
public final class NetworkModule_ProvideGlideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideGlideOkHttpClientFactory(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    OkHttpClient provided = module.provideGlideOkHttpClient();
    // A null client is refused, because the provides method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {  
    return new NetworkModule_ProvideGlideOkHttpClientFactory(module);
  }
}
