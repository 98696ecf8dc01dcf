/*
 * Keeps one in-memory copy of anti-fraud values and mirrors it in the "sp_anti_fraud"
 * SharedPreferences file. The values are the last request time, a device fingerprint, a
 * device-info switch, and the white-app, risk-app and risk-dir strings. inst creates the single
 * instance lazily, and its constructor loads stored values. The setters and onGetAppData change
 * the fields first and then write them through SharedPrefsEditorCompat.apply while holding the
 * class lock. Storage errors are printed and swallowed, so memory can hold values that were never
 * stored.
 */
package com.bytedance.common.antifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class AntiFraudSettings {

    /**
     * volatile is needed for the double-checked locking in inst, so other threads never see a
     * partly built instance.
     */
    private static volatile AntiFraudSettings sInstance;

    private Context mContext;

    private long mLastRequestTime = 0L;
    private String mDeviceFingerPrint = "";

    private int mDeviceInfoSwitch = 1;
    private String mWhiteApp = "";
    private String mRiskApp = "";
    private String mRiskDir = "";

    private static final String SP_ANTI_FRAUD_NAME = "sp_anti_fraud";
    private static final String KEY_DEVICE_FINGERPRINT = "device_fingerprint";
    private static final String KEY_LAST_REQUEST_TIME = "last_request_time";
    private static final String KEY_DEVICE_INFO_SWITCH = "device_info_switch";
    private static final String KEY_WHITE_APP = "whiteapp";
    private static final String KEY_RISK_APP = "riskapp";
    private static final String KEY_RISK_DIR = "riskdir";

    /**
     * Only the Context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static AntiFraudSettings inst(Context context) {
        if (sInstance == null) {
            synchronized (AntiFraudSettings.class) {
                if (sInstance == null) {
                    sInstance = new AntiFraudSettings(context);
                }
            }
        }
        return sInstance;
    }

    private AntiFraudSettings(Context context) {
        mContext = context;
        onLoadData();
    }

    public long getLastRequestTime() {
        return mLastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        // Negative times and repeats of the current value skip the write, so calling twice with
        // the same value stores it once.
        if ((lastRequestTime < 0L) || (lastRequestTime == mLastRequestTime)) {
            return;
        }
        // The field changes before storage is touched, so the new value stays in memory even when
        // preferences are unavailable or the write throws.
        mLastRequestTime = lastRequestTime;
        try {
            SharedPreferences preferences = getSharedPref();
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(KEY_LAST_REQUEST_TIME, mLastRequestTime);
            // This is the same class lock inst uses, and every write path takes it, so applies
            // never run concurrently.
            synchronized (AntiFraudSettings.class) {
                SharedPrefsEditorCompat.apply(editor);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public String getDeviceFingerPrint() {
        return mDeviceFingerPrint;
    }

    public void setDeviceFingerPrint(String fingerPrint) {
        // Null is rejected, but an empty string is accepted and stored.
        if (fingerPrint == null) {
            return;
        }
        mDeviceFingerPrint = fingerPrint;

        try {
            SharedPreferences preferences = getSharedPref();
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_DEVICE_FINGERPRINT, mDeviceFingerPrint);
            synchronized (AntiFraudSettings.class) {

                SharedPrefsEditorCompat.apply(editor);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public boolean isDeviceInfoSwitchEnabled() {
        // Any positive value enables the switch and 0 disables it; it is 1 until stored or server
        // data says otherwise.
        return mDeviceInfoSwitch > 0;
    }

    public String getWhiteApp() {
        return mWhiteApp;
    }

    public String getRiskApp() {
        return mRiskApp;
    }

    public String getRiskDir() {
        return mRiskDir;
    }

    /**
     * Returns null without a context, and every caller then skips storage. On HONEYCOMB and later,
     * MODE_MULTI_PROCESS is used so that writes from other processes are re-read.
     */
    private SharedPreferences getSharedPref() {
        if (mContext == null) {
            return null;
        }
        return mContext.getSharedPreferences(SP_ANTI_FRAUD_NAME,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
    }

    /**
     * Missing keys fall back to 0, "", 1 and "{}". The three list strings start as "" and become
     * "{}" only when preferences are readable.
     */
    private void onLoadData() {
        try {
            SharedPreferences preferences = getSharedPref();
            if (preferences == null) {
                return;
            }
            mLastRequestTime = preferences.getLong(KEY_LAST_REQUEST_TIME, 0L);
            mDeviceFingerPrint = preferences.getString(KEY_DEVICE_FINGERPRINT, "");

            mDeviceInfoSwitch = preferences.getInt(KEY_DEVICE_INFO_SWITCH, 1);
            mWhiteApp = preferences.getString(KEY_WHITE_APP, "{}");
            mRiskApp = preferences.getString(KEY_RISK_APP, "{}");
            mRiskDir = preferences.getString(KEY_RISK_DIR, "{}");

        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Writes every field in one editor rather than only the changed ones; onGetAppData is its
     * caller.
     */
    private void onSaveData() {
        try {
            SharedPreferences preferences = getSharedPref();
            if (preferences == null) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(KEY_LAST_REQUEST_TIME, mLastRequestTime);
            editor.putString(KEY_DEVICE_FINGERPRINT, mDeviceFingerPrint);

            editor.putInt(KEY_DEVICE_INFO_SWITCH, mDeviceInfoSwitch);
            editor.putString(KEY_WHITE_APP, mWhiteApp);
            editor.putString(KEY_RISK_APP, mRiskApp);
            editor.putString(KEY_RISK_DIR, mRiskDir);
            synchronized (AntiFraudSettings.class) {

                SharedPrefsEditorCompat.apply(editor);
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Merges server data into the fields and saves once if anything changed.
     */
    void onGetAppData(JSONObject data) {
        if (data == null) {
            return;
        }
        boolean needToSave = false;
        try {
            // A missing key counts as 1. Negative values are ignored, so -1 keeps the current
            // switch, while 0 turns it off.
            int value = data.optInt("device_info_switch", 1);
            if (value >= 0 && value != mDeviceInfoSwitch) {
                mDeviceInfoSwitch = value;
                needToSave = true;
            }

            // A missing key yields "{}", which replaces any different stored list; only empty
            // strings are ignored.
            String deviceInfoControl = data.optString("whiteapp", "{}");
            if (!TextUtils.isEmpty(deviceInfoControl) && !deviceInfoControl.equals(mWhiteApp)) {
                mWhiteApp = deviceInfoControl;
                needToSave = true;
            }

            deviceInfoControl = data.optString("riskapp", "{}");
            if (!TextUtils.isEmpty(deviceInfoControl) && !deviceInfoControl.equals(mRiskApp)) {
                mRiskApp = deviceInfoControl;
                needToSave = true;
            }

            deviceInfoControl = data.optString("riskdir", "{}");
            if (!TextUtils.isEmpty(deviceInfoControl) && !deviceInfoControl.equals(mRiskDir)) {
                mRiskDir = deviceInfoControl;
                needToSave = true;
            }

        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The save runs outside the try, so changes made before an exception are still persisted.
        if (needToSave) {
            onSaveData();
        }
    }
}
