/*
 * Declares resume and pause callbacks for fragments to implement.
 */
package com.aldanor.app.ui.fragment;

public interface FragmentLifecycle {

    public void onResumeFragment();

    public void onPauseFragment();
}
