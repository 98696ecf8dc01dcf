/*
 * Downloads one patch file from a list of mirror URLs and moves to the next mirror whenever a
 * request fails. The url argument is a URL-encoded JSON array, parsed only while
 * currentUrlPosition is 0. Retries recurse with the position advanced, so the array and the
 * position are state shared across those calls. A caller must reset the position to 0 before each
 * new patch, as Patcher.download does.
 */
package com.bytedance.ies.patch;

import android.text.TextUtils;

import com.bytedance.common.utility.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public abstract class PatchDownload {
    private int currentUrlPosition = 0;
    private JSONArray urlArray;
    private String path;

    public void downloadPatch(String url, String path) throws Exception{
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.path = path;
        // On recursive retries the position is non-zero, so the array from the first call is
        // reused and the url argument only has to be non-empty.
        if (currentUrlPosition == 0) {
            urlArray = new JSONArray(URLDecoder.decode(url, "UTF-8"));
            if (urlArray == null || urlArray.length() == 0) {
                return;
            }
        }

        Request request = new Request.Builder().url(urlArray.getString(currentUrlPosition)).build();
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            Response response = getDownloadClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                // With three mirrors, a failure at index 2 moves the position to 3, which is not
                // below the length of 3, so the error reaches the caller instead of another retry.
                currentUrlPosition ++;
                if (urlArray.length() > currentUrlPosition) {
                    downloadPatch(urlArray.getString(currentUrlPosition), path);
                    return;
                } else {
                    throw new Exception("network error");
                }
            }
            inputStream = response.body().byteStream();
            File patchFile = new File(path);
            if (!patchFile.getParentFile().exists()){
                patchFile.getParentFile().mkdirs();
            }
            // A retry reopens the same path and FileOutputStream truncates it, so bytes from a
            // failed mirror are not kept.
            outputStream = new FileOutputStream(patchFile);
            byte[] buff = new byte[4096];
            int length;
            while (true) {
                length = inputStream.read(buff);
                if (length == -1){
                    break;
                }
                outputStream.write(buff,0,length);
            }
            outputStream.flush();
        } catch (Exception e) {
            currentUrlPosition ++;
            if (urlArray.length() > currentUrlPosition) {
                downloadPatch(urlArray.getString(currentUrlPosition), path);
                return;
            } else {
                throw e;
            }
        }finally {
            IOUtils.close(outputStream);
            IOUtils.close(inputStream);
        }
    }

    protected abstract OkHttpClient getDownloadClient();

    public void setCurrentUrlPosition(int currentUrlPosition) {
        this.currentUrlPosition = currentUrlPosition;
    }
}
