package com.ss.android.mine;

import com.ss.android.baseframework.fragment.BaseFragment;

/**
 * Common base of the mine tab fragments, so a host can hold any version of the mine page.
 */
public abstract class BaseMineFragment extends BaseFragment {
}
