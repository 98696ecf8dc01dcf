/*
 * Adapts Robust's callback interface to PatchCallBack. Each event is written to the Android log at
 * error level under the tag "Patcher" and then forwarded to the Patcher's PatchCallBack when one
 * is set. Patch-list and single-patch fetch events are ignored.
 */
package com.bytedance.ies.patch;

import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.List;

class PatcherRobustCallBack implements RobustCallBack {

    final Patcher patcher;

    PatcherRobustCallBack(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Log.e("Patcher", "onPatchApplied: result: " + result + "[" + patch.getName() + "]");
        if (patcher.mPatchCallBack != null){
            patcher.mPatchCallBack.onPatchResult(result, patch);
        }
    }

    @Override
    public void logNotify(String log, String where) {
        Log.e("Patcher", log + "[" + where + "]");
        if (patcher.mPatchCallBack != null){
            patcher.mPatchCallBack.log("logNotify: " + log + "[" + where + "]");
        }
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        Log.e("Patcher", throwable + "[" + where + "]");
        if (patcher.mPatchCallBack != null){
            // Only the throwable's message is forwarded, so an exception with no message arrives
            // as "exceptionNotify: null[where]"; the full throwable goes only to Log.
            patcher.mPatchCallBack.log("exceptionNotify: " + throwable.getMessage() + "[" + where + "]");
        }
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {

    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {

    }
}
