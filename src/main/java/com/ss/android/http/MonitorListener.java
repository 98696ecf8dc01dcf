/*
 * Keeps a back-reference to the HttpMonitorServer that attaches it to each new MonitorHttpd in
 * restartServer.
 */
package com.ss.android.http;

final class MonitorListener implements NanoHTTPD.r {
    final HttpMonitorServer monitor;
    
    MonitorListener(HttpMonitorServer monitor){
        this.monitor = monitor;
    }
}
