/*
 * Static helpers that check and read files, format MAC addresses and raw bytes, turn maps into
 * JSON and check app permissions. readFileToString opens a file, takes a shared lock on its start
 * and hands the channel to readBytes, which caps and screens the content before it is decoded as
 * UTF-8. mapToJson, arrayToJson and toJsonValue call each other recursively, so nested maps,
 * collections and arrays become nested JSON. checkPermission reads the shared enabled flag, then
 * picks the runtime check or checkPermissionLegacy from the OS level and the app's target SDK.
 */
package com.bytedance.common.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.common.antifraud.util.compat.AppOpsHelper;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AntifraudFileUtils {
    /**
     * Read by checkPermission; while it is false every permission is reported as granted. The
     * static block and enable both set it to true.
     */
    private static boolean enabled;

    static {
        AntifraudFileUtils.enabled = true;
    }

    /**
     * Does nothing for null, and swallows any exception from close, so it can sit in finally
     * blocks without hiding the first error.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (Exception ex) {}
        }
    }

    /**
     * The name is joined to the external storage root with a slash, so "a/b.txt" becomes
     * root/a/b.txt; any exception counts as not existing.
     */
    public static boolean existsInExternalStorage(final String pathname) {
        try {
            return new File(Environment.getExternalStorageDirectory() + "/" + pathname).exists();
        }
        catch (Exception ex) {
            return false;
        }
    }

    public static boolean exists(final String pathname) {
        try {
            return new File(pathname).exists();
        }
        catch (Exception ex) {
            return false;
        }
    }

    // Reads at most 100 bytes; content starting with four zero bytes is rejected.
    private static byte[] readBytes(final FileChannel fileChannel) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            final ByteBuffer byteBuffer = ByteBuffer.allocate(100);
            int length = 0;
            int total = 0;
            do {
                // Reads from file position length into the buffer's current position. The loop
                // ends when read returns -1 at end of file, or 0 once the 100-byte buffer is full;
                // length and total always hold the same count.
                final int read = fileChannel.read(byteBuffer, length);
                if (read <= 0) {
                    break;
                }
                length += read;
                total += read;
            } while (true);
            // The backing array is always 100 bytes, so only the first total bytes are copied out
            // below.
            final byte[] array = byteBuffer.array();
            // Files shorter than four bytes skip this check.
            if (total >= 4 && (array[0] & 0xFF) == 0x0 && (array[1] & 0xFF) == 0x0 && (array[2] & 0xFF) == 0x0 && (array[3] & 0xFF) == 0x0) {
                throw new IOException("read bytes not utf-8");
            }
            byteArrayOutputStream.write(array, 0, total);
            return byteArrayOutputStream.toByteArray();
        }
        catch (Exception ex) {
            // Any failure, including the check above, is rethrown as an IOException wrapping the
            // cause.
            throw new IOException(ex);
        }
        finally {
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * A missing file fails before anything is opened; every other error comes back wrapped in an
     * IOException.
     */
    public static String readFileToString(final File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("not exist");
        }
        String s = null;
        FileLock lock = null;
        FileChannel channel = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            channel = fileInputStream.getChannel();
            // Shared lock on 63 bytes from offset 0; it waits while another process holds an
            // overlapping exclusive lock. The finally block releases it before the channel is
            // closed.
            lock = channel.lock(0L, 63L, true);
            final byte[] bytes = readBytes(channel);
            // Bytes that are not valid UTF-8 are decoded as replacement characters rather than
            // failing.
            s = new String(bytes, "utf-8");
            return s;
        }
        catch (Exception ex) {
            throw new IOException(ex);
        }
        finally {
            if (lock != null) {
                lock.release();
            }
            if (channel != null) {
                channel.close();
            }
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Lines come back in file order, and lines that StringUtils.isEmpty accepts are dropped, so
     * "a\n\nb" gives ["a", "b"]. A missing file surfaces as a wrapped IOException.
     */
    public static List<String> readLines(final String path) throws IOException {
        final ArrayList<String> list = new ArrayList<String>();
        final File file = new File(path);
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (!StringUtils.isEmpty(line)) {
                    list.add(line);
                }
            }
        }
        catch (Exception ex) {
            throw new IOException(ex);
        }
        finally {
            closeQuietly(bufferedReader);
        }
        return list;
    }

    /**
     * Example: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff"; null or empty input gives "".
     */
    public static String normalizeMacAddress(final String mac) {
        if (mac != null && !mac.isEmpty()) {
            return mac.replaceAll(":", "").toLowerCase();
        }
        return "";
    }

    /**
     * Each byte becomes two lowercase hex digits, joined by colons; an empty array gives "".
     */
    public static String bytesToColonHex(final byte[] array) {
        final StringBuffer sb = new StringBuffer();
        int value;
        String hex;
        for (int count = array.length, i = 0; i < count; ++i) {
            if (sb.length() > 0) {
                sb.append(":");
            }
            value = array[i];
            // The mask stops sign extension: byte 0xFF is -1, which would print as "ffffffff";
            // masked, it is 255 and prints as "ff".
            hex = Integer.toHexString(value & 0xFF);
            // Pads single digits, so 5 prints as "05".
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static JSONObject mapToJson(final Map<?, ?> map) {
        final JSONObject jsonObject = new JSONObject();
        try {
            for (final Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry != null) {
                    // Entries with a null key are skipped.
                    if (entry.getKey() == null) {
                        continue;
                    }
                    // A key that is not a String throws ClassCastException here. The outer catch
                    // takes it, so the loop stops and the entries added so far are returned.
                    final String key = (String)entry.getKey();
                    try {
                        // With org.json, putting a null value removes the key, so values
                        // toJsonValue cannot convert are left out of the object.
                        jsonObject.put(key, toJsonValue(entry.getValue()));
                    }
                    catch (JSONException ex) {
                        // A rejected value, such as a NaN Double, drops only its own entry; the
                        // loop goes on.
                        ThrowableExtension.printStackTrace(ex);
                    }
                }
            }
        }
        catch (Exception ex2) {
            ThrowableExtension.printStackTrace(ex2);
        }
        return jsonObject;
    }

    /**
     * Array.get boxes primitive elements, so int[]{1, 2} becomes [1,2]; nested arrays recurse
     * through toJsonValue.
     */
    private static JSONArray arrayToJson(final Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive data: " + array.getClass());
        }
        final int length = Array.getLength(array);
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < length; ++i) {
            jsonArray.put(toJsonValue(Array.get(array, i)));
        }
        return jsonArray;
    }

    // Converts a value to something JSONObject accepts; unsupported values become null.
    private static Object toJsonValue(final Object value) {
        if (value == null) {
            return null;
        }
        try {
            // JSONArray and JSONObject values fall through and are returned unchanged.
            if (!(value instanceof JSONArray) && !(value instanceof JSONObject)) {
                if (value instanceof Collection) {
                    final Collection collection = (Collection)value;
                    final JSONArray jsonArray = new JSONArray();
                    // The collection cannot be null here, because a null value already returned
                    // above.
                    if (collection != null) {
                        final Iterator<Object> iterator = (Iterator<Object>)collection.iterator();
                        while (iterator.hasNext()) {
                            jsonArray.put(toJsonValue(iterator.next()));
                        }
                    }
                    return jsonArray;
                }
                if (value.getClass().isArray()) {
                    return arrayToJson(value);
                }
                if (value instanceof Map) {
                    return mapToJson((Map<?, ?>)value);
                }
                // Boxed primitives and Strings skip this block and are returned as they are.
                if (!(value instanceof Boolean) && !(value instanceof Byte) && !(value instanceof Character) && !(value instanceof Double) && !(value instanceof Float) && !(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Short) && !(value instanceof String)) {
                    // Other java.* types are turned into their toString text, so a BigDecimal of
                    // 1.50 becomes "1.50". Types outside java.* become null.
                    if (value.getClass().getPackage().getName().startsWith("java.")) {
                        return value.toString();
                    }
                    return null;
                }
            }
            return value;
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static void enable() {
        AntifraudFileUtils.enabled = true;
    }

    public static boolean checkPermission(final Context context, final String permission) {
        if (!AntifraudFileUtils.enabled) {
            return true;
        }
        // Below API 23 permissions are granted at install, so this returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the package lookup fails, the value stays 22 and the legacy check is used.
            int targetSdkVersion = 22;
            try {
                targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
            if (targetSdkVersion >= 23) {
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            return checkPermissionLegacy(context, permission);
        }
        return true;
    }

    // Apps targeting below 23 are granted at install time, so the app-op is checked as well.
    private static boolean checkPermissionLegacy(final Context context, final String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        try {
            final int myPid = Process.myPid();
            final int myUid = Process.myUid();
            String packageName = context.getPackageName();
            // Checks the permission for this process's own pid and uid.
            if (context.checkPermission(permission, myPid, myUid) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
            final String op = AppOpsHelper.permissionToOp(permission);
            // A permission with no app-op has nothing more to check, so the grant above is enough.
            if (op == null) {
                return true;
            }
            // Without a package name, the first package registered for this uid is used; no
            // packages at all means refused.
            if (packageName == null) {
                final String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return false;
                }
                packageName = packagesForUid[0];
            }
            // Any result other than 0 counts as refused.
            if (AppOpsHelper.noteProxyOp(context, op, packageName) != 0) {
                return false;
            }
        }
        catch (Throwable t) {
            // Any Throwable is logged and the check falls through to granted.
            ThrowableExtension.printStackTrace(t);
        }
        return true;
    }
}
