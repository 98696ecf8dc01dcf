/*
 * Holds app startup timings and flags in static fields shared across the process, which launch
 * code sets and reads through getters and setters. uploadAppStartTime measures the cold-start
 * duration from sAppStartTime to System.currentTimeMillis(). It reports that duration once and
 * then clears the start time. Start events kept in sStartList are read back with getStartList and
 * emptied with cleanEventList. Application events are sent to MonitorAuto at once rather than
 * stored.
 */
package com.bytedance.article.common.monitor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorVariables {
	private static long sMainApplicationStartTime;

	private static long sSplashDelayTime;

	private static List<AppStartTime> sStartList = new ArrayList<AppStartTime>();

	private static List<AppStartTime> sApplicationList = new ArrayList<AppStartTime>();

    private static long sHotStartTime = 0L;  //启动计时

    private static boolean sHasShowAD = false;

    private static Object mLock = new Object();
	/**
	 * Null events are dropped. The method is synchronized on the class, so concurrent adds are
	 * serialized.
	 */
	public static synchronized void addMonitorEventToList(AppStartTime monitorEvent) {
		if (monitorEvent != null) {
			sStartList.add(monitorEvent);
		}
	}

	/**
	 * The event is not put into sApplicationList: it is sent right away through
	 * monitorDirectOnTimer. This happens only when type and key are non-empty and the
	 * "applicationStart" log switch is on. Any failure is printed and not rethrown.
	 */
	public static void addEventToApplicationList(AppStartTime time) {
		try {
			if (time != null && !TextUtils.isEmpty(time.type) && !TextUtils.isEmpty(time.key) && MonitorAuto.getLogTypeSwitch("applicationStart")) {
				MonitorAuto.monitorDirectOnTimer(time.type, time.key, time.value);
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	public static void cleanApplicationList() {
		synchronized (mLock) {
			sApplicationList.clear();
		}
	}

	/**
	 * Returns the live list, which cleanApplicationList empties under mLock.
	 */
	public static List getAppLicationList() {
		return sApplicationList;
	}

	public static List getStartList() {
		return sStartList;
	}

	public static long getAppStartTime() {
		return sAppStartTime;
	}

	public static long getHotAppStartTime() {
		return sHotAppStartTime;
	}

	public static boolean getIsClickSkipToMain() {
		return sIsClickSkipToMain;
	}
    public static long getSplashDelayTime() {
        return sSplashDelayTime;
    }

	public static long sClickSkipTime;

	public static long getClickSkipTime() {
		return sClickSkipTime;
	}

	public static void setClickSkipTime(long time) {
		sClickSkipTime = time;
	}

    public static void setSplashDelayTime(long time) {
        sSplashDelayTime = time;
    }

	public static void cleanEventList() {
		sStartList.clear();
	}

	private static boolean sIsHotStart;
	public static void setIsHotStart(boolean isHotStart) {
		sIsHotStart = isHotStart;
	}
	public static boolean getIsHotStart() {
		return sIsHotStart;
	}

	public static long  sAppStartTime;
	public static long sHotAppStartTime;

	private static boolean sIsClickSkipToMain;

	public static void setIsClickSkipToMain(boolean isClickSkipToMain) {
		sIsClickSkipToMain = isClickSkipToMain;
	}

	public static void setHotAppStartTime(long hotAppStartTime) {
		sHotAppStartTime = hotAppStartTime;
	}

	public static void setAppStartTime(long appStartTime) {
		sAppStartTime = appStartTime;
	}

	private static boolean sIsFirstStart;

	private static boolean sRealIsFirstStart;  //真实的严格的第一次启动

	private static long sApplicationEndTime;

	public static long sNewPageHotAppStartTime;

	public static void setNewPageHotAppStartTime(long newPageHotAppStartTime) {
		sNewPageHotAppStartTime = newPageHotAppStartTime;
	}

	public static long getsNewPageHotAppStartTime(){
		return sNewPageHotAppStartTime;
	}

	public static void setApplicationEndTime(long applicationEndTime) {
		sApplicationEndTime = applicationEndTime;
	}

	public static long getApplicationEndTime() {
		return sApplicationEndTime;
	}

	public static boolean getIsFirstStart() {
		return sIsFirstStart;
	}

	public static boolean getRealFirstStart() {
		return sRealIsFirstStart;
	}

	/**
	 * Chooses the metric name from the two types and reports the elapsed time since sAppStartTime.
	 * For firstStartType 2 and showType 2 it reports "appStartTime". For firstStartType 1 and
	 * showType 2 it reports "appFirstStartTime", setting sIsFirstStart but not sRealIsFirstStart.
	 */
	public static void uploadAppStartTime(int firstStartType, int showType) {
		// A zero start time means there is nothing to report, either because it was never set or
		// because it was already reported.
		if (getAppStartTime() > 0) {
			if (firstStartType == 0 || firstStartType != showType) {
				// Only type 0 counts as a strict first start; a mismatch between the types alone
				// only marks sIsFirstStart.
				if (firstStartType == 0) {
					sRealIsFirstStart = true;
				}
				sIsFirstStart = true;
				// sAppStartTime must be a System.currentTimeMillis() value for this difference to
				// be a valid duration.
				MonitorAuto.monitorDirectOnTimer("appFirstStartTime", "duration", System.currentTimeMillis() - getAppStartTime());
			} else {
				MonitorAuto.monitorDirectOnTimer("appStartTime", "duration", System.currentTimeMillis() - getAppStartTime());
			}
			// Resetting the start time turns later calls into no-ops until setAppStartTime is
			// called again, so each start is reported at most once.
			setAppStartTime(0);
			// Marks that a start duration has been reported; nothing in this class sets the flag
			// back to false.
			sIsAppStart = true;
		}
	}

    public static long getMainApplicationStartTime() {
        return sMainApplicationStartTime;
    }

    public static void setMainApplicationStartTime(long mainApplicationStartTime) {
        sMainApplicationStartTime = mainApplicationStartTime;
    }

    public static long getHotStartTime() {
        return sHotStartTime;
    }

    public static void setHotStartTime(long time) {
        sHotStartTime = time;
    }

    private static long sOnCreateBeginTime;
    public static long getOnCreateBeginTime() {
        return sOnCreateBeginTime;
    }

    public static void setOnCreateBeginTime(long onCreateBeginTime) {
        sOnCreateBeginTime = onCreateBeginTime;
    }

    private static boolean sIsHasStartMain;

    public static boolean getIsHasStartMain() {
        return sIsHasStartMain;
    }

    public static void setIsHasStartMain(boolean mIsHasStartMain) {
        sIsHasStartMain = mIsHasStartMain;
    }

    public static boolean getHasShowAD(){
        return sHasShowAD;
    }

    public static void setHasShowAD(boolean mShowAd){
        sHasShowAD =mShowAd;
    }

    public static boolean getIsDirestToMain() {
        return sIsDirestToMain;
    }

    public static void setIsDirestToMain(boolean directToMain) {
        sIsDirestToMain = directToMain;
    }

    private static boolean sIsDirestToMain;

	private static boolean sIsAppStart;

	public static boolean getIsAppStart() {
		return sIsAppStart;
	}

	private static boolean sIsShowDialog;  //是否显示dialog

	public static boolean getIsShowDialog() {
		return sIsShowDialog;
	}

	public static void setIsShowDialog(boolean isShowDialog) {
		MonitorVariables.sIsShowDialog = isShowDialog;
	}
}
