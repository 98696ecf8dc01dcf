/*
 * BaseFragment subclass adding a public Context field and an empty refreshing hook.
 */
package com.ss.android.baseframework.fragment;

import android.content.Context;

public class UgcFragment extends BaseFragment {



    public Context mContext;

    public void refreshing() {}


}
