/*
 * DataSetObserver counterpart of ImpressionAdapterObserver. On any change it marks pending the
 * tracker of every view in the manager's weak views map, which delays the hidden report of a
 * detach that follows.
 */
package com.bytedance.article.common.impression;

import android.database.DataSetObserver;

import java.util.Set;

final class ImpressionDataObserver extends DataSetObserver {

    final ImpressionManager manager;

    ImpressionDataObserver(ImpressionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onChanged() {
        Set<ImpressionView> keys = manager.views.keySet();
        for (ImpressionView view : keys) {
            view.refresh();
        }
    }
}
