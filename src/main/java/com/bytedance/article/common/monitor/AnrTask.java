/*
 * Builds and sends one ANR report under the key anr_monitor. Its extra params hold the process
 * name, the raw ANR text, and an MD5 of that text with parenthesized parts removed. The report
 * goes out as a status-rate event with status 0. MonitorReporter runs the task at once or queues
 * it, depending on readiness. Any exception while building or sending is only printed.
 */
package com.bytedance.article.common.monitor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.Md5Hasher;
import com.ss.android.common.util.PackageUtils;

import org.json.JSONObject;

final class AnrTask implements Runnable {
    final String anrInfo;

    AnrTask(String anrInfo) {
        this.anrInfo = anrInfo;
    }

    @Override
    public final void run() {
        try {
            JSONObject logJson = new JSONObject();
            logJson.put("key", "anr_monitor");
            JSONObject inner = new JSONObject();
            inner.put("process", PackageUtils.getProcessName(
                    MainProcessApp.getAppContext().getApplicationContext()));
            inner.put("anr_info", anrInfo);
            inner.put("md5", Md5Hasher.md5(stripParenthesized(anrInfo)));
            logJson.put("extra_params", inner);
            MonitorReporter.reportStatusRate("anr_monitor", 0, logJson);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    // Drops every "(...)" section so the hash does not depend on the varying details inside them.
    private static String stripParenthesized(String anrInfo) {
        StringBuilder stripped = new StringBuilder();
        // Copying flag. The '(' check runs before the append and the ')' check runs after it, so
        // both brackets are dropped: "f(x)g" becomes "fg". Nesting is not tracked, so "a(b(c)d)e"
        // becomes "ad)e", because the first ')' resumes copying. An unclosed '(' drops the rest of
        // the text.
        boolean background = true;
        for (int i = 0; i < anrInfo.length(); i++) {
            if ("(".equals(anrInfo.charAt(i) + "")) {
                background = false;
            }
            if (background) {
                stripped.append(anrInfo.charAt(i));
            }
            if (")".equals(anrInfo.charAt(i) + "")) {
                background = true;
            }
        }

        return stripped.toString();
    }
}
