/*
 * Gathers signals that the app runs on an emulator or under automated testing: file and driver
 * probes, Build fields, sensors, location providers, phone identifiers and test-harness flags. The
 * static helpers take their inputs as arguments and each return one boolean. The singleton
 * instance is bound to the application context and combines its private probes into a seven-digit
 * string of 0s and 1s in buildEmulatorSignature. The instance arrays hold the paths and values it
 * compares against. The private probes catch and print exceptions and report false instead of
 * failing.
 */
package com.bytedance.common.antifraud.functionlality;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Build;

import com.bytedance.common.antifraud.util.AntifraudFileUtils;
import com.bytedance.common.utility.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

public class EmulatorDetector {

    /**
     * Holds only the application context (see the constructor), so this static reference does not
     * keep an Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static EmulatorDetector instance;
    private final Context context;
    /**
     * Compared with the imei argument of isEmulatedIdentity, and only when READ_PHONE_STATE is
     * granted.
     */
    private static final String[] fakeImeis = {"000000000000000", "012345678912345"};
    private String[] qemuSocketPaths = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe"};
    private String[] goldfishDrivers = new String[]{"goldfish"};
    private String[] qemuFiles = new String[]{"/sys/qemu_trace", "/system/bin/qemu-props"};
    /**
     * Compared case-insensitively with the device id in hasFakeImei.
     */
    private String[] fakeDeviceIds = new String[]{"000000000000000"};
    private String[] emulatorPhoneNumbers = new String[]{
        "15555215554", "15555215556", "15555215558", "15555215560", "15555215562",
        "15555215564", "15555215566", "15555215568", "15555215570", "15555215572",
        "15555215574", "15555215576", "15555215578", "15555215580", "15555215582",
        "15555215584"
    };

