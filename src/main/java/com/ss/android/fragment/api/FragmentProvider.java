package com.ss.android.fragment.api;

import android.support.v4.app.Fragment;

/**
 * Supplies the Fragment class a host should show; callers get the class, not an instance.
 */
public interface FragmentProvider {
    /**
     * 获取对应的Fragment
     * @return {@link Fragment} 子类
     */
    Class<? extends Fragment> getFragmentClass();
}
