/*
 * Declares a one-method event bus taking an int type and a raw Map; interface fields such as the
 * constant are implicitly public static final.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import java.util.Map;

public interface IHostSimpleEventBus {

    /**
     * 定义播放次数的同步
     */
     int PLAY_COUT_SYC_DATA = 1;

    void postEvent(int type, Map pamras)throws Throwable ;
}
