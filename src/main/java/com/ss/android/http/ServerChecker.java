/*
 * Runnable holding a NanoHTTPD reference and a 5000 ms timeout. Each run logs a check, rebuilds
 * the server's state when its checked object is missing or not alive, and schedules the next run.
 */
package com.ss.android.http;

import com.bytedance.common.utility.Logger;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class ServerChecker implements Runnable{
    final NanoHTTPD server;
    final int timeoutMs = 5000;
    
    ServerChecker(NanoHTTPD server){
        this.server = server;
    }

    @Override
    public final void run(){
        try {
            Logger.d("NanoHTTPD", "CHECK!!!");
            if ((server.m_3 == null) || !server.m_3.isAlive()){
                Logger.d("NanoHTTPD", "ServerSocket is closed!!!");
                if (!server.k.isClosed()){
                    NanoHTTPD.b(server.k);
                }

                server.c_3 = NanoHTTPD.access$7600(server, this.timeoutMs);
            }
            // Posting itself again makes one initial post repeat every 300000 ms (five minutes);
            // an exception earlier in the try skips this line and ends the cycle.
            server.b.postDelayed(this, 300000L);
        } catch (Exception ex){
            ThrowableExtension.printStackTrace(ex);
        }
    }
}
