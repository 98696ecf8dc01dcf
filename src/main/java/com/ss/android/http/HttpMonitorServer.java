/*
 * Runs a local HTTP monitor on the port stored under "http_monitor_port" in the multi-process
 * settings. onCreate applies that port through restartServer and observes the setting, so each
 * change reaches PortObserver and calls restartServer again on the main thread. restartServer acts
 * only on a changed port and builds a new MonitorHttpd only above 1024. onDestroy resets the
 * remembered port and unregisters the observer.
 */
package com.ss.android.http;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.message.MessageComponent;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

public final class HttpMonitorServer implements MessageComponent, WeakHandler.IHandler {
    /**
     * 当前监听端口
     */
    private static volatile int monitorPort;

    /**
     * 当前HTTP监听服务
     */
    private MonitorHttpd server;

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 主线程Handler
     */
    final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);

    /**
     * 端口号变动事件监听器
     */
    private ContentObserver portObserver = new PortObserver(this, this.handler);

    @Override
    public final void handleMsg(Message msg) {
    }

    @Override
    public final void onCreate(Context context) {
        this.context = context.getApplicationContext();
        this.restartServer();
        // 监听端口配置变化
        this.context.getContentResolver().registerContentObserver(
                PushMultiProcessSharedProvider.getContentUri(context, "http_monitor_port", "integer"),
                true, this.portObserver);
    }

    @Override
    public final void onDestroy() {
        // Any Throwable from the server is swallowed, so the port reset and the observer removal
        // below still run.
        if (null != server && server.c()) {
            try {
                server.b();
            } catch (Throwable e) {
                // Ignore this exception here.
            }
        }

        monitorPort = 0;
        this.context.getContentResolver().unregisterContentObserver(this.portObserver);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
    }

    final void restartServer() {
        try {
            // 端口未变化时不处理
            int port = MonitorSettings.getInstance(context).getMonitorPort();
            // With nothing stored, the port reads 0, matching the initial 0, so nothing happens.
            // For example, 0 → 8080 creates a MonitorHttpd on 8080, while 8080 → 80 records 80 but
            // creates no new server.
            if (port == monitorPort) {
                return;
            } else {
                monitorPort = port;
                if (Logger.debug()) {
                    Logger.d("HttpMonitorServer", "sMonitorPort = " + monitorPort);
                }
            }

            // 如果现在正在监听端口，则关闭该端口
            if ((null != server) && server.c()) {
                try {
                    server.b();
                } catch (Throwable e) {
                    // Ignore this exception here.
                }
            }

            // 只在端口大于1024时启动
            if (MonitorSettings.getInstance(context).getMonitorPort() > 1024) {
                // 创建服务
                server = new MonitorHttpd(context, monitorPort);
                server.a(new MonitorListener(this));
                if (!server.c()) {
                    try {
                        server.a();
                    } catch (Throwable e) {
                        // Ignore this exception here.
                    }
                }
            }
        } catch (Exception ignored){
            
        }
    }
}
