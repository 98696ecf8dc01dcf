/*
 * Static table that maps each dependency interface to the fully qualified name of a class
 * implementing it. ModuleLoader.getService reads it when ProviderRegistry holds no instance, loads
 * the named class reflectively, and falls back to a default-value proxy when the name is absent.
 */
package com.ss.android.article.base.auto.module;

import com.ss.android.article.base.feature.feed.FeedTipMarker;
import com.ss.android.article.common.detail.CarPageNavigator;
import com.ss.android.article.common.detail.DetailDependAdapter;
import com.ss.android.article.common.detail.MineFragmentProvider;
import com.ss.android.article.common.detail.ModuleMarker;
import com.ss.android.article.common.topic.TopicIntentProvider;

import java.util.HashMap;

public final class DependAdapterRegistry {
    /**
     * Keys must be the exact interface class that is requested. Names are resolved only at lookup
     * time with Class.forName, so a wrong name fails at run time, not at compile time.
     */
    public static HashMap<Class, String> adapterNames = new HashMap<>();

    static {
        adapterNames.put(TopicIntentProvider.class, "com.ss.android.topic.TopicDependAdapter");
        adapterNames.put(CarPageNavigator.class, "com.ss.android.garage.GarageDependAdapter");
        adapterNames.put(ModuleMarker.class, "com.ss.android.auto.rent.RentDependAdapter");
        adapterNames.put(MineFragmentProvider.class, "com.ss.android.mine.MineDependAdapter");
        adapterNames.put(DetailDependAdapter.class, "com.ss.android.detail.DetailDependAdapter");
        adapterNames.put(FeedTipMarker.class, "com.ss.android.auto.UgcDependImpl");
        adapterNames.put(ShareBridge.class, "com.ss.android.auto.share.UgcShareBridge");
    }
}
