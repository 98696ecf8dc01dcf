/*
 * Declares the callback through which a finished OAID query hands its OaidInfo to the caller.
 */
package com.ss.android.oaid;

/**
 * What the OAID query hands back.
 */
public final class OaidApi {

    /**
     * Told once the device's ids have been read.
     */
    interface OaidCallback {
        void onOaidLoaded(OaidManager.OaidInfo info);
    }
}
