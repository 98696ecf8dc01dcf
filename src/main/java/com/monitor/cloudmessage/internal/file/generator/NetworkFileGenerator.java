/*
 * Runs a five-packet ping against the domain named in a JSON request and saves a small JSON record
 * of the result as a text file named after that domain in the app directory. generateNetworkFile
 * checks that the domain is non-empty and that the file path stays under the app directory, then
 * starts ping and reads the first two output lines. It adds the current connection label from
 * getNetworkType and getNetworkTypeName and writes the record with keys cdn, finish, span and net.
 * Any exception gives null, after the streams are closed.
 */
package com.monitor.cloudmessage.internal.file.generator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONObject;

import com.monitor.cloudmessage.util.AppDirectory;

public final class NetworkFileGenerator {
    /**
     * Maps a NetworkType to the label stored under "net". NONE, or any value not listed, gives the
     * empty string; a null argument makes the switch throw, and the catch turns that into the
     * empty string.
     */
    private static String getNetworkTypeName(NetworkType networkType) {
        String typeName = "";
        try {
            switch (networkType) {
                case WIFI: {
                    typeName = "wifi";
                    break;
                }
                case MOBILE_2G: {
                    typeName = "2g";
                    break;
                }
                case MOBILE_3G: {
                    typeName = "3g";
                    break;
                }
                case MOBILE_4G: {
                    typeName = "4g";
                    break;
                }
                case MOBILE: {
                    typeName = "mobile";
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            return typeName;
        }
        return typeName;
    }

    /**
     * 对 domain 执行 ping，并将结果写入文件
     *
     * @param json 需包含 domain 字段
     * @return 生成的文件，domain 为空或失败时返回 null
     */
    public static File generateNetworkFile(Context context, JSONObject json) {
        // optString returns "" when the key is missing, so a missing domain and an empty one both
        // end here with null.
        String ipduizhang = json.optString("domain");
        if (TextUtils.isEmpty(ipduizhang)) {
            return null;
        }
        JSONObject params = new JSONObject();

        String dirPath = AppDirectory.getDirectory(context).getAbsolutePath();
        // The domain becomes the file name, e.g. "example.com" gives "<dir>/example.com.txt".
        String path = dirPath + File.separator + String.format("%s" + ".txt", ipduizhang);
        // A domain with separators or ".." segments, such as "../x", could resolve outside
        // dirPath; the canonical check rejects it before any process is started.
        if (!isInsideDirectory(dirPath, path)) {
            return null;
        }

        OutputStream upPipe = null;
        InputStream errResult = null;
        BufferedReader errReader = null;
        FileWriter fileWrite = null;
        BufferedWriter bw = null;
        try {
            // The array form passes the domain to ping as one argument with no shell parsing;
            // readLine below blocks until ping prints or exits.
            Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "5", ipduizhang});
            params.put("cdn", ipduizhang);

            int lines = 0;

            upPipe = p.getOutputStream();
            // Standard input is closed at once because ping reads nothing from it.
            upPipe.close();
            // Despite the variable name, this is the process's standard output; standard error is
            // not read.
            errResult = p.getInputStream();
            errReader = new BufferedReader(new InputStreamReader(errResult, "UTF8"));
            String line = null;
            // 读到第一行时记录完成时间，第二行作为 span 保存
            while ((line = errReader.readLine()) != null) {
                if (lines > 0) {
                    params.put("span", line);
                    // Breaking after the second line leaves the rest of the ping output unread; if
                    // fewer than two lines arrive, "span" is never set.
                    break;
                } else {
                    // The finish time is taken when the first line arrives, not when ping ends.
                    params.put("finish", System.currentTimeMillis());
                    lines++;
                }
            }

            params.put("net", getNetworkTypeName(getNetworkType(context)));

            // If the directory cannot be created, the FileWriter constructor throws and the catch
            // makes the method return null.
            File fileJson = new File(dirPath);
            if (!fileJson.exists()) {
                fileJson.mkdirs();
            }
            // FileWriter replaces any earlier file for the same domain.
            fileWrite = new FileWriter(path);
            bw = new BufferedWriter(fileWrite);
            String content = params.toString();
            bw.write(content);
            // The finally block still runs after this return and closes bw, which flushes the
            // buffered JSON, so the returned file holds the full content.
            return new File(path);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (upPipe != null) {
                    upPipe.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }

            try {
                if (errResult != null) {
                    errResult.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }

            try {
                if (bw != null) {
                    bw.close();
                }
                if (fileWrite != null) {
                    fileWrite.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }


        }
        // Reached only after an exception was caught above.
        return null;
    }


    /**
     * Canonical paths resolve ".." and symbolic links. Requiring the base plus a separator as the
     * prefix rejects the directory itself and siblings, e.g. base "/a/dir" with target "/a/dir2/x"
     * fails. An I/O error counts as outside.
     */
    private static boolean isInsideDirectory(String dirPath, String path) {
        try {
            String base = new File(dirPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Connection categories, with fixed numeric codes 0 to 5 from NONE to MOBILE_4G, exposed
     * through getValue.
     */
    enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);

        final int nativeInt;

        NetworkType(int i) {
            this.nativeInt = i;
        }

        public final int getValue() {
            return this.nativeInt;
        }
    }

    /**
     * Classifies the active connection. No network or an unavailable one gives NONE,
     * ConnectivityManager type 1 (TYPE_WIFI) gives WIFI, and any type other than 0 (TYPE_MOBILE)
     * gives MOBILE. For mobile, TelephonyManager network codes are grouped into 2G, 3G and 4G (13
     * is LTE), and unlisted codes give MOBILE. Any Throwable also falls back to MOBILE.
     */
    private static NetworkType getNetworkType(Context context) {
        try {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
            NetworkInfo info = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return NetworkType.NONE;
            }
            int nType = info.getType();
            if (1 == nType) {
                return NetworkType.WIFI;
            }
            if (nType != 0) {
                return NetworkType.MOBILE;
            }
            switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return NetworkType.MOBILE_2G;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return NetworkType.MOBILE_3G;
                case 13:
                    return NetworkType.MOBILE_4G;
                default:
                    return NetworkType.MOBILE;
            }
        } catch (Throwable th) {
            return NetworkType.MOBILE;
        }
    }
}
