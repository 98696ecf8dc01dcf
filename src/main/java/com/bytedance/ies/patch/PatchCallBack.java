/*
 * Receives download status codes with the patch MD5, patch load results and log text, from Patcher
 * and PatcherRobustCallBack.
 */
package com.bytedance.ies.patch;

import com.meituan.robust.Patch;

public interface PatchCallBack {

    /**
     * 下载状态
     */
    void onPatchDownloadResult(int status, String patchMd5);

    /**
     * 补丁加载结果
     */
    void onPatchResult(boolean result,Patch patch);

    void log(String msg);
}
