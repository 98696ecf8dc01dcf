/*
 * Builds the device and app header that monitor uploads carry by filling a caller's JSONObject in
 * one pass of fillHeaderInfo. Channel, app key, package and version come first and are required:
 * fillHeaderInfo returns false if any of them cannot be found. After that, display, locale,
 * network, telephony, ROM, device ids and user agent are each added in their own try block, so a
 * failure in one section only drops that section's fields. Two device ids are made by getOpenUdid
 * and getClientUdid. Each is kept in shared preferences and mirrored to a file on external storage
 * through loadOrSaveUdidFile, so that the same value can be found again.
 */
package com.bytedance.article.common.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.NetworkUtils2;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonitorHeaderInfoUtil {
    /**
     * Channel set by setChannel; when empty it is replaced by the manifest meta-data value.
     */
    static String channel;
    static String appVersion;
    private static AppInfoProvider appInfoProvider;
    /**
     * Version string that, when non-empty, replaces whatever the provider returns.
     */
    static String appVersionOverride;
    /**
     * Reported as version_code; it stays 1 unless a provider is set.
     */
    static int versionCode = 1;
    private static Context context;
    static String releaseBuild;
    static String rom;
    static {
        appVersion = "";
    }

    public static void setVersionProvider(AppInfoProvider provider) {
        appInfoProvider = provider;
    }

    public static void setChannel(String str) {
        channel = str;
    }

    public static void setReleaseBuild(String str) {
        releaseBuild = str;
    }

    /**
     * Stores the context statically, collects the required fields into a map, and then writes them
     * to jsonObject. The result tells only whether those required fields were present; optional
     * fields that fail are skipped without changing it.
     */
    public static boolean fillHeaderInfo(JSONObject jsonObject, Context context) {
        MonitorHeaderInfoUtil.context = context;
        Map <String, String> map = new HashMap();
        try {
            String packageName = context.getPackageName();
            // Without GET_META_DATA metaData is null and the channel or appkey lookup throws,
            // which makes the method return false.
            Bundle bundle = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // An explicitly set channel wins over the manifest meta-data value.
            if (channel != null && channel.length() > 0) {
                map.put("channel", channel);
            } else {
                map.put("channel", bundle.getString("UMENG_CHANNEL"));
            }
            map.put("appkey", bundle.getString("UMENG_APPKEY"));
            map.put("package", context.getPackageName());
            // The provider's version is read first and the override is applied after it, so a
            // non-empty override always wins.
            if (appInfoProvider != null) {
                appVersion = appInfoProvider.getAppVersion();
            }
            if (!TextUtils.isEmpty(appVersionOverride)) {
                appVersion = appVersionOverride;
            }
            map.put("app_version", appVersion);
            if (appInfoProvider != null) {
                versionCode = appInfoProvider.getVersionCode();
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // display_name is added only when the application has a real label resource.
            if (!(packageInfo.applicationInfo == null || packageInfo.applicationInfo.labelRes <= 0)) {
                jsonObject.put("display_name", context.getString(packageInfo.applicationInfo.labelRes));
            }
            if (appInfoProvider != null) {
                int updateVersionCode = appInfoProvider.getUpdateVersionCode();
                if (updateVersionCode > 0) {
                    jsonObject.put("update_version_code", updateVersionCode);
                }
                int manifestVersionCode = appInfoProvider.getManifestVersionCode();
                if (manifestVersionCode > 0) {
                    jsonObject.put("manifest_version_code", manifestVersionCode);
                }
            }
        } catch (Exception e) {
            return false;
        }
        // aid is written before the loop, so on a false return jsonObject may already hold aid and
        // some of the required keys.
        String[] head_params_key = new String[]{"channel", "appkey", "package", "app_version"};
        try {
            jsonObject.put("aid", 1225);
            for (String key : head_params_key) {
                String value = map.get(key);
                // A null or empty value for any of the four keys ends the method with false, and
                // none of the later fields are added.
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
                jsonObject.put(key, value);
            }
            jsonObject.put("version_code", versionCode);
            jsonObject.put("sdk_version", 1);
            jsonObject.put("os", "Android");
            jsonObject.put("os_version", Build.VERSION.RELEASE);
            jsonObject.put("os_api", Build.VERSION.SDK_INT);
            jsonObject.put("device_model", Build.MODEL);
            jsonObject.put("device_brand", Build.BRAND);
            jsonObject.put("device_manufacturer", Build.MANUFACTURER);
            // Written as an empty string rather than left out when no release build is set.
            jsonObject.put("release_build", TextUtils.isEmpty(releaseBuild) ? "" : releaseBuild);
        } catch (Exception e) {
        }
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            String density;
            // Only 120, 240 and 320 dpi get their own names; any other density, such as 160 or
            // 480, is reported as "mdpi".
            switch (displayMetrics.densityDpi) {
                case 120:
                    density = "ldpi";
                    break;
                case 240:
                    density = "hdpi";
                    break;
                case 320:
                    density = "xhdpi";
                    break;
                default:
                    density = "mdpi";
                    break;
            }
            jsonObject.put("display_density", density);
            // Height comes first, so a portrait 1080x1920 screen is written as "1920x1080".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(displayMetrics.heightPixels);
            stringBuilder.append("x");
            stringBuilder.append(displayMetrics.widthPixels);
            jsonObject.put("resolution", stringBuilder.toString());
        } catch (Exception e) {
        }
        try {
            String value = context.getResources().getConfiguration().locale.getLanguage();
            if (!TextUtils.isEmpty(value)) {
                jsonObject.put("language", value);
            }
            value = NetworkUtils2.getMacAddress(context);
            if (!TextUtils.isEmpty(value)) {
                jsonObject.put("mc", value);
            }
            // Integer division truncates toward zero, so a +5:30 offset of 19800000 ms gives 5 and
            // -3:30 gives -3. Offsets beyond ±12 hours, such as +13 or +14, are clamped to 12.
            int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
            if (rawOffset < -12) {
                rawOffset = -12;
            }
            if (rawOffset > 12) {
                rawOffset = 12;
            }
            jsonObject.put("timezone", rawOffset);
            value = NetworkUtils2.getNetworkAccessType(context);
            if (value != null) {
                jsonObject.put("access", value);
            }
        } catch (Exception e) {
        }
        String deviceId;
        String carrier = null;
        String mccMnc;
        try {
            // The outer catch clears both the device id and the operator code. The inner one
            // clears only the operator code, so a carrier name already read is kept.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            deviceId = telephonyManager.getDeviceId();
            try {
                carrier = telephonyManager.getNetworkOperatorName();
                mccMnc = telephonyManager.getNetworkOperator();
            } catch (Exception e) {
                // the carrier name is kept when only the operator code fails
                mccMnc = null;
            }
        } catch (Exception e) {
            deviceId = null;
            mccMnc = null;
        }
        // MIUI gives "MIUI-" plus the incremental build. Otherwise the string is an optional
        // "EMUI-", then the ROM version and "-" when one exists, then the incremental build. A
        // Throwable midway keeps whatever was already appended.
        StringBuilder romBuilder = new StringBuilder();
        try {
            if (PackageUtils.isMiui()) {
                romBuilder.append("MIUI-");
            } else {
                String romVersion = PackageUtils.getRomVersion();
                if (PackageUtils.isEmui(romVersion)) {
                    romBuilder.append("EMUI-");
                }
                if (!TextUtils.isEmpty(romVersion)) {
                    romBuilder.append(romVersion);
                    romBuilder.append("-");
                }
            }
            romBuilder.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable e) {
        }
        // Both ids are computed before the JSON writes, so they are created and persisted even if
        // some puts later fail.
        String openUdid = getOpenUdid(context);
        String clientUdid = getClientUdid(context);
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                jsonObject.put("udid", deviceId);
            }
            if (!TextUtils.isEmpty(carrier)) {
                jsonObject.put("carrier", carrier);
            }
            if (!TextUtils.isEmpty(mccMnc)) {
                jsonObject.put("mcc_mnc", mccMnc);
            }
            if (!TextUtils.isEmpty(clientUdid)) {
                jsonObject.put("clientudid", clientUdid);
            }
            if (!TextUtils.isEmpty(openUdid)) {
                jsonObject.put("openudid", openUdid);
            }
            // The static rom field is updated only when a non-empty ROM string was built.
            if (romBuilder.length() > 0) {
                rom = romBuilder.toString();
                jsonObject.put("rom", rom);
            }
        } catch (JSONException e) {
            Log.w("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "prepareUDID exception: " + e);
        }
        try {
            // The user agent is read from shared preferences and is only included when a non-empty
            // value is stored there.
            String userAgent = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE).getString("user_agent", null);
            if (!TextUtils.isEmpty(userAgent)) {
                jsonObject.put("user_agent", userAgent);
            }
        } catch (Exception e) {
        }
        // Returns true whenever the required fields were written, however many optional sections
        // failed.
        return true;
    }

    /**
     * Synchronized on the class, as getClientUdid is, so the two cannot run together and create
     * ids at the same time. ANDROID_ID is returned as-is unless it is null, shorter than 13
     * characters, or equal to one specific value. In those cases a stored or newly generated id is
     * used.
     */
    private static synchronized String getOpenUdid(Context context) {
        String udid = null;
        try {
            udid = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            Log.w("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when getting ANDROID_ID: " + e);
        }
        try {
            if (udid == null || udid.equals("9774d56d682e549c") || udid.length() < 13) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
                String openUdid = sharedPreferences.getString("openudid", null);
                // A valid id already in preferences is reused directly, without reading the shared
                // file.
                if (!isValidUdid(openUdid)) {
                    // A random value of up to 64 bits is written as at most 16 hex digits; a
                    // leading minus sign would be stripped.
                    openUdid = new BigInteger(64, new SecureRandom()).toString(16);
                    if (openUdid.charAt(0) == '-') {
                        openUdid = openUdid.substring(1);
                    }
                    // pad with 'F' up to the minimum id length
                    int length = 13 - openUdid.length();
                    if (length > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        while (length > 0) {
                            stringBuilder.append('F');
                            length--;
                        }
                        stringBuilder.append(openUdid);
                        openUdid = stringBuilder.toString();
                    }
                    String fileUdid = loadOrSaveUdidFile("openudid.dat", openUdid);
                    // A valid id already in the shared file replaces the new random one, so the
                    // same id is restored after the preferences are cleared.
                    if (isValidUdid(fileUdid)) {
                        openUdid = fileUdid;
                    }
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("openudid", openUdid);
                    // commit writes synchronously, so the id is on disk before the method returns.
                    edit.commit();
                }
                udid = openUdid;
            }
        } catch (Exception e) {
            Log.w("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when making openudid: " + e);
        }
        return udid;
    }

    /**
     * Accepts 13 to 128 characters, each a hex digit in either case or '-'. A 36-character UUID
     * string passes, while null, short strings and any other character fail.
     */
    private static boolean isValidUdid(String udid) {
        if (udid == null) {
            return false;
        }
        int length = udid.length();
        if (length < 13 || length > 128) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c = udid.charAt(i);
            if (!(c >= '0' && c <= '9') && !((c >= 'a' && c <= 'f') || ((c >= 'A' && c <= 'F') || c == '-'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the id stored in the shared file on external storage, or writes and returns
     * the given value when the file holds no valid id.
     */
    private static String loadOrSaveUdidFile(String fileName, String defaultValue) {
        // Without mounted external storage the default is returned as-is and is not saved
        // anywhere.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return defaultValue;
        }
        String dirPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.snssdk.api/cache";
        String filePath = dirPath + "/" + fileName;
        FileLock fileLock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return defaultValue;
            }
            File file = new File(filePath);
            randomAccessFile = new RandomAccessFile(file, "rwd");
            // An exclusive file lock, which blocks until it is acquired, so two processes cannot
            // read and rewrite the same file at once.
            fileLock = randomAccessFile.getChannel().lock();
            if (file.isFile()) {
                // Reads one byte beyond the 128-character maximum, so a full 129-byte read means
                // the content is too long. Such content is treated as invalid and overwritten.
                byte[] bArr = new byte[129];
                int read = randomAccessFile.read(bArr, 0, 129);
                if (read > 0 && read < 129) {
                    String saved = new String(bArr, 0, read, "UTF-8");
                    if (isValidUdid(saved)) {
                        randomAccessFile.close();
                        return saved;
                    }
                }
            }
            byte[] bytes = defaultValue.getBytes("UTF-8");
            // Truncating first ensures that no tail of a longer old value is left after the new
            // bytes.
            randomAccessFile.setLength(0);
            randomAccessFile.write(bytes);
            randomAccessFile.close();
            return defaultValue;
        } catch (Exception e) {
            Log.d("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "load openudid exception " + e);
            return defaultValue;
        } finally {
            // Runs on every path, including the early returns, so the lock is released and the
            // file closed.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (Exception unused) {
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * The order is preferences first, then a new random UUID reconciled with the shared file. A
     * valid file value wins over the new UUID, and the result is saved to preferences. Any
     * exception gives an empty string, which fillHeaderInfo then leaves out.
     */
    private static synchronized String getClientUdid(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
            String storedUdid = sharedPreferences.getString("clientudid", null);
            if (isValidUdid(storedUdid)) {
                return storedUdid;
            }
            String uuid = UUID.randomUUID().toString();
            String fileUdid = loadOrSaveUdidFile("clientudid.dat", uuid);
            if (!isValidUdid(fileUdid)) {
                fileUdid = uuid;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("clientudid", fileUdid);
            edit.commit();
            return fileUdid;
        } catch (Exception e) {
            Log.w("com.bytedance.article.common.monitor.MonitorHeaderInfoUtil", "exception when making client_udid: " + e);
            return "";
        }
    }
}
