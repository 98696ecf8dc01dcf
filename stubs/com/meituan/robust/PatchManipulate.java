// Outside library (Robust, hot patching; served by no registry): its PatchManipulate, through which the app
// lists its patches, checks them and makes sure they are on disk.
package com.meituan.robust;

import android.content.Context;

import java.util.List;

public abstract class PatchManipulate {
    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
