/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttpreloader.listener;

public interface TTAVPreloaderListener {
}
