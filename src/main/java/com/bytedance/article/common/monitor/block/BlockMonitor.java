/*
 * Watches the main thread for stalls by installing a Printer as the main Looper's message logger,
 * which starts a stack dump when a message begins dispatching and cancels it when it finishes.
 * startMonitor registers BlockLogSend under "exception" and saves any earlier logger so that
 * logger keeps receiving lines; stopMonitor puts it back. Uploads go through uploadCatonStack. A
 * 5xx response there sets a shared flag that pauses log collection until BlockLogSend clears it
 * thirty minutes later.
 */
package com.bytedance.article.common.monitor.block;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Printer;

import com.bytedance.article.common.caton.StackDumper;
import com.bytedance.frameworks.core.monitor.net.ILogSendImpl;
import com.bytedance.frameworks.core.monitor.net.MonitorLogSender;
import com.bytedance.framwork.core.monitor.MonitorCommon;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.lang.reflect.Field;

public class BlockMonitor {

    private static final long LIMIT_UPLOAD_LOG_SIZE = 1024 * 1024; //超过1MB就不上传
    private static final long EXCEPTION_STOP_COLLECT_INTERVAL = 1000 * 60 * 30; //出现异常后，log随机收集开关过半个小时再重启
    private static volatile BlockMonitor sInstance;
    private static volatile boolean sMonitoring;
    private static volatile boolean sHasInitWebview;
    private static final String START = ">>>>> Dispatching";
    private static final String END = "<<<<< Finished";
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";
    final static Printer mPrinter = new MonitorPrinter();
    static Printer sOriginalPrinter;
    static String sUploadUrl = "https://monitor.example/monitor/collect/c/exception";

    private ILogSendImpl mLogSend;
    /**
     * Set together with logStopCollectSwitch on a server error; BlockLogSend measures the
     * thirty-minute pause from this time.
     */
    volatile long mStartStopCollectTime;
    static volatile boolean logStopCollectSwitch;

    public static BlockMonitor getInstance(){
        if (sInstance == null) {
            synchronized (BlockMonitor.class) {
                if (sInstance == null) {
                    sInstance = new BlockMonitor();
                }
            }
        }
        return sInstance;
    }

    public static void setUploadUrl(String url){
        if (!TextUtils.isEmpty(url)) {
            sUploadUrl = url;
        }
    }

    private BlockMonitor(){
    }

    public void startMonitor(){
        if (sMonitoring){
            return;
        }
        sMonitoring = true;
        initLogSend();
        sOriginalPrinter = getCurrentPrinter();
        // If our printer is already installed, for example by onWebviewInit, saving it as the
        // original would make it forward each line to itself, so nothing is saved.
        if (sOriginalPrinter != null && sOriginalPrinter == mPrinter){
            sOriginalPrinter = null;
        }

        Looper.getMainLooper().setMessageLogging(mPrinter);
    }

    public void stopMonitor(){
        if (!sMonitoring){
            return;
        }

        sMonitoring = false;
        // Restores only while ours is still installed, so a logger that other code set after
        // startMonitor is not replaced.
        if (getCurrentPrinter() == mPrinter){
            Looper.getMainLooper().setMessageLogging(sOriginalPrinter);
        }

        StackDumper.getInstance().cancelDump();
    }

    /**
     * Reads Looper's private mLogging field by reflection, as Looper has no public getter for it;
     * any failure yields null, which startMonitor treats as no earlier logger.
     */
    private Printer getCurrentPrinter(){
        try {
            Class<?> aClass=Class.forName("android.os.Looper");
            Field mLogging = aClass.getDeclaredField("mLogging");
            mLogging.setAccessible(true);
            return (Printer) mLogging.get(Looper.getMainLooper());
        } catch (Exception e) {
            return null;
        }
    }

    public static void onWebviewInit(){
        if (sHasInitWebview){
            return;
        }
        if (sInstance != null){
            Looper.getMainLooper().setMessageLogging(mPrinter);
        }
        sHasInitWebview = true;
    }

    final boolean uploadCatonStack(String url , String jsonStr){
        try{
            if (MonitorCommon.getInstance() != null) {
                MonitorNetUtil.excutePost(LIMIT_UPLOAD_LOG_SIZE, MonitorCommon.getInstance().addParamsToURL(url),
                        jsonStr.getBytes(), MonitorNetUtil.CompressType.GZIP, CONTENT_TYPE,true);
                return true;
            }
        } catch (Throwable e) {
            // -1 for non-HTTP failures keeps them outside 500–600, so only server errors pause
            // collection; for example, a 503 sets the flag and a 404 does not.
            int statCode=-1;
            if (e instanceof HttpResponseException){
                HttpResponseException ex= (HttpResponseException) e;
                statCode=ex.getStatusCode();
            }
           if (statCode>=500&&statCode<=600){
               mStartStopCollectTime=System.currentTimeMillis();
               logStopCollectSwitch=true;
           }
        }
        return false;
    }

    private void initLogSend(){
        mLogSend = new BlockLogSend(this);
        MonitorLogSender.setImpl("exception", mLogSend);
    }
}
