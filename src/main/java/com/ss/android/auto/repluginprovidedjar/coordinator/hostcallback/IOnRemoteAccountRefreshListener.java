/*
 * Declares one callback that receives a boolean success flag and an int code.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostcallback;

public interface IOnRemoteAccountRefreshListener {
    void onAccountRefresh(boolean success, int code);
}
