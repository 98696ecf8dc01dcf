/*
 * Reads a whole text asset into one string; it returns an empty string when there is no context or
 * when reading fails.
 */
package com.ss.android.emoji.util;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
    public static String readAsset(Context context, String fileName) {
        if (context == null) {
            return "";
        } else {
            InputStream is = null;
            BufferedReader br = null;

            String str;
            try {
                is = context.getAssets().open(fileName);
                // An InputStreamReader built without a charset uses the platform default, which is
                // UTF-8 on Android.
                br = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();

                // readLine strips line terminators and nothing puts them back, so a multi-line
                // asset comes back as its lines joined with no separators.
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }

                return sb.toString();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                // On an IO failure the trace is printed, and the empty string reaches the return
                // after the finally block.
                str = "";
            } finally {
                // The stream and its reader are closed separately; a failure in either close is
                // only printed and does not stop the other.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }

            }

            return str;
        }
    }
}
