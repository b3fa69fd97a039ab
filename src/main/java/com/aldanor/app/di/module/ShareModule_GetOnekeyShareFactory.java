/*
 * Adapts ShareModule.getOnekeyShare to Dagger's Factory; each get() returns what the module method
 * returns at that call.
 */
package com.aldanor.app.di.module;

import cn.sharesdk.onekeyshare.OnekeyShare;

import dagger.internal.Factory;

/**
 * Builds the share dialog from the module on every get() call.
 */
public final class ShareModule_GetOnekeyShareFactory implements Factory<OnekeyShare> {
  private final ShareModule module;

  public ShareModule_GetOnekeyShareFactory(ShareModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OnekeyShare get() {  
    OnekeyShare provided = module.getOnekeyShare();
    // A null share object is refused with an exception, because the method is not marked
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OnekeyShare> create(ShareModule module) {  
    return new ShareModule_GetOnekeyShareFactory(module);
  }
}
