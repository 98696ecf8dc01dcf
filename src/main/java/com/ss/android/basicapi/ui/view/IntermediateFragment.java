/*
 * A support Fragment base that wraps its FragmentManager in a new FragmentManagerAdapter and
 * exposes its activity through getHostActivity. The overridden visibility methods only call super,
 * and refreshing is an empty hook for subclasses.
 */
package com.ss.android.basicapi.ui.view;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class IntermediateFragment extends Fragment {

    public FragmentManagerAdapter getFragmentManagerAdapter() {
        return new FragmentManagerAdapter(getFragmentManager());
    }

    public Activity getHostActivity(){
        // Like getActivity, this returns null while the fragment is not attached.
        return super.getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void refreshing() {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

}
