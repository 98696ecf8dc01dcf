/*
 * Reports the time from launch to the first display of the feed, split by hot, first-install and
 * cold starts, through MonitorAuto and LaunchTimer. saveOld copies the launch state from
 * MonitorVariables into static fields. onFeedFirstShown reads only that copy for most flags, so
 * saveOld must run before it. A report is made only when the launch went straight to the main page
 * with no ad and no dialog. The cold path runs at most once per process, and after any qualifying
 * call the hot-start fields are cleared, so a later call without a fresh saveOld skips.
 */
package com.bytedance.article.common.stat;

import com.bytedance.article.common.monitor.MonitorAuto;
import com.bytedance.article.common.monitor.MonitorVariables;
import com.ss.android.utils.thread.LaunchTimer;

/**
 * 启动精细化监控
 */
public class StartupMonitor {
    //保存状态的旧值
    private static boolean sIsHotStart;
    private static long sMainApplicationStartTime;
    private static long sHotStartTime;
    private static boolean sIsDirestToMain;
    private static boolean sHasShowAD;
    private static boolean sIsHasStartMain;
    private static boolean sIsShowDialog;
    private static long sSplashDelayTime;

    /**
     * Set after the first qualifying cold-path call even when nothing was reported, which blocks
     * every later cold report in this process.
     */
    private static boolean sIsReportCold;

    /**
     * Snapshot taken so that feed timing uses the launch state as it was here, even if
     * MonitorVariables changes later.
     */
    public static void saveOld() {
        sIsHotStart = MonitorVariables.getIsHotStart();
        sMainApplicationStartTime = MonitorVariables.getMainApplicationStartTime();
        sHotStartTime = MonitorVariables.getHotStartTime();
        sIsDirestToMain = MonitorVariables.getIsDirestToMain();
        sHasShowAD = MonitorVariables.getHasShowAD();
        sIsHasStartMain = MonitorVariables.getIsHasStartMain();
        sIsShowDialog = MonitorVariables.getIsShowDialog();
        sSplashDelayTime = MonitorVariables.getSplashDelayTime();
    }

    public static long getMainApplicationStartTime() {
        return sMainApplicationStartTime;
    }

    public static long getHotStartTime() {
        return sHotStartTime;
    }

    public static boolean getIsHotStart() {
        return sIsHotStart;
    }

    /**
     * feed首次展示时调用
     */
    public static void onFeedFirstShown() {
        long now = System.currentTimeMillis();
        long mainOnCreateTime = MonitorVariables.getOnCreateBeginTime();

        // All four conditions must hold, so an ad, a dialog or an extra page before main
        // suppresses every report. The app-start flag is read live, not from the snapshot.
        if (sIsDirestToMain && !sHasShowAD && MonitorVariables.getIsAppStart() && !sIsShowDialog) {
            if (sIsHotStart) {
                long hotStartTime = sHotStartTime;

                // Requires that main was started, that the base is positive and that the clock has
                // moved past the base; durations of 10 s or more are discarded.
                if (sIsHasStartMain && hotStartTime > 0 && now > hotStartTime) {
                    long duration = now - hotStartTime;
                    if (duration < 10000) {
                        //feed首次展示总耗时
                        MonitorAuto.monitorDuration("newPageHotApplicationToFeedShown", "duration", duration);
                        LaunchTimer.logDuration("newPageHotApplicationToFeedShown", duration);

                        //splash耗时可以过滤后的feed首次展示总耗时
                        long withoutDelay = duration - sSplashDelayTime;
                        if (sSplashDelayTime > 0 && withoutDelay > 0) {
                            //feed首次展示总耗时,过滤掉splash耗时
                            MonitorAuto.monitorDuration("newPageHotApplicationToFeedShownWithoutDelay", "duration", withoutDelay);
                        }

                        if (mainOnCreateTime > 0) {
                            MonitorAuto.monitorDuration("mainOnCreateToFeedShow_hot", "duration", now - mainOnCreateTime);
                        }
                    }
                }

            } else {
                if (!sIsReportCold) {
                    long main = sMainApplicationStartTime;
                    // The cold base must be positive and in the past, and the duration must stay
                    // under 20 s.
                    if (main > 0 && now > main) {
                        long mainDuration = now - main;
                        if (mainDuration < 20000) {
                            if (MonitorVariables.getIsFirstStart()) {
                                //feed首次展示总耗时, 首次安装状态下的
                                MonitorAuto.monitorDuration("newPageFirstApplicationToFeedShown", "duration", mainDuration);
                                LaunchTimer.logDuration("newPageFirstApplicationToFeedShown", mainDuration);

                                // The delay-free value is sent to the "WithoutDelay" key only when
                                // a delay exists. The "All" key gets it either way, so with no
                                // delay it equals the total.
                                long withoutDelay = mainDuration - sSplashDelayTime;
                                if (withoutDelay > 0) {
                                    //feed首次展示总耗时, 首次安装状态下的, 过滤掉splash耗时
                                    if (sSplashDelayTime > 0) {
                                        MonitorAuto.monitorDuration("newPageFirstApplicationToFeedShownWithoutDelay", "duration", withoutDelay);
                                    }

                                    //所有的上报汇总
                                    MonitorAuto.monitorDuration("newPageFirstApplicationToFeedShownWithoutDelayAll", "duration", withoutDelay);
                                }

                                // The onCreate begin time is read live from MonitorVariables and
                                // is skipped when it is not positive.
                                if (mainOnCreateTime > 0) {
                                    MonitorAuto.monitorDuration("mainOnCreateToFeedShow_first", "duration", now - mainOnCreateTime);
                                }
                            } else {
                                //feed首次展示总耗时, 更新安装状态下的
                                MonitorAuto.monitorDuration("newPageApplicationToFeedShown", "duration", mainDuration);
                                LaunchTimer.logDuration("newPageApplicationToFeedShown", mainDuration);

                                long withoutDelay = mainDuration - sSplashDelayTime;
                                if (withoutDelay > 0) {
                                    //feed首次展示总耗时, 更新安装状态下的, 过滤掉splash耗时
                                    if (sSplashDelayTime > 0) {
                                        MonitorAuto.monitorDuration("newPageApplicationToFeedShownWithoutDelay", "duration", withoutDelay);
                                    }

                                    //所有的上报汇总
                                    MonitorAuto.monitorDuration("newPageApplicationToFeedShownWithoutDelayAll", "duration", withoutDelay);
                                }

                                if (mainOnCreateTime > 0) {
                                    MonitorAuto.monitorDuration("mainOnCreateToFeedShow_cold", "duration", now - mainOnCreateTime);
                                }
                            }
                        }
                    }
                }

                sIsReportCold = true;
            }

            // Clears the hot and gating fields, so the gate fails until saveOld runs again; the
            // main start time, main flag and splash delay keep their values.
            sIsHotStart = false;
            sHotStartTime = 0;
            sIsDirestToMain = false;
            sHasShowAD = false;
            sIsShowDialog = false;
        }
    }
}
