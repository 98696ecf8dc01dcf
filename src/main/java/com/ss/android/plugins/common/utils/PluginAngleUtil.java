/*
 * Returns the device rotation that OrientationCalculator computes from the given x and y sensor
 * readings.
 */
package com.ss.android.plugins.common.utils;

import com.ss.android.media.camera.util.OrientationCalculator;

public class PluginAngleUtil {

  /**
   * 当前手机姿态下，手机方向角
   */
  public static int getSensorAngle(float x,float y) {
    return OrientationCalculator.getRotation(x,y);
  }
}
