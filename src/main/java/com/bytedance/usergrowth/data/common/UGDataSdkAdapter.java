/*
 * Forwards application init, settings and execute calls to every other service in UGServiceManager
 * that implements the matching interface. It is the base service that UGServiceManager registers
 * itself. Settings are cached as JSON in private shared preferences. initInApplication first
 * replays the cached settings to the other ISettings services without saving them again, then runs
 * their init. Each forwarded call sits in its own try/catch, so one failing service does not stop
 * the rest. getSp sets the preferences handle during initInApplication, so the public
 * configWithSettings needs initInApplication to have run first.
 */
package com.bytedance.usergrowth.data.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.usergrowth.data.common.intf.IApplicationIniter;
import com.bytedance.usergrowth.data.common.intf.IExecutable;
import com.bytedance.usergrowth.data.common.intf.ISettings;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 以Sdk的Application init为基准，调用其他SDK提供的appInit、settings等方法
 * */
class UGDataSdkAdapter implements IApplicationIniter, IExecutable, ISettings {
    private static final String KEY_SETTINGS = "key_settings";
    private SharedPreferences mSharedPreference;

    @Override
    public void initInApplication(Application application) {
        tryConfigWithSettingsBeforeInitInApplication(application);

        List<Object> services = UGServiceManager.getServiceList();
        for (Object o : services) {
            // Skipping adapter instances stops the adapter from calling itself, since it is
            // registered under these same interfaces and would otherwise recurse without end.
            if (o instanceof IApplicationIniter && !(o instanceof UGDataSdkAdapter)) {
                try {
                    ((IApplicationIniter) o).initInApplication(application);
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        }
    }

    @Override
    public void configWithSettings(JSONObject jsonObject) {
        configWithSettings(jsonObject, true);
    }

    private void configWithSettings(JSONObject jsonObject, boolean saveSp) {
        if (saveSp) {
            // apply() writes asynchronously; this saved copy is what the next initInApplication
            // replays.
            mSharedPreference.edit().putString(KEY_SETTINGS, jsonObject.toString()).apply();
        }

        List<Object> services = UGServiceManager.getServiceList();
        for (Object o : services) {
            if (o instanceof ISettings && !(o instanceof UGDataSdkAdapter)) {
                try {
                    ((ISettings) o).configWithSettings(jsonObject);
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        }
    }

    private void tryConfigWithSettingsBeforeInitInApplication(Application application) {
        // The default "{}" means a first run with nothing saved still pushes an empty settings
        // object to the services.
        String settingsStr = getSp(application).getString(KEY_SETTINGS, "{}");
        if (!TextUtils.isEmpty(settingsStr)) {
            try {
                JSONObject jsonObject = new JSONObject(settingsStr);
                // false because this JSON was just read from preferences, so writing it back is
                // skipped.
                configWithSettings(jsonObject, false);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Caches the handle lazily; once it is set, the context argument of later calls is ignored.
     */
    private SharedPreferences getSp(Context context) {
        if (mSharedPreference != null) {
            return mSharedPreference;
        }
        mSharedPreference = context.getSharedPreferences(Constants.F_NAME_SP, Context.MODE_PRIVATE);
        return mSharedPreference;
    }

    @Override
    public void execute(Context context) {
        List<Object> services = UGServiceManager.getServiceList();
        for (Object serviceObj : services) {
            if (serviceObj instanceof IExecutable && !(serviceObj instanceof UGDataSdkAdapter)) {
                try {
                    ((IExecutable)serviceObj).execute(context);
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        }
    }
}
