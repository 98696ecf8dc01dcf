/*
 * Finishes one LuaLoadTask after its zip download. On success it verifies and unpacks the zip
 * through LuaManager2.verifyAndInstall into the scene's source directory, then releases the
 * waiting callbacks with notifySuccess; a failed install or download goes to notifyError instead.
 * The task supplies the scene name and the manager, while sceneInfo is the newly fetched info
 * rather than the stored one. Analytics events mark the download and install steps.
 */
package com.ss.android.lua;

import com.ss.adnroid.event.CustomEvent;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.download.FileDownloadListener;

import java.io.File;

final class LuaDownloadCallback implements FileDownloadListener {
    final LuaLoadTask task;
    final LuaSceneInfo sceneInfo;
    final File zipFile;

    LuaDownloadCallback(LuaLoadTask task, LuaSceneInfo sceneInfo, File zipFile) {
        this.task = task;
        this.sceneInfo = sceneInfo;
        this.zipFile = zipFile;
    }

    @Override
    public final void onSuccess(String url) {
        new CustomEvent()
                .obj_id("auto_price_lua_safe_event")
                .addSingleParam("type", "downloaded")
                .report();
        // Same version directory the zip was saved in, with the source subdirectory appended.
        File sceneFile = LuaFileUtils.getSceneFile(task.sceneName, sceneInfo);
        // Synchronized on the manager, so installs for different scenes run one at a time.
        boolean installed = task.manager.verifyAndInstall(
                task.sceneName, sceneInfo, zipFile, sceneFile);
        if (installed) {
            LogHelper.logVerbose(LuaManager2.TAG, "lua install success:" + task.sceneName);
            task.manager.notifySuccess(task.sceneName, sceneFile);
            new CustomEvent()
                    .obj_id("auto_price_lua_safe_event")
                    .addSingleParam("type", "install")
                    .report();
        } else {
            LogHelper.logVerbose(LuaManager2.TAG, "lua install fail:" + task.sceneName);
            task.manager.notifyError(
                    task.sceneName, new RuntimeException("lua install fail:" + task.sceneName));
        }
    }

    /**
     * Progress is not used.
     */
    @Override
    public final void onProgress(String url, int progress) {

    }

    /**
     * Preparation failures from LuaDownloader also arrive here; err itself is not passed on, and a
     * generic message is reported instead.
     */
    @Override
    public final void onError(String url, Exception err) {
        LogHelper.logVerbose(LuaManager2.TAG, "lua download fail:" + task.sceneName);
        task.manager.notifyError(task.sceneName,
                new RuntimeException("lua download fail:" + task.sceneName));
    }
}
