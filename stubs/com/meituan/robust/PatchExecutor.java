// Outside library (Robust, hot patching; served by no registry): stand-in of its PatchExecutor, the thread
// that fetches and applies patches. Hot patching is not available to this program: the patch list
// is fetched from the app and reported, and each patch is reported as not applied.
package com.meituan.robust;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class PatchExecutor extends Thread {
    protected final Context context;
    protected final PatchManipulate patchManipulate;
    protected final RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = patchManipulate != null ? patchManipulate.fetchPatchList(context) : null;
        } catch (Throwable t) {
            if (robustCallBack != null) {
                robustCallBack.exceptionNotify(t, "fetchPatchList");
            }
            patches = null;
        }
        if (robustCallBack == null) {
            return;
        }
        robustCallBack.onPatchListFetched(patches != null, true,
                patches != null ? patches : Collections.<Patch>emptyList());
        if (patches == null) {
            return;
        }
        // In this stub each patch is reported as not applied and is never checked, unlike Robust,
        // which checks each patch, makes sure it is on disk and loads it.
        for (Patch patch : patches) {
            robustCallBack.logNotify("hot patching is not available", "applyPatch");
            robustCallBack.onPatchApplied(false, patch);
        }
    }
}
