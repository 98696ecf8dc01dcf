/*
 * Returns the device's mobile country code, area code and cell id as a three-int array. It
 * refreshes a shared cache from TelephonyManager at most every ten minutes, and otherwise serves a
 * copy of the cached values.
 */
package com.ss.android.auto.drivers.cellinfo;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.PackageUtils;

import java.util.concurrent.atomic.AtomicLong;

public final class CellInfoUtils {
    /**
     * Slots are mcc, area code and cell id, each -1 until a lookup fills it.
     */
    private static final int[] cachedCellInfo = new int[]{-1, -1, -1};
    /**
     * Starts at zero, so the first call always refreshes.
     */
    private static AtomicLong lastUpdateTime = new AtomicLong();

    public static int[] getCellInfo(Context context) {
        int roughMcc = -1;
        int roughLac = -1;
        int roughCellId = -1;
        long now = System.currentTimeMillis();
        // Refresh the cached values at most once every ten minutes
        if (now - lastUpdateTime.get() > 10*60*1000) {
            // The time is stamped before the lookup, so a failed query still waits out the full
            // interval.
            lastUpdateTime.set(now);
            try {
                roughMcc = PackageUtils.getMcc(context);
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                CellLocation cellLocation = tm.getCellLocation();
                if (cellLocation instanceof GsmCellLocation) {
                    GsmCellLocation cell = (GsmCellLocation) cellLocation;
                    roughLac = cell.getLac();
                    roughCellId = cell.getCid();
                } else if (cellLocation instanceof CdmaCellLocation) {
                    CdmaCellLocation cell = (CdmaCellLocation) cellLocation;
                    // For CDMA, the network id and base station id take the area-code and cell-id
                    // slots.
                    roughLac = cell.getNetworkId();
                    roughCellId = cell.getBaseStationId();
                }
            }catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
            synchronized (cachedCellInfo) {
                // The mcc is always overwritten, even with -1 after a failure, while a negative
                // area or cell value leaves the previous one in place.
                cachedCellInfo[0] = roughMcc;
                if (roughLac >= 0) {
                    cachedCellInfo[1] = roughLac;
                }
                if (roughCellId >= 0) {
                    cachedCellInfo[2] = roughCellId;
                }
            }
        }
        synchronized (cachedCellInfo) {
            // Callers get a copy, so they can't change the shared cache.
            int[] cellInfo = new int[3];
            System.arraycopy(cachedCellInfo, 0, cellInfo, 0, 3);
            return cellInfo;
        }
    }
}
