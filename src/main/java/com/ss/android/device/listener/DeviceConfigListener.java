/*
 * Receives device registration events. DeviceRegister calls onLocalLoaded once at registration and
 * onConfigUpdated on each refresh, always with noPreviousDid false.
 */
package com.ss.android.device.listener;

/**
 * Hears the device registration: the ids once known or changed, the local load of saved ids and
 * each refresh of the registration config.
 */
public interface DeviceConfigListener {
    void onDeviceRegistrationInfoChanged(String did, String installId);

    void onLocalLoaded(boolean success);

    void onConfigUpdated(boolean success, boolean noPreviousDid);
}
