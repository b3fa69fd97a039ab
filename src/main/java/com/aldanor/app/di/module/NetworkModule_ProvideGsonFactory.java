/*
 * Adapts NetworkModule.provideGson to Dagger's Factory; each bare get() builds a new Gson that has
 * UserAdapterFactory registered.
 */
package com.aldanor.app.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Builds the app's Gson from the module on every get() call.
 */
public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    Gson provided = module.provideGson();
    // A null Gson fails here, because the provides method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(NetworkModule module) {  
    return new NetworkModule_ProvideGsonFactory(module);
  }
}
