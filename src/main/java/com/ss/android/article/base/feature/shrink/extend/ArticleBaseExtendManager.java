/*
 * Lifecycle hook singleton that loads optional extension adapters by class name through
 * reflection. prepare asks loadExtendAdapter for one adapter class. loadExtendAdapter returns a
 * stored instance when there is one; otherwise it creates the class with its no-argument
 * constructor and stores the result in extendAdapters.
 */
package com.ss.android.article.base.feature.shrink.extend;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.core.hook.EmptyHolder;
import com.ss.android.common.core.hook.LifecycleHook;

import java.util.HashMap;
import java.util.Map;

public class ArticleBaseExtendManager extends LifecycleHook{

    /**
     * Created lazily with double-checked locking in getInstance.
     */
    private static LifecycleHook ourInstance = null;

    /**
     * Keyed by fully qualified class name. A value is null when the loaded class is not an
     * EmptyHolder.
     */
    public Map<String, EmptyHolder> extendAdapters = new HashMap<>();

    public static LifecycleHook getInstance() {
        if (ourInstance == null) {
            synchronized (ArticleBaseExtendManager.class) {
                if (ourInstance == null) {
                    ourInstance = new ArticleBaseExtendManager();
                }
            }
        }
        return ourInstance;
    }

    @Override
    public final void prepare() {
        EmptyHolder baiduAdapter = loadExtendAdapter("com.ss.android.article.base.feature.shrink.extend.BaiduStatisticsAdapter");
        if (null == baiduAdapter) {
            return;
        }
    }

    /**
     * Returns null for an empty name, for a class that is not an EmptyHolder, and on any throwable
     * such as a missing class. Only non-null cache hits return early, so a null entry causes a
     * fresh load on the next call. A load that throws is logged and not stored.
     */
    private EmptyHolder loadExtendAdapter(String className) {
        if (StringUtils.isEmpty(className)) {
            return null;
        }
        try {
            EmptyHolder adapter = extendAdapters.get(className);
            if (adapter != null) {
                return adapter;
            }
            Class<?> clz = Class.forName(className);
            Object o = clz.newInstance();
            if (o instanceof EmptyHolder) {
                adapter = (EmptyHolder) o;
            }
            // A failed load is cached as null as well
            extendAdapters.put(className, adapter);
            Logger.d("CoreExtendAdapter", "load ThirdExtendLibAdapter done: " + className);
            return adapter;
        } catch (Throwable t) {
            Logger.w("CoreExtendAdapter", "load " + className + " has exception: " + t);
            return null;
        }
    }
}
