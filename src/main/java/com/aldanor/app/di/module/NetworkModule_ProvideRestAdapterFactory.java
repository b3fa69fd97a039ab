/*
 * Adapts NetworkModule.provideRestAdapter to Dagger's Factory, resolving the method's three
 * arguments from their providers when get() runs rather than when the factory is built.
 */
package com.aldanor.app.di.module;

import com.aldanor.app.AldaNorApp;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * Builds the RestAdapter from the module on every get() call, fetching its parts from their
 * providers each time.
 */
public final class NetworkModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final NetworkModule module;
  /**
   * These hold providers, not values; DaggerAppComponent passes its scoped ones, so each get()
   * reuses the single application, API client and Gson.
   */
  private final Provider<AldaNorApp> appProvider;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRestAdapterFactory(NetworkModule module, Provider<AldaNorApp> appProvider, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider surfaces as an
    // exception on the first get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RestAdapter get() {  
    // The arguments go in the module method's parameter order: application, client, Gson. The
    // client provider must be the @Named("Api") one that keeps cookies, because its type alone
    // does not tell the two OkHttpClients apart.
    RestAdapter provided = module.provideRestAdapter(appProvider.get(), clientProvider.get(), gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(NetworkModule module, Provider<AldaNorApp> appProvider, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {  
    return new NetworkModule_ProvideRestAdapterFactory(module, appProvider, clientProvider, gsonProvider);
  }
}
