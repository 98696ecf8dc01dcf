/*
 * Connects a Patcher to the patch framework's hooks. fetchPatchList turns the Patcher's fetch
 * results into Patch objects whose local path is the cache directory plus the patch name.
 * ensurePatchExist keeps a cached file only if its MD5 matches; otherwise it deletes the file and
 * downloads it again. verifyPatch checks the MD5 again and then the signature, so it does not
 * depend on ensurePatchExist having run first.
 */
package com.bytedance.ies.patch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.ies.patch.model.PatchFetchInfo;
import com.bytedance.ies.patch.util.SignTool;
import com.bytedance.ies.patch.util.Utils;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Default patch handling of a Patcher: the patches its PatchFetch lists, kept as files named after
 * each patch in the patch cache directory, downloaded when missing and accepted only when the MD5
 * and the signature match.
 */
class PatchManipulateImp extends PatchManipulate {
    private static final String TAG = "PatchManipulateImp";

    private final Patcher patcher;

    PatchManipulateImp(Patcher patcher) {
        this.patcher = patcher;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        List<Patch> patches = new ArrayList<>();
        List<PatchFetchInfo> infos = patcher.fetchPatches();
        if (infos == null) {
            return patches;
        }
        for (PatchFetchInfo info : infos) {
            // Entries without a name are skipped because the name alone makes up the local file
            // name. Two entries with the same name share one path.
            if (info == null || TextUtils.isEmpty(info.getName())) {
                continue;
            }
            Patch patch = new Patch();
            patch.setName(info.getName());
            patch.setUrl(info.getUrl());
            patch.setMd5(info.getMd5());
            patch.setLocalPath(patcher.getPatchCacheDir() + File.separator + info.getName());
            patches.add(patch);
        }
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        // A null MD5 fails the check. The comparison ignores case, so upper-case and lower-case
        // hex digests match.
        String md5 = Utils.getFileMd5(patch.getLocalPath());
        if (md5 == null || !md5.equalsIgnoreCase(patch.getMd5())) {
            Logger.w(TAG, "patch md5 mismatch: " + patch.getName());
            return false;
        }
        return SignTool.checkPatchSignature(context, patch.getLocalPath());
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        File file = new File(patch.getLocalPath());
        if (file.exists()) {
            String md5 = Utils.getFileMd5(patch.getLocalPath());
            if (md5 != null && md5.equalsIgnoreCase(patch.getMd5())) {
                return true;
            }
            // A cached file with the wrong MD5 is removed, so the download starts from an empty
            // path.
            file.delete();
        }
        // Missing parent directories are created before the first download into a new cache
        // directory. The outcome then rests on the result of patcher.download.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return patcher.download(patch);
    }
}
