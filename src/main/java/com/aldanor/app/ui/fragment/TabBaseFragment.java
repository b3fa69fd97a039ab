/*
 * Base class for tab fragments that gives typed access to the hosting MainActivity and empty
 * defaults for the tab pause and resume hooks.
 */
package com.aldanor.app.ui.fragment;

import com.aldanor.app.MainActivity;

public class TabBaseFragment extends BaseFragment implements FragmentLifecycle {
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }
}
