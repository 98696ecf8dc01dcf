/*
 * ContextWrapper that delegates to the given base context and keeps a reference to the supplied
 * Fragment alongside it.
 */
package com.bytedance.frameworks.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;

public final class FragmentContextWrapper extends ContextWrapper {

    private Fragment fragment;

    public FragmentContextWrapper( Context base, Fragment fragment ) {
        super( base );
        this.fragment = fragment;
    }
}
