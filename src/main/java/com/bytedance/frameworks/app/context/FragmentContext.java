/*
 * Context wrapper that carries a Fragment, so code holding only a Context can start activities
 * whose results come back to that fragment.
 */
package com.bytedance.frameworks.app.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class FragmentContext extends ContextWrapper {

    private Fragment mFragment;

    public FragmentContext(Context base, Fragment fragment) {
        super(base);
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // With a fragment, the result is delivered to that fragment. Without one, it falls back to
        // startActivity, the requestCode is dropped and no result returns.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }
}
