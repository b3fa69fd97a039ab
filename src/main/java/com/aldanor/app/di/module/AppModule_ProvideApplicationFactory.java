/*
 * Adapts AppModule.provideApplication to Dagger's Factory, so each get() asks the module for the
 * application it was constructed with.
 */
package com.aldanor.app.di.module;

import com.aldanor.app.AldaNorApp;

import dagger.internal.Factory;

/**
 * Hands out the application instance the module was built with.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<AldaNorApp> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AldaNorApp get() {  
    AldaNorApp provided = module.provideApplication();
    // A module constructed with a null application fails here with an exception, instead of
    // passing null on to the network setup.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AldaNorApp> create(AppModule module) {  
    return new AppModule_ProvideApplicationFactory(module);
  }
}
