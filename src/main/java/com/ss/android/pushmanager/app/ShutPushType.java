/*
 * The chosen mode for stopping push. The values carry no data.
 */
package com.ss.android.pushmanager.app;

/**
 * What stopping the push service does: leave it to the server or close the service.
 */
public enum ShutPushType {
    BACK_CONTROL,
    CLOSE_SERVICE
}
