/*
 * Single-fragment host that builds a MineTabFragment and gives it the bundle stored under
 * "bundle_fragment_args" in the launching intent; with no intent, the fragment gets no arguments.
 */
package com.ss.android.mine;

import android.support.v4.app.Fragment;

import com.ss.android.autoprice.R;
import com.ss.android.common.app.SingleFragmentActivity;

public class WalletListActivity extends SingleFragmentActivity {

    @Override
    public final int[] getFragmentPadIds() {
        return new int[]{R.id.ir};
    }
    
    @Override
    protected final Fragment createFragment() {
        Fragment fragment = (Fragment) new MineTabFragment();
        if (getIntent() != null) {
            fragment.setArguments(getIntent().getBundleExtra("bundle_fragment_args"));
        }
        return fragment;
    }

}
