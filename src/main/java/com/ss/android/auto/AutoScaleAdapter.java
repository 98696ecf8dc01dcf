/*
 * Supplies the autolayout scale adjustment: a value passes through unchanged when width and height
 * are both at least 720, and is raised by 5 or 15 percent otherwise.
 */
package com.ss.android.auto;

import com.ss.android.basicapi.application.MainProcessApp;

import im.quar.autolayout.ScaleAdapter;
import im.quar.autolayout.utils.ScreenUtils;

final class AutoScaleAdapter implements ScaleAdapter {
    final AutoApplication owner;

    AutoScaleAdapter(AutoApplication autoApplication) {
        owner = autoApplication;
    }

    @Override
    public final float adapt(float value, int width, int height){
        float result = value;
            // small screens get a slightly larger scale, more so on physically small devices
            if(width < 720 || height < 720)
                result = width <= 480 || height <= 480 ? value * 1.05F : (double)ScreenUtils.getDevicePhysicalSize(MainProcessApp.getAppContext()) < 4D ? value * 1.15F : value * 1.05F;
        // Example: 540x960 with a physical size of 3.5 gives value*1.15, and with 5.0 gives
        // value*1.05; 480x800 gives value*1.05 without checking size; 1080x1920 returns value.
        return result;
    }
}
