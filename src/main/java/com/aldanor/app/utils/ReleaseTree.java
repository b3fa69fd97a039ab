package com.aldanor.app.utils;

import android.util.Log;

import timber.log.Timber;

/**
 * Timber's tree for the app: warnings and errors go to the Android log, the rest is dropped.
 */
public class ReleaseTree extends Timber.Tree {
    @Override
    protected boolean isLoggable(int priority) {
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag == null ? "AldaNor" : tag, message);
    }
}
