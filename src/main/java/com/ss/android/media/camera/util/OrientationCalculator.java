/*
 * Maps two axis readings to a rotation in degrees. When x dominates, x above 4 gives 270 and x
 * below -4 gives 90; otherwise, including ties, only y below -7 gives 180. Every other case
 * returns 0; for example, x=5, y=2 gives 270.
 */
package com.ss.android.media.camera.util;

public final class OrientationCalculator {
    public static int getRotation(float x, float y) {
        double absMaxAxis = 4;
        double absMaxBound = 7;
        if (Math.abs(x) > Math.abs(y)) {
            if (x > absMaxAxis) {
                return 270;
            } else if (x < -absMaxAxis) {
                return 90;
            } else {
                return 0;
            }
        } else {
            if (y > absMaxBound) {
                return 0;
            } else if (y < -absMaxBound) {
                return 180;
            } else {
                return 0;
            }
        }
    }
}
