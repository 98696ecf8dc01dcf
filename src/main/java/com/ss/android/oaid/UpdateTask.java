/*
 * Delivers a finished query result to its manager: run copies the holder's current value into the
 * manager's oaidInfo, logs it as JSON, then calls the manager's callback if one is set.
 */
package com.ss.android.oaid;

import android.util.Log;

import com.bytedance.common.utility.b.f;

@SuppressWarnings("WeakerAccess")
final class UpdateTask extends f {

    final OaidQueryTask queryTask;
    final ResultHolder<OaidManager.OaidInfo> result;

    UpdateTask(OaidQueryTask queryTask, ResultHolder<OaidManager.OaidInfo> result) {
        super((byte) 0);
        this.queryTask = queryTask;
        this.result = result;
    }

    @Override
    public final void run() {
        queryTask.manager.oaidInfo = result.value;
        Log.d("XiaomiOaidManager", "update: " + queryTask.manager.oaidInfo.toJson());
        if (queryTask.manager.callback != null) {
            queryTask.manager.callback.onOaidLoaded(queryTask.manager.oaidInfo);
        }
    }

}
