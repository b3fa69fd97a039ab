/*
 * Dagger members injector for the activity: it runs the BaseActivity injection first, then sets
 * mOnekeyShare from its provider. ShareComponent's inject(this) in onCreate is where this runs.
 */
package com.aldanor.app.ui.activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetailActivity_MembersInjector implements MembersInjector<ActivityDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<OnekeyShare> mOnekeyShareProvider;

  public ActivityDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<OnekeyShare> mOnekeyShareProvider) {  
    // These asserts only run when assertions are enabled; otherwise null providers fail later, in
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mOnekeyShareProvider != null;
    this.mOnekeyShareProvider = mOnekeyShareProvider;
  }

  @Override
  public void injectMembers(ActivityDetailActivity instance) {  
    // Rejects null explicitly, so the failure names injection instead of showing up later as a
    // bare field access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before the subclass field, following the class hierarchy.
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection, so what is shared across activities depends on the
    // provider's scope.
    instance.mOnekeyShare = mOnekeyShareProvider.get();
  }

  public static MembersInjector<ActivityDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, 
      Provider<OnekeyShare> mOnekeyShareProvider) {  
    return new ActivityDetailActivity_MembersInjector(
        supertypeInjector, mOnekeyShareProvider);
  }
}
