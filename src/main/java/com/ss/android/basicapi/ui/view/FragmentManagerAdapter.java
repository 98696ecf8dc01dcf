/*
 * Wraps a support FragmentManager in a public field; IntermediateFragment builds a new one on each
 * getFragmentManagerAdapter call.
 */
package com.ss.android.basicapi.ui.view;

public class FragmentManagerAdapter {
    public android.support.v4.app.FragmentManager fragmentManager;

    public FragmentManagerAdapter(android.support.v4.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

}
