/*
 * Builds the app's dependency graph. Each provider wraps a module factory in Dagger's
 * ScopedProvider, which creates the value on the first get() and returns that same instance from
 * then on. The RestAdapter provider receives the application, API client and Gson providers, so it
 * shares their single instances. The Builder requires an AppModule and creates a NetworkModule if
 * none is given.
 */
package com.aldanor.app.di.component;

import com.aldanor.app.AldaNorApp;
import com.aldanor.app.di.module.AppModule;
import com.aldanor.app.di.module.AppModule_ProvideApplicationFactory;
import com.aldanor.app.di.module.NetworkModule;
import com.aldanor.app.di.module.NetworkModule_ProvideApiOkHttpClientFactory;
import com.aldanor.app.di.module.NetworkModule_ProvideGlideOkHttpClientFactory;
import com.aldanor.app.di.module.NetworkModule_ProvideGsonFactory;
import com.aldanor.app.di.module.NetworkModule_ProvideRestAdapterFactory;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * One instance of each client and of the RestAdapter for the whole app.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field is filled once in initialize and read by the component's getter methods.
   */
  private Provider<OkHttpClient> provideApiOkHttpClientProvider;
  private Provider<OkHttpClient> provideGlideOkHttpClientProvider;
  private Provider<AldaNorApp> provideApplicationProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<RestAdapter> provideRestAdapterProvider;

  private DaggerAppComponent(Builder builder) {  
    // Checked only when assertions are enabled; the private constructor is reached only from
    // Builder.build.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // The API client, application and Gson providers must be assigned before the RestAdapter line,
    // which passes them on; moved below it, they would be handed over as nulls.
    this.provideApiOkHttpClientProvider = ScopedProvider.create(NetworkModule_ProvideApiOkHttpClientFactory.create(builder.networkModule));
    this.provideGlideOkHttpClientProvider = ScopedProvider.create(NetworkModule_ProvideGlideOkHttpClientFactory.create(builder.networkModule));
    this.provideApplicationProvider = ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));
    this.provideGsonProvider = ScopedProvider.create(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    this.provideRestAdapterProvider = ScopedProvider.create(NetworkModule_ProvideRestAdapterFactory.create(builder.networkModule, provideApplicationProvider, provideApiOkHttpClientProvider, provideGsonProvider));
  }

  @Override
  public OkHttpClient okHttpClient() {  
    // The first call builds the cookie-keeping client, and later calls return that same client.
    return provideApiOkHttpClientProvider.get();
  }

  @Override
  public OkHttpClient glideOkHttpClient() {  
    return provideGlideOkHttpClientProvider.get();
  }

  @Override
  public RestAdapter restAdapter() {  
    return provideRestAdapterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;
    private NetworkModule networkModule;
  
    private Builder() {  
    }
  
    public AppComponent build() {  
      // An AppModule cannot be made here by default, since its constructor needs the application
      // instance.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (networkModule == null) {
        // NetworkModule has a no-argument constructor, so a default one is used when the caller
        // supplies none.
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }
  
    public Builder appModule(AppModule appModule) {  
      // A null is rejected when it is passed in, naming the argument, rather than being found
      // later in build.
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  
    public Builder networkModule(NetworkModule networkModule) {  
      if (networkModule == null) {
        throw new NullPointerException("networkModule");
      }
      this.networkModule = networkModule;
      return this;
    }
  }
}
