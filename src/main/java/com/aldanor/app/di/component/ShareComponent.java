/*
 * Singleton Dagger component over ShareModule with one inject overload per detail screen (news,
 * job, activity), so each can receive its share dependencies.
 */
package com.aldanor.app.di.component;

import com.aldanor.app.di.module.ShareModule;
import com.aldanor.app.ui.activity.ActivityDetailActivity;
import com.aldanor.app.ui.activity.JobDetailActivity;
import com.aldanor.app.ui.activity.NewsDetailActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * ShareComponent
 */
@Singleton
@Component(modules = ShareModule.class)
public interface ShareComponent {
    void inject(NewsDetailActivity detailActivity);

    void inject(JobDetailActivity detailActivity);

    void inject(ActivityDetailActivity detailActivity);
}
