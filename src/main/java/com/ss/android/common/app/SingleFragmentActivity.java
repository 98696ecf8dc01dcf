/*
 * Hosts one fragment in the content area with the id R.id.ks. init adds the subclass's fragment
 * only when that area is empty, and the pad layout adapts the views whose ids the subclass lists.
 */
package com.ss.android.common.app;

import android.support.v4.app.Fragment;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;

/**
 * An activity that shows one fragment, created by the subclass, in the content area of the
 * default layout. The fragment is added once; after a recreation the restored one is kept.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    protected abstract Fragment createFragment();

    /** The views of the fragment that the pad layout adapts. */
    public int[] getFragmentPadIds() {
        return new int[0];
    }

    @Override
    public int[] getPadAdaptIds() {
        return getFragmentPadIds();
    }

    @Override
    protected void init() {
        super.init();
        // After a recreation the fragment manager has already restored the fragment in this area;
        // adding it again would stack a second copy over it.
        if (getSupportFragmentManager().findFragmentById(R.id.ks) != null) {
            return;
        }
        Fragment fragment = createFragment();
        // When createFragment returns null, the content area stays empty.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ks, fragment).commit();
        }
    }
}
