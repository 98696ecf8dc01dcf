/* Stand-in for the video engine (a device/renderer): keeps states, callbacks and sizes so the players run, and plays nothing. */
package com.ss.ttpreloader.model;

public interface TTAVPreloaderDataSource {
}
