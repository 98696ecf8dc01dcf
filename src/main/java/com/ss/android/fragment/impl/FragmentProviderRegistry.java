/*
 * Holds one eagerly created registry whose getFragmentClass delegates to the provider field,
 * returning null for as long as that field is null.
 */
package com.ss.android.fragment.impl;

import android.support.v4.app.Fragment;

import com.ss.android.fragment.api.FragmentProvider;

/**
 * 提供{@link FragmentProvider}实例的地方
 */
public final class FragmentProviderRegistry implements FragmentProvider {
    private static FragmentProviderRegistry instance = new FragmentProviderRegistry();

    private FragmentProvider provider;

    public static FragmentProviderRegistry getInstance() {
        return instance;
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        if (provider != null) {
            return provider.getFragmentClass();
        }
        return null;
    }
}
