/*
 * Injects a JobDetailActivity for Dagger. It first runs the BaseActivity injector on the instance
 * and then sets mOnekeyShare from its provider, so base-class members are filled before the
 * subclass's. create is a static factory for the same constructor.
 */
package com.aldanor.app.ui.activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobDetailActivity_MembersInjector implements MembersInjector<JobDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<OnekeyShare> mOnekeyShareProvider;

  public JobDetailActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<OnekeyShare> mOnekeyShareProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mOnekeyShareProvider != null;
    this.mOnekeyShareProvider = mOnekeyShareProvider;
  }

  @Override
  public void injectMembers(JobDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() once per injection; whether that yields a new or a shared OnekeyShare depends on
    // the provider.
    instance.mOnekeyShare = mOnekeyShareProvider.get();
  }

  public static MembersInjector<JobDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<OnekeyShare> mOnekeyShareProvider) {
    return new JobDetailActivity_MembersInjector(supertypeInjector, mOnekeyShareProvider);
  }
}
