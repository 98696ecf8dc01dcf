/*
 * Holds the read-task endpoint URL and the report hook that the read-time code calls.
 */
package com.ss.android.readscore;

import com.ss.android.common.util.UrlUtils;

public final class ReadTaskApi {
    private static final String READ_TASK_URL = UrlUtils.buildUrl("/motor/score/api/read_task");

    static void reportReadTask() {
    }
}
