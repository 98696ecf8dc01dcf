/*
 * Randomly decides whether info should be uploaded, with a chance that grows with each whole day
 * since a fixed reference time, up to certainty after ten days.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Random;

public class TimeTricker {

    private static final long TIME_PUBLISH = 1515384000000L;
    private static final int DAY = 1000 * 60 * 60 * 24;
    /**
     * Seeded from the clock at class load and shared by every call.
     */
    private static final Random sRandom = new Random(System.currentTimeMillis());
    private static final int BASE = 10000;
    private static final int MAX = 100000;


    public static boolean isNeedUploadInfo(){
        // Defaults to true, so any exception in the calculation means upload.
        boolean result = true;
        try {
            long now= System.currentTimeMillis();
            result = calculateNeedUploadInfo(now);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    private static boolean calculateNeedUploadInfo(long now) {
        // The long division truncates to whole days before Math.ceil, clamped to 0..10, then
        // scaled by 10000; 3.5 days gives 3 and a bound of 30000.
        int bound = Math.min(Math.max((int) Math.ceil((now - TIME_PUBLISH) / DAY), 0), 10) * BASE;
        int random = sRandom.nextInt(MAX);
        // nextInt gives 0 to 99999, so a bound of 30000 passes about 30% of the time, a bound of 0
        // only when random is 0, and 100000 always.
        return random <= bound;
    }

    /**
     * Calls the calculation at whole-day offsets plus 1ms and then the public check ten times;
     * results are discarded, and the only output is an empty line.
     */
    public static void main(String[] stockCodes) {
        calculateNeedUploadInfo(1515384000000L + 1);
        calculateNeedUploadInfo(1515384000000L + (DAY+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*2+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*3+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*4+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*5+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*6+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*7+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*8+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*9+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*10+1));
        calculateNeedUploadInfo(1515384000000L + (DAY*20+1));
        System.out.println();
        for (int i = 0; i < 10; i++) {

            isNeedUploadInfo();
        }
    }
}
