/*
 * Forwards detail-page calls to a DetailDependAdapter implementation created by reflection from
 * the class name com.ss.android.detail.DetailDependAdapter. The one shared instance comes from
 * getInstance, built by DetailDependManagerFactory. Each forwarding method calls loadAdapter
 * first, so the first use triggers loading. If the class is absent, is not a DetailDependAdapter,
 * or fails to construct, adapter stays null, each later call tries the lookup again, and the calls
 * return null or do nothing.
 */
package com.ss.android.article.common.detail;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.base.feature.detail2.IntentFactory;
import com.ss.android.common.util.Singleton;

public class DetailDependManager implements DetailDependAdapter {

    private static final String TAG = "a";
    private static Singleton<DetailDependManager> holder = new DetailDependManagerFactory();

    public static DetailDependManager getInstance() {
        return holder.get();
    }

    private DetailDependAdapter adapter;

    private void loadAdapter() {
        if (adapter == null) {
            if (TextUtils.isEmpty("com.ss.android.detail.DetailDependAdapter")) {
                return;
            }
            try {
                // newInstance needs an accessible no-argument constructor; every Throwable,
                // including a missing class or a linkage error, is caught and only logged.
                Object object =
                        Class.forName("com.ss.android.detail.DetailDependAdapter").newInstance();
                if (object instanceof DetailDependAdapter) {
                    adapter = (DetailDependAdapter) object;
                }
            } catch (Throwable throwable) {
                Logger.d("module", "load " + TAG + " exception: " + throwable);
            }
        }
    }

    @Override
    public IntentFactory newDetailMediatorImpl() {
        loadAdapter();
        if (adapter != null) {
            return adapter.newDetailMediatorImpl();
        }
        // Reached whenever loading has not produced an adapter, so callers must handle a null
        // factory.
        return null;
    }

    @Override
    public void ArticleReadingRecorderTrySaveRecord(boolean isEnterActivity) {
        loadAdapter();
        if (adapter != null) {
            adapter.ArticleReadingRecorderTrySaveRecord(isEnterActivity);
        }
    }

}
