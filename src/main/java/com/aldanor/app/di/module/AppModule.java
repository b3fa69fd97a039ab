package com.aldanor.app.di.module;

import com.aldanor.app.AldaNorApp;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the application, which the network setup reads its settings from.
 */
@dagger.Module
public class AppModule {

    private final AldaNorApp mApp;

    public AppModule(AldaNorApp app) {
        mApp = app;
    }

    @Provides
    @Singleton
    public AldaNorApp provideApplication() {
        return mApp;
    }
}
