/*
 * Fills the injected fields of a NewsDetailActivity. injectMembers first runs the BaseActivity
 * injector so that inherited fields are set, then takes an OnekeyShare from the provider for
 * mOnekeyShare. create is a static factory with the same effect as the constructor.
 */
package com.aldanor.app.ui.activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsDetailActivity_MembersInjector implements MembersInjector<NewsDetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<OnekeyShare> mOnekeyShareProvider;

  public NewsDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<OnekeyShare> mOnekeyShareProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mOnekeyShareProvider != null;
    this.mOnekeyShareProvider = mOnekeyShareProvider;
  }

  @Override
  public void injectMembers(NewsDetailActivity instance) {
    // A null instance is rejected before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mOnekeyShare = mOnekeyShareProvider.get();
  }

  public static MembersInjector<NewsDetailActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<OnekeyShare> mOnekeyShareProvider) {
    return new NewsDetailActivity_MembersInjector(supertypeInjector, mOnekeyShareProvider);
  }
}