    private EmulatorDetector(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The unsynchronized check returns an existing instance cheaply, and the second check inside
     * the lock stops two racing first callers from building two instances. Once an instance
     * exists, the context passed by later calls is ignored.
     */
    public static EmulatorDetector getInstance(Context context) {
        if (instance != null) return instance;

        synchronized (EmulatorDetector.class) {
            if (instance == null) {
                instance = new EmulatorDetector(context);
            }
            return instance;
        }
    }

    /**
     * Walks every sensor and returns true on the first gravity sensor. Any failure, including a
     * null SensorManager, is printed and yields false.
     */
    static boolean hasGravitySensor(Context context) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            for (Sensor s : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                if (s.getType() == Sensor.TYPE_GRAVITY) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * A null manager or a null provider list counts as having no GPS.
     */
    static boolean hasGpsProvider(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        List<String> providers = manager.getAllProviders();
        if (providers == null) return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * ORs three identity checks: imei against fakeImeis (skipped without READ_PHONE_STATE), each
     * entry of imeis against one fixed value, and number against one fixed value. A null imeis
     * array skips the middle check, and once isEmulator is true, short-circuiting leaves later
     * comparisons unevaluated.
     */
    public static boolean isEmulatedIdentity(Context context, String imei, String[] imeis, String number) {
        boolean isEmulator = false;
        if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            for (String s : fakeImeis) {
                isEmulator = isEmulator || com.bytedance.common.utility.StringUtils.equal(s, imei);
            }
        }
        if (imeis != null) {
            for (String s : imeis) {
                isEmulator = isEmulator || com.bytedance.common.utility.StringUtils.equal(s, "310260000000000");
            }
        }
        isEmulator = isEmulator || com.bytedance.common.utility.StringUtils.equal(number, "15552175049");
        return isEmulator;
    }

    /**
     * Substring tests on model, brand and hardware run in that order, skipping nulls, and are
     * followed by an exact match on tags. For example, model "sdk_generic_x86" returns true at the
     * first test.
     */
    public static boolean isEmulatorBuild(String model, String brand, String hardware, String tags) {
        if (model != null && model.contains("generic")) {
            return true;
        }
        if (brand != null && brand.contains("generic")) {
            return true;
        }
        if (hardware != null && hardware.contains("goldfish")) {
            return true;
        }
        return com.bytedance.common.utility.StringUtils.equal(tags, "android-test");
    }

    public static boolean isMonkeyOrTestHarness() {
        boolean monkey = ActivityManager.isUserAMonkey();
        // isRunningInTestHarness exists only from Honeycomb on, so older releases rely on the
        // monkey flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return monkey || ActivityManager.isRunningInTestHarness();
        } else {
            return monkey;
        }
    }

    public static boolean hasThermalZone() {
        return canAccessPath("/sys/class/thermal/thermal_zone0");
    }

    /**
     * Returns true when the path exists. Otherwise it tries to open the path, and a
     * FileNotFoundException counts as inaccessible only when its message says the file is missing,
     * so a permission error still counts as present. A null or empty path returns false.
     */
    static boolean canAccessPath(String path) {
        if (com.bytedance.common.utility.StringUtils.isEmpty(path)) return false;

        File file = new File(path);
        if (file.exists()) {
            return true; // 路径存在
        }
        try {
            //noinspection IOStreamConstructor,UnusedVariable,resource
            FileInputStream input = new FileInputStream(file);
            return true;
        } catch (FileNotFoundException e) {
            // 只有“文件不存在”才视为不可访问；其他错误（如权限被拒绝）说明路径存在
            return !e.getMessage().contains("No such file or directory");
        }
    }

    /**
     * Digits in order are: qemu socket, goldfish driver, qemu file, a constant 0, fake device id,
     * default Build values, and SIM operator "android". For example, a goldfish driver alone gives
     * "0100000", and reordering the arguments changes what every position means.
     */
    public final String buildEmulatorSignature() {
        return String.format(Locale.CHINA, "%d%d%d%d%d%d%d",
            hasQemuSocket() ? 1 : 0,
            hasGoldfishDriver() ? 1 : 0,
            hasQemuFile() ? 1 : 0,
            0,
            hasFakeImei() ? 1 : 0,
            "unknown".equals(Build.BOARD) ||
                "unknown".equals(Build.BOOTLOADER) ||
                "generic".equals(Build.BRAND) ||
                "generic".equals(Build.DEVICE) ||
                "sdk".equals(Build.MODEL) ||
                "sdk".equals(Build.PRODUCT) ||
                "goldfish".equals(Build.HARDWARE) ? 1 : 0,
            hasAndroidOperatorName() ? 1 : 0
        );
    }

    // Qemu Socket
    private boolean hasQemuSocket() {
        try {
            for (String qemuPath : qemuSocketPaths) {
                if ((new File(qemuPath)).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    // Goldfish Driver
    private boolean hasGoldfishDriver() {
        // A missing or unreadable drivers file counts as no goldfish driver, not as an error.
        File procDrivers = new File("/proc/tty/drivers");
        if (!procDrivers.exists() || !procDrivers.canRead()) {
            return false;
        }

        FileInputStream input = null;
        try {
            // The file is read until end of stream, since proc files report a length of zero. All
            // bytes read are searched.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            //noinspection IOStreamConstructor
            input = new FileInputStream(procDrivers);
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            byte[] bytes = out.toByteArray();

            // The bytes are decoded with the platform default charset, and each driver name is
            // searched for as a substring.
            for (String goldfishPath : goldfishDrivers) {
                if ((new String(bytes).contains(goldfishPath))) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Runs on every path, including the early return true, so the stream is closed and a
            // null stream is handed over when opening failed.
            AntifraudFileUtils.closeQuietly(input);
        }
        return false;
    }

    // QEMU Files
    private boolean hasQemuFile() {
        try {
            for (String qemuFile : qemuFiles) {
                if ((new File(qemuFile).exists())) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    // 检查设备 ID 是否为模拟器默认值（需要 READ_PHONE_STATE 权限）
    private boolean hasFakeImei() {
        try {
            // Without READ_PHONE_STATE the device id cannot be read, so the check reports false.
            if (!AntifraudFileUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return false;
            }
            String imei = TelephonyHelper.getInstance(context).getDeviceId();
            for (String fakeIMEI : fakeDeviceIds) {
                // Calling equalsIgnoreCase on the constant means a null device id just fails to
                // match.
                if (fakeIMEI.equalsIgnoreCase(imei)) {
                    return true;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    private boolean hasAndroidOperatorName() {
        try {
            // A null operator makes toLowerCase throw, and the catch turns that into false.
            final String operatorName = TelephonyHelper.getInstance(context).getSimOperator().toLowerCase();
            return operatorName.equals("android");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

}
