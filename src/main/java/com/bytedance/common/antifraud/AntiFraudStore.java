/*
 * Process-wide cache of anti-fraud settings, backed by the sp_anti_fraud SharedPreferences file.
 * It holds the last upload time, the device fingerprint, an on/off switch and three JSON rule
 * strings. The constructor loads all six values once; getters then read memory only. Setters
 * update memory first and then persist through SharedPrefsCompat.apply. updateAppData merges
 * server-supplied values and, if any of them changed, rewrites every key in one edit.
 */
package com.bytedance.common.antifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.prefs.SharedPrefsCompat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

public class AntiFraudStore {
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AntiFraudStore sInstance;

    private long mLastRequestTime      = 0;
    private String mDeviceFingerprint  = "";
    private int mDeviceInfoSwitch      = 1;

    /**
     * These empty defaults remain only if preferences are unavailable or loading throws. Loaded
     * rule strings default to {}.
     */
    private String mWhiteApp = "";
    private String mRiskApp  = "";
    private String mRiskDir  = "";

    private Context mContext;

    /**
     * The first call's context wins, and later contexts are ignored. A null context leaves
     * getPreferences returning null, so nothing is loaded or saved.
     */
    public static AntiFraudStore getInstance(Context context) {
        if (null == sInstance) {
            synchronized (AntiFraudStore.class) {
                if(null == sInstance) {
                    sInstance = new AntiFraudStore(context);
                }
            }
        }

        return sInstance;
    }

    private AntiFraudStore(final Context context) {
        mContext = context;

        SharedPreferences sharedPreferences;
        try {
            sharedPreferences = getPreferences();
            if (null != sharedPreferences) {
                mLastRequestTime = sharedPreferences.getLong("last_request_time", 0);
                mDeviceFingerprint = sharedPreferences.getString("device_fingerprint", "");
                mDeviceInfoSwitch = sharedPreferences.getInt("device_info_switch", 1);
                mWhiteApp = sharedPreferences.getString("whiteapp", "{}");
                mRiskApp = sharedPreferences.getString("riskapp", "{}");
                mRiskDir = sharedPreferences.getString("riskdir", "{}");
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public final long getLastRequestTime() {
        return mLastRequestTime;
    }

    public final void setLastRequestTime(long time) {
        // Negative times and unchanged values are ignored, so a repeated identical call writes
        // nothing.
        if (time >= 0 && time != this.mLastRequestTime) {
            this.mLastRequestTime = time;

            SharedPreferences.Editor editor;
            try {
                SharedPreferences shared = getPreferences();
                if (null != shared) {
                    editor = shared.edit();
                    editor.putLong("last_request_time", mLastRequestTime);
                    // Every writer in this class applies its edit under the same class lock.
                    synchronized (AntiFraudStore.class) {
                        SharedPrefsCompat.apply(editor);
                    }
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public final String getDeviceFingerprint() {
        return mDeviceFingerprint;
    }

    public final void setDeviceFingerprint(String fingerprint) {
        // null is ignored, but an empty string is accepted and overwrites a previous fingerprint.
        if (fingerprint != null) {
            mDeviceFingerprint = fingerprint;

            SharedPreferences.Editor editor;
            try {
                SharedPreferences shared = getPreferences();
                if (null != shared) {
                        editor = shared.edit();
                        editor.putString("device_fingerprint", mDeviceFingerprint);
                    synchronized (AntiFraudStore.class) {
                        SharedPrefsCompat.apply(editor);
                    }
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public final boolean isDeviceInfoSwitchEnabled() {
        // 0 turns uploads off. updateAppData rejects negative values, and a missing key means 1.
        return mDeviceInfoSwitch > 0;
    }

    public final String getWhiteApp() {
        return mWhiteApp;
    }

    public final String getRiskApp() {
        return mRiskApp;
    }

    public final String getRiskDir() {
        return mRiskDir;
    }

    private SharedPreferences getPreferences() {
        if (mContext == null) {
            return null;
        } else {
            // On API 11 and later, MODE_MULTI_PROCESS makes each call check for changes written by
            // other processes.
            return mContext.getSharedPreferences("sp_anti_fraud", Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS);
        }
    }

    final void updateAppData(JSONObject json) {
        if (null == json) {
            return;
        }

        boolean dataChanged = false;
        try {
            // A missing key defaults to 1 (on). A negative value is skipped and the current switch
            // is kept. Example: {"device_info_switch":0} stores 0 and stops uploads.
            int deviceInfoSwitch = json.optInt("device_info_switch", 1);
            if (deviceInfoSwitch >= 0 && deviceInfoSwitch != mDeviceInfoSwitch) {
                dataChanged = true;
                mDeviceInfoSwitch = deviceInfoSwitch;
            }

            // A missing key yields {}, which replaces a stored non-empty rule set because the two
            // differ. So omitting a key resets it, while an explicit empty string is ignored.
            String whiteapp = json.optString("whiteapp", "{}");
            if (!TextUtils.isEmpty(whiteapp) &&
                    !whiteapp.equals(mWhiteApp)) {
                dataChanged = true;
                mWhiteApp = whiteapp;
            }

            String riskapp = json.optString("riskapp", "{}");
            if (!TextUtils.isEmpty(riskapp) &&
                    !riskapp.equals(mRiskApp)) {
                dataChanged = true;
                mRiskApp = riskapp;
            }

            String riskdir = json.optString("riskdir", "{}");
            if (!TextUtils.isEmpty(riskdir) &&
                    !riskdir.equals(mRiskDir)) {
                dataChanged = true;
                mRiskDir = riskdir;
            }
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Writes all six keys in one edit, including the unchanged time and fingerprint.
        if (dataChanged) {
            try {
                SharedPreferences preferences = getPreferences();
                if (null != preferences) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("last_request_time", mLastRequestTime);
                    editor.putString("device_fingerprint", mDeviceFingerprint);
                    editor.putInt("device_info_switch", mDeviceInfoSwitch);
                    editor.putString("whiteapp", mWhiteApp);
                    editor.putString("riskapp", mRiskApp);
                    editor.putString("riskdir", mRiskDir);
                    synchronized (AntiFraudStore.class) {
                        SharedPrefsCompat.apply(editor);
                    }
                }
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
