/*
 * An empty subclass of the support Fragment that adds no behavior.
 */
package com.aldanor.app.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
