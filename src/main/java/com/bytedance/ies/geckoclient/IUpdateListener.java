/*
 * Callbacks an update task makes to report each step's status, its success or failure and the end
 * of an update; GeckoClient implements them.
 */
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;

interface IUpdateListener {

    /**
     * 更新状态
     *
     * @param type update type
     * @param geckoPackage package
     */
    void onUpdatePackageStatus(boolean isFullUpdate, int type, GeckoPackage geckoPackage);

    /**
     * 全量/增量更新结束
     *
     * @param geckoPackage package
     */
    void onUpdateDone(GeckoPackage geckoPackage);

    /**
     * type is compared with GeckoClient's UPDATE_STATUS_* codes.
     */
    void onUpdateStatusSuccess(boolean isFullUpdate, int type, GeckoPackage geckoPackage, UpdatePackage updatePackage);

    void onUpdateStatusFail(boolean isFullUpdate, int type, GeckoPackage geckoPackage, UpdatePackage updatePackage, Exception e);
}
