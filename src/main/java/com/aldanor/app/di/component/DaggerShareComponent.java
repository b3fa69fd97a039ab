/*
 * Dagger's implementation of ShareComponent that injects an OnekeyShare into the news, job and
 * activity detail screens. The builder requires a ShareModule; initialize creates one caching
 * OnekeyShare provider and three member injectors that all use it, so every activity injected
 * through one component instance receives the same OnekeyShare. Each inject overload forwards the
 * activity to its injector.
 */
package com.aldanor.app.di.component;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldanor.app.BaseActivity;
import com.aldanor.app.di.module.ShareModule;
import com.aldanor.app.di.module.ShareModule_GetOnekeyShareFactory;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.ActivityDetailActivity_MembersInjector;
import com.aldanor.app.ui.activity.JobDetailActivity;
import com.aldanor.app.ui.activity.JobDetailActivity_MembersInjector;
import com.aldanor.app.ui.activity.NewsDetailActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerShareComponent implements ShareComponent {
  private Provider<OnekeyShare> getOnekeyShareProvider;
  private MembersInjector<NewsDetailActivity> newsDetailActivityMembersInjector;
  private MembersInjector<JobDetailActivity> jobDetailActivityMembersInjector;
  private MembersInjector<ActivityDetailActivity> activityDetailActivityMembersInjector;

  private DaggerShareComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The provider is created first because each injector captures it; ScopedProvider keeps the
   * first instance the module returns.
   */
  private void initialize(final Builder builder) {
    this.getOnekeyShareProvider =
        ScopedProvider.create(ShareModule_GetOnekeyShareFactory.create(builder.shareModule));
    // The noOp injector means BaseActivity contributes no injected members, so only each
    // subclass's own injection points are filled.
    this.newsDetailActivityMembersInjector =
        NewsDetailActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), getOnekeyShareProvider);
    this.jobDetailActivityMembersInjector =
        JobDetailActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), getOnekeyShareProvider);
    this.activityDetailActivityMembersInjector =
        ActivityDetailActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), getOnekeyShareProvider);
  }

  @Override
  public void inject(NewsDetailActivity detailActivity) {
    newsDetailActivityMembersInjector.injectMembers(detailActivity);
  }

  @Override
  public void inject(JobDetailActivity detailActivity) {
    jobDetailActivityMembersInjector.injectMembers(detailActivity);
  }

  @Override
  public void inject(ActivityDetailActivity detailActivity) {
    activityDetailActivityMembersInjector.injectMembers(detailActivity);
  }

  public static final class Builder {
    private ShareModule shareModule;

    private Builder() {}

    /**
     * build throws IllegalStateException if shareModule was never set, and the setter rejects null
     * immediately with NullPointerException.
     */
    public ShareComponent build() {
      if (shareModule == null) {
        throw new IllegalStateException("shareModule must be set");
      }
      return new DaggerShareComponent(this);
    }

    public Builder shareModule(ShareModule shareModule) {
      if (shareModule == null) {
        throw new NullPointerException("shareModule");
      }
      this.shareModule = shareModule;
      return this;
    }
  }
}
