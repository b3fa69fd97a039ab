/*
 * Adapts CommentModule.provideApi to Dagger's Factory interface; create is the static way to
 * construct one.
 */
package com.aldanor.app.di.module;

import com.aldanor.app.api.CommentApi;

import dagger.internal.Factory;

/**
 * Creates the comment API from the module on every get() call.
 */
public final class CommentModule_ProvideApiFactory implements Factory<CommentApi> {
  private final CommentModule module;

  public CommentModule_ProvideApiFactory(CommentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CommentApi get() {  
    CommentApi provided = module.provideApi();
    // A null from the module fails at once, because the provides method is not marked @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommentApi> create(CommentModule module) {  
    return new CommentModule_ProvideApiFactory(module);
  }
}
