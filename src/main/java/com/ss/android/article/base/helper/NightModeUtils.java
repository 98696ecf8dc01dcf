/*
 * Reports a debug channel: true when the logger's debug flag is on or the channel meta value read
 * through AppMetaReader is "local_test".
 */
package com.ss.android.article.base.helper;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.AppMetaReader;

public final class NightModeUtils {
  public static boolean isDebugChannel(Context context) {
    return Logger.debug() || "local_test".equals(AppMetaReader.getInstance(context).getString("meta_umeng_channel", null));
  }
}
