/*
 * Sends one statistics event: the constructor keeps an event code and a patch id and full id, and
 * run forwards them with GeckoClient's device id to the Api's statistics call.
 */
package com.bytedance.ies.geckoclient;

import com.bytedance.ies.geckoclient.network.Api;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

class StatisticsTask extends BaseTask {

    static final int DOWNLOAD_SUCCESS = 0;
    static final int DOWNLOAD_FAIL = 1;
    static final int ACTIVATE_SUCCESS = 2;
    static final int ACTIVATE_FAIL = 3;
    /**
     * Patch event codes start at 100, separate from the full-package codes 0 to 3.
     */
    static final int DOWNLOAD_PATCH_SUCCESS = 100;
    static final int DOWNLOAD_PATCH_FAIL = 101;
    static final int ACTIVATE_PATCH_SUCCESS = 102;
    static final int ACTIVATE_PATCH_FAIL = 103;

    /**
     * The constructor always overwrites these -1 defaults.
     */
    private int statsType = -1;
    private int patchId = -1;
    private int fullId = -1;

    public StatisticsTask(Api api, int statsType, int patchId, int fullId) {
        super(api);
        this.statsType = statsType;
        this.patchId = patchId;
        this.fullId = fullId;
    }

    @Override
    public void run() {
        // Any exception is printed and dropped, so a failed report never escapes run.
        try {
            api().statistics(statsType, GeckoClient.getDeviceId(), patchId, fullId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
