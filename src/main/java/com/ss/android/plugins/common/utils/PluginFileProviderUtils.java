/*
 * Gets a Uri for a File from FileUriUtils, using the given context.
 */
package com.ss.android.plugins.common.utils;

import android.content.Context;
import android.net.Uri;

import com.ss.android.utils.FileUriUtils;

import java.io.File;

public class PluginFileProviderUtils {
    public static Uri getUriForFile(Context mContext, File file) {
        return FileUriUtils.getFileUri(mContext, file);
    }
}
