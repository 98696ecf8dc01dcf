/*
 * Decides whether a patch APK is signed with the same certificates as the running app. Installed
 * signatures come from PackageManager as Signature.toCharsString strings. File signatures come
 * from the certificates of the classes.dex entry, hex-encoded by toCharsString. Both sides are
 * lowercased. checkPatchSignature sorts both lists and accepts only when they are non-empty, equal
 * in size and equal element by element. Both collectors log any failure and return what they
 * gathered, often an empty list, which leads to rejection.
 */
package com.bytedance.ies.patch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignTool {
    /**
     * 比较apk，patch包的签名信息
     *
     * @param patchFile      patch文件的path
     */
    public static boolean checkPatchSignature(Context context, String patchFile) {
        List <String> installedList = getSignaturesFromPackageManager(context, context.getPackageName());
        List <String> fileList = getSignaturesFromApk(patchFile);
        // Sorting makes the comparison independent of certificate order. Duplicates still count,
        // so the sizes must match as well.
        Collections.sort(installedList);
        Collections.sort(fileList);
        // An empty list, as after a failed read, rejects the patch, so two failed reads never
        // count as a match.
        if (installedList.size() <= 0 || fileList.size() <= 0) {
            return false;
        }
        if (installedList.size() != fileList.size()) {
            return false;
        }
        for (int i = 0; i < installedList.size(); i++) {
            if (!installedList.get(i).equals(fileList.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取已安装apk包的签名信息
     *
     * @param packageName apk包名
     */
    public static List<String> getSignaturesFromPackageManager(Context context,String packageName) {
        List <String> signatures = new ArrayList<>();
        try {
            // A package that cannot be found throws NameNotFoundException, which is caught below
            // and leaves the list empty.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager
                    .GET_SIGNATURES);
            for (android.content.pm.Signature signature : packageInfo.signatures) {
                if (!TextUtils.isEmpty(signature.toCharsString())) {
                    signatures.add(signature.toCharsString().toLowerCase());
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return signatures;
    }

    /**
     * 获取apk文件的签名信息
     *
     * @param apkPath apk文件的path
     */
    public static List<String> getSignaturesFromApk(String apkPath) {
        File file = new File(apkPath);
        List <String> signatures = new ArrayList();
        try {
            JarFile jarFile = new JarFile(file);
            // Only the certificates that sign the classes.dex entry are compared; 8192 is just the
            // chunk size used for reading.
            Certificate[] certs = loadCertificates(jarFile, jarFile.getJarEntry("classes.dex"), new byte[8192]);
            if (certs != null) {
                for (Certificate c : certs) {
                    String charStr = toCharsString(c.getEncoded());
                    if (!TextUtils.isEmpty(charStr)) {
                        signatures.add(charStr.toLowerCase());
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return signatures;
    }

    private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        try {
            InputStream is = jarFile.getInputStream(je);
            // The entry must be read to the end before getCertificates is called, because JarFile
            // verifies an entry only as its data is read and reports no certificates before that.
            while (true) {
                int byteCount = is.read(readBuffer, 0, readBuffer.length);
                if (byteCount == -1) {
                    break;
                }
            }
            is.close();
            return je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Hex-encodes the bytes as two lowercase digits per byte, high nibble first, so the output is
     * twice the input length. For byte 0x3F the high nibble 3 gives '3' and the low nibble 15
     * gives 'f'. The & 0xf mask removes sign extension: byte -1 shifted right is still -1, masked
     * it becomes 15, so the byte gives "ff".
     */
    private static String toCharsString(byte[] sigBytes) {
        final int N = sigBytes.length;
        final int N2 = N * 2;
        char[] text = new char[N2];
        for (int j = 0; j < N; j++) {
            byte v = sigBytes[j];
            int d = (v >> 4) & 0xf;
            text[j * 2] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
            d = v & 0xf;
            text[j * 2 + 1] = (char) (d >= 10 ? ('a' + d - 10) : ('0' + d));
        }
        return new String(text);
    }
}
