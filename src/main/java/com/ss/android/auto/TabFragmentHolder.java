/*
 * Creates tab fragments on demand. Callers supply, for each position, a Fragment class and an
 * optional argument Bundle; getFragment builds the fragment on its first request with the
 * no-argument constructor and caches it in the public fragments map. Setting new classes or
 * bundles replaces the old maps but keeps fragments that were already created.
 */
package com.ss.android.auto;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

public final class TabFragmentHolder {
    /**
     * Public cache by position; a fragment put here directly is returned without being created.
     */
    public Map<Integer, Fragment> fragments = new HashMap<>();

    private Map<Integer, Bundle> bundles = new HashMap<>();

    private Map<Integer, Class<? extends Fragment>> fragmentClasses = new HashMap<>();

    /**
     * Copies the given entries, so later changes to the caller's map do not reach this holder;
     * returns this for chaining.
     */
    public final TabFragmentHolder setFragmentClasses(Map<Integer, Class<? extends Fragment>> fragmentClasses) {
        this.fragmentClasses.clear();
        this.fragmentClasses.putAll(fragmentClasses);
        return this;
    }

    public final TabFragmentHolder setBundles(Map<Integer, Bundle> bundles) {
        this.bundles.clear();
        this.bundles.putAll(bundles);
        return this;
    }

    /**
     * Returns null when the position has no class or creation fails; a failed creation is not
     * cached, so the next call tries again.
     */
    public final Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        // lazy create fragment
        if (null == fragment) {
            Bundle bundle = bundles.get(position);
            Class<? extends Fragment> clz = fragmentClasses.get(position);
            if (null != clz) {
                fragment = createFragment(clz, bundle);
                fragments.put(position, fragment);
            }
        }
        return fragment;
    }

    private static Fragment createFragment(Class<?> clz, Bundle bundle) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) clz.newInstance();
            if (null != bundle) {
                // Gives the bundle the fragment's class loader so it can unpack values of classes
                // from that loader.
                bundle.setClassLoader(fragment.getClass().getClassLoader());
                fragment.setArguments(bundle);
            }
            return fragment;
        } catch (InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
