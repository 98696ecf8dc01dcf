/*
 * Background job, one per first request for a scene. It asks a remote rule-match endpoint which
 * script applies, then either reuses the installed copy or downloads a new one. Every direct exit
 * ends in one notifySuccess or notifyError on the manager; the download path passes that duty to
 * LuaDownloadCallback. Exceptions from the request or parsing are caught and reported as errors,
 * so they do not leave callbacks waiting.
 */
package com.ss.android.lua;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.auto.log.LogHelper;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.download.MainThreadDownloadListener;
import com.ss.android.gson.GsonProvider;

import java.io.File;

import org.json.JSONObject;

final class LuaLoadTask implements Runnable {
    final LuaManager2 manager;
    final String sceneName;

    LuaLoadTask(LuaManager2 manager, String sceneName) {
        this.manager = manager;
        this.sceneName = sceneName;
    }

    @Override
    public final void run() {
        try {
            UrlBuilder sb = new UrlBuilder("https://scripts.example/api/invoke/lua_rule_match");
            sb.addParam("scene_name", sceneName);
            sb.addParam("package_name", BaseApplication.getApplication().getPackageName());
            // Blocking request made on the io thread that runs this task; a null body is reported
            // as an error.
            String response = NetworkUtils2.get(-1, sb.build());
            if (response == null) {
                LogHelper.logVerbose(LuaManager2.TAG, "lua api response is null");
                manager.notifyError(sceneName, new RuntimeException("lua api response is null"));
                return;
            }
            JSONObject json = new JSONObject(response);
            // A missing errorCode defaults to -1 and counts as failure.
            int errorCode = json.optInt("errorCode", -1);
            if (errorCode != 0) {
                LogHelper.logVerbose(LuaManager2.TAG, "lua api fail errorCode:" + errorCode);
                manager.notifyError(sceneName, new RuntimeException("lua api fail errorCode:" + errorCode));
                return;
            }
            // An absent or empty data field means no script applies: the stored info is removed,
            // and the files are left for LuaCleaner to delete.
            String dataRaw = json.optString("data");
            LuaSceneInfo info = TextUtils.isEmpty(dataRaw) ? null :
                    GsonProvider.getGson().fromJson(dataRaw, LuaSceneInfo.class);
            if (info == null) {
                LogHelper.logVerbose(LuaManager2.TAG, "remove lua coz data is null");
                LuaSceneConfigStore.getInstance().remove(sceneName);
                manager.notifyError(sceneName, new RuntimeException("remove lua coz data is null"));
                return;
            }
            // old is the info saved by the last successful install.
            LuaSceneInfo old = LuaSceneConfigStore.getInstance().load(sceneName);
            File installedFile = LuaFileUtils.getInstalledFile(sceneName);
            // Download when the installed source is missing or when the URL, MD5 or version
            // differs; updatedAt is not compared, so a change in updatedAt alone keeps the old
            // copy.
            boolean needDownload = installedFile == null
                    || (info == null || old == null
                    || !TextUtils.equals(info.fileUrl, old.fileUrl)
                    || !TextUtils.equals(info.fileMd5, old.fileMd5)
                    || !TextUtils.equals(info.version, old.version));
            if (!needDownload) {
                LogHelper.logVerbose(LuaManager2.TAG, "use old lua file");
                manager.notifySuccess(sceneName, installedFile);
                return;
            }
            File zipFile = null;
            // The zip goes into the new version's directory, the same directory that the download
            // step empties and that unzipTo fills.
            File sceneDir = LuaFileUtils.getSceneDir(sceneName, info.version, info.updatedAt);
            if (sceneDir != null) {
                zipFile = new File(sceneDir, "source.zip");
            }
            if (zipFile == null) {
                LogHelper.logVerbose(LuaManager2.TAG, "zipPath is null");
                manager.notifyError(sceneName, new RuntimeException("zipPath is null"));
                return;
            }
            // Returns at once; completion arrives through LuaDownloadCallback, which carries this
            // task to reach the manager and the scene name.
            LuaDownloader.download(
                    info.fileUrl, zipFile, new MainThreadDownloadListener(
                            new LuaDownloadCallback(this, info, zipFile)));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            manager.notifyError(sceneName, e);
        }
    }
}
