/*
 * Reports whether a native library loaded as a 0/1 status rate under "soload", with the library
 * name in the extra JSON. It also keeps a static list of SoLoadMonitor records that callers read
 * through getSoLoadList and empty with cleanSoLoadList.
 */
package com.bytedance.article.common.monitor;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MonitorUtil {
    private static List<SoLoadMonitor> sSoLoadList = new ArrayList<>();

    public static void monitorSoLoad(String soName, boolean success) {
        if (TextUtils.isEmpty(soName)) {
            return;
        }
        // Any failure while building the JSON or reporting is swallowed, so a monitoring error
        // never reaches the code that loaded the library.
        try {
            JSONObject extra = new JSONObject();
            extra.put("soName", soName);
            Log.d("soloadmonitor", soName + (success ? 1 : 0));
            MonitorAuto.monitorStatusRate("soload", success ? 1 : 0, extra);
        } catch (Throwable th) {
        }
    }

    /**
     * Returns the shared list itself rather than a copy, so changes made through it show up for
     * every caller.
     */
    public static List getSoLoadList() {
        return sSoLoadList;
    }

    public static void cleanSoLoadList() {
        sSoLoadList.clear();
    }


    public static class SoLoadMonitor {
        public String soName;
        public int st;
        public JSONObject logExtr;

        public SoLoadMonitor(String soName, int st, JSONObject logExtr) {
            this.soName = soName;
            this.st = st;
            this.logExtr = logExtr;
        }
    }
}
