/*
 * Gathers telephony identifiers and the location of the serving cell. One instance per process
 * holds the application context and the platform TelephonyManager, and the simple getters read
 * from that manager, most after a permission check. Cell location is resolved in layers.
 * getCellInfo calls getCellLocation, which picks a telephony service by probing which manager
 * class exists. It then tries, by reflection, getCellLocation with no argument, with slot 0 and
 * slot 1, then getCellLocationGemini, and finally getAllCellInfo converted by castCellLocation. If
 * none of these yields a location, getCellInfo asks the plain manager directly. The result is
 * flattened into a string map keyed by "type" plus the GSM or CDMA fields.
 */
package com.bytedance.common.antifraud.functionlality;

import android.content.Context;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.bytedance.common.antifraud.util.AntifraudFileUtils;
import com.bytedance.common.utility.Logger;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton wrapper over telephony data. Getters return "", 0, or null instead of throwing. Most
 * gate on READ_PHONE_STATE or a location permission via AntifraudFileUtils.checkPermission.
 */
public class TelephonyHelper {
    /**
     * Created on the first getInstance call; a later call's Context is ignored.
     */
    private static       TelephonyHelper instance         = null;
    private TelephonyManager telephonyManager = null;
    private Context context = null;

    private TelephonyHelper(Context context) {
        if (context != null) {
            try {
                this.context = context.getApplicationContext();
                // "phone" is the telephony service name; a null context or a failure here leaves
                // telephonyManager null, and each getter then returns its default.
                telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
            } catch (Exception e) {
                Logger.e("Telephony", "Get telephonyManager failed: " + e.getMessage());
            }
        }
    }

    public static TelephonyHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TelephonyHelper.class) {
                if (instance == null) {
                    instance = new TelephonyHelper(context);
                }
            }
        }
        return instance;
    }

    // 0 = plain TelephonyManager, 1 = MSimTelephonyManager, 2 = TelephonyManager2
    private static int getTelephonyType() {
        int telephonyType;
        try {
            // MSimTelephonyManager is probed before TelephonyManager2; both probes run again on
            // every call, and the first class that loads decides the type.
            Class.forName("android.telephony.MSimTelephonyManager");
            telephonyType = 1;
        } catch (Exception e) {
            Logger.e("Telephony", "class.forname android.telephony.MSimTelephonyManager failed: " + e.getMessage());
            try {
                Class.forName("android.telephony.TelephonyManager2");
                telephonyType = 2;
            } catch (Exception e1) {
                Logger.e("Telephony", "class.forname android.telephony.TelephonyManager2 failed: " + e1.getMessage());
                telephonyType = 0;
            }
        }
        return telephonyType;
    }

    /**
     * Returns null when context is null or the lookup throws, which getCellLocation treats as
     * having no location.
     */
    private Object getSystemService(String name) {
        Object systemService = null;
        try {
            if (context != null) {
                systemService = context.getApplicationContext().getSystemService(name);
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getSystemService " + name + " failed: " + e.getMessage());
        }
        return systemService;
    }

    private static Class<?> getTelephonyManagerClass() {
        // The class is loaded by the system class loader; if loading fails, null is returned, and
        // the isInstance call in getCellLocation then throws inside its own handler, giving a null
        // location.
        ClassLoader classLoader = ClassLoader.getSystemClassLoader();
        String className;
        switch (getTelephonyType()) {
            case 1:
                className = "android.telephony.MSimTelephonyManager";
                break;
            case 2:
                className = "android.telephony.TelephonyManager2";
                break;
            default:
                className = "android.telephony.TelephonyManager";
                break;
        }
        Class<?> mClassType = null;
        try {
            mClassType = classLoader.loadClass(className);
        } catch (Exception exception) {
            Logger.e("Telephony", "loadClass " + className + " failed: " + exception.getMessage());
        }
        return mClassType;
    }

    private static int invokeIntMethod(Object handler, String methodName, Object... args) throws Exception {
        // Only a no-argument method is looked up, so args has to be empty, and every caller here
        // passes none; a non-Integer return value throws ClassCastException to the caller.
        Method declaredMethod = handler.getClass().getDeclaredMethod(methodName, new Class[0]);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return ((Integer)declaredMethod.invoke(handler, args)).intValue();
    }

    private static Object invokeMethod(Object handler, String methodName, Object... args) throws Exception {
        Class cls = handler.getClass();
        Class[] paramTypes = new Class[args.length];
        // Parameter types come from the runtime classes of the arguments, with Integer mapped to
        // int so that passing 0 matches getCellLocation(int); other boxed types are not mapped,
        // and a null argument throws here.
        for (int i = 0; i < args.length; i++) {
            paramTypes[i] = args[i].getClass();
            if (paramTypes[i] == Integer.class) {
                paramTypes[i] = Integer.TYPE;
            }
        }
        // getDeclaredMethod finds only methods declared on the exact runtime class, not inherited
        // ones; NoSuchMethodException propagates to the caller.
        Method  declaredMethod = cls.getDeclaredMethod(methodName, paramTypes);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke(handler, args);
    }

    private static CellLocation castCellLocation(List<?> list) {
        List<?>           allCellInfo = list;
        // 1 = GSM, 2 = WCDMA, 3 = LTE, 4 = CDMA, 0 = unknown
        int                celltype   = 0;
        if (allCellInfo != null && !allCellInfo.isEmpty()) {
            GsmCellLocation gsmLocation  = null;
            CdmaCellLocation cdmaLocation = null;
            ClassLoader      classLoader  = ClassLoader.getSystemClassLoader();
            for (int i = 0; i < allCellInfo.size(); i++) {
                Object cell = allCellInfo.get(i);
                if (cell != null) {
                    try {
                        // All four CellInfo classes are loaded again for each cell; if any is
                        // missing, the exception is caught for that cell and the loop goes on to
                        // the next one.
                        Class<?> gsmInfo = classLoader.loadClass("android.telephony.CellInfoGsm");
                        Class<?> wcdmaInfo = classLoader.loadClass("android.telephony.CellInfoWcdma");
                        Class<?> lteInfo = classLoader.loadClass("android.telephony.CellInfoLte");
                        Class<?> cdmaInfo = classLoader.loadClass("android.telephony.CellInfoCdma");
                        if (gsmInfo.isInstance(cell)) {
                            celltype = 1;
                        } else if (wcdmaInfo.isInstance(cell)) {
                            celltype = 2;
                        } else if (lteInfo.isInstance(cell)) {
                            celltype = 3;
                        } else if (cdmaInfo.isInstance(cell)) {
                            celltype = 4;
                        } else {
                            celltype = 0;
                        }
                        // A positive type guarantees that the matching cast below is non-null.
                        if (celltype > 0) {
                            Object cellIdentity =
                                    invokeMethod(celltype == 1 ? gsmInfo.cast(cell)
                                            : celltype == 2 ? wcdmaInfo.cast(cell)
                                            : celltype == 3 ? lteInfo.cast(cell)
                                            : celltype == 4 ? cdmaInfo.cast(cell)
                                            : null, "getCellIdentity");
                            if (cellIdentity != null) {
                                // The first cell that yields an identity ends the loop; for CDMA,
                                // the base station, latitude, longitude, system and network IDs
                                // fill a CdmaCellLocation.
                                if (celltype == 4) {
                                    cdmaLocation = new CdmaCellLocation();
                                    int systemID = invokeIntMethod(cellIdentity, "getSystemId");
                                    int networkID = invokeIntMethod(cellIdentity, "getNetworkId");
                                    int basestationID =
                                            invokeIntMethod(cellIdentity, "getBasestationId");
                                    int longitude =
                                            invokeIntMethod(cellIdentity, "getLongitude");
                                    int latitude = invokeIntMethod(cellIdentity, "getLatitude");
                                    cdmaLocation.setCellLocationData(basestationID, latitude,
                                                                     longitude, systemID, networkID);
                                    break;
                                } else if (celltype != 3) {
                                    int LAC2 = invokeIntMethod(cellIdentity, "getLac");
                                    int CID2 = invokeIntMethod(cellIdentity, "getCid");
                                    gsmLocation = new GsmCellLocation();
                                    gsmLocation.setLacAndCid(LAC2, CID2);
                                    break;
                                } else {
                                    // LTE has no LAC or CID, so the tracking area code and cell
                                    // identity go into those slots; for example, tac 100 and ci
                                    // 200 come out of getCellInfo as type "gsm", lac "100", cid
                                    // "200".
                                    int tac2 = invokeIntMethod(cellIdentity, "getTac");
                                    int ci = invokeIntMethod(cellIdentity, "getCi");
                                    GsmCellLocation gsmLocation2 = new GsmCellLocation();
                                    gsmLocation2.setLacAndCid(tac2, ci);
                                    gsmLocation = gsmLocation2;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.e("Telephony", "castCellLocation failed: " + e.getMessage());
                    }
                }
            }
            // celltype holds the type of the last cell examined, so a list ending in an unknown
            // cell gives 0 and returns gsmLocation, which may be null; a CDMA cell whose identity
            // reading threw leaves celltype 4 and returns the CdmaCellLocation created before the
            // failure.
            return celltype == 4 ? cdmaLocation : gsmLocation;
        } else {
            return null;
        }
    }

    private CellLocation getCellLocation() {
        // Either location permission is enough; without both, no telephony call is made.
        if (!AntifraudFileUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            && !AntifraudFileUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            return null;
        }
        Object telephonyManager = null;
        // Service names match the probed class: "phone", "phone_msim" or "phone2".
        switch (getTelephonyType()) {
            case 0:
                telephonyManager = getSystemService("phone");
                break;
            case 1:
                telephonyManager = getSystemService("phone_msim");
                break;
            case 2:
                telephonyManager = getSystemService("phone2");
                break;
        }
        if (telephonyManager == null) {
            return null;
        }
        CellLocation location = null;
        Object result = null;
        try {
            Class<?> tmClass = getTelephonyManagerClass();
            // If the service is not an instance of the probed class, result stays null and null is
            // returned.
            if (tmClass.isInstance(telephonyManager)) {
                Object tmSelf = tmClass.cast(telephonyManager);
                try {
                    // An exception is replaced by null so that the slot-specific variants below
                    // are still tried.
                    result = invokeMethod(tmSelf, "getCellLocation");
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    try {
                        // Slot 0 is tried, then slot 1; because both calls share one try, an
                        // exception on slot 0 skips slot 1.
                        result = invokeMethod(tmSelf, "getCellLocation", 0);
                        if (result == null) {
                            result = invokeMethod(tmSelf, "getCellLocation", 1);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                if (result == null) {
                    try {
                        // Only slot 1 is tried for the Gemini variant.
                        result = invokeMethod(tmSelf, "getCellLocationGemini", 1);
                    } catch (Exception e) {
                        // fall back to the cell info list below
                    }
                }
                if (result == null) {
                    List<?> allCellInfo = null;
                    try {
                        // A failure leaves the list null, which castCellLocation turns into null.
                        allCellInfo = (List) invokeMethod(tmSelf, "getAllCellInfo");
                    } catch (Exception e) {
                        // treated as no cell info
                    }
                    result = castCellLocation(allCellInfo);
                }
            }
            if (result != null) {
                // If a reflective call returned something other than a CellLocation, this cast
                // throws and the catch leaves location null.
                location = (CellLocation)result;
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getCellLocation failed: " + e.getMessage());
        }
        return location;
    }

    public final HashMap<String, String> getCellInfo() {
        if (AntifraudFileUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            || AntifraudFileUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            HashMap<String, String> cellInfo = new HashMap<>();
            try {
                CellLocation cellLocation = getCellLocation();
                // Falls back to the direct platform call when the reflective chain found nothing.
                if (cellLocation == null && telephonyManager != null) {
                    cellLocation = telephonyManager.getCellLocation();
                }
                // A null location or one of another subtype leaves the map empty, so callers get
                // null without permission and an empty map when there is simply no data.
                if (cellLocation != null) {
                    if (cellLocation instanceof GsmCellLocation) {
                        cellInfo.put("type", "gsm");
                        GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
                        cellInfo.put("cid", String.valueOf(gsmLocation.getCid()));
                        cellInfo.put("lac", String.valueOf(gsmLocation.getLac()));
                    } else if (cellLocation instanceof CdmaCellLocation) {
                        cellInfo.put("type", "cdma");
                        CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
                        cellInfo.put("bid", String.valueOf(cdmaLocation.getBaseStationId()));
                        cellInfo.put("nid", String.valueOf(cdmaLocation.getNetworkId()));
                        cellInfo.put("sid", String.valueOf(cdmaLocation.getSystemId()));
                        cellInfo.put("lat", String.valueOf(cdmaLocation.getBaseStationLatitude()));
                        cellInfo.put("lng", String.valueOf(cdmaLocation.getBaseStationLongitude()));
                    }
                }
            } catch (Exception e) {
                Logger.e("Telephony", "getCellInfo failed: " + e.getMessage());
            }
            return cellInfo;
        } else {
            return null;
        }
    }

    public final String getDeviceId() {
        String deviceID = "";
        try {
            if (!AntifraudFileUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            if (telephonyManager != null) {
                // Needs READ_PHONE_STATE; any exception thrown by the call, such as a
                // SecurityException, is caught and leaves "".
                deviceID = telephonyManager.getDeviceId();
                if (deviceID == null) {
                    deviceID = "";
                }
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getImei failed: " + e.getMessage());
        }
        return deviceID;
    }

    /**
     * Static and independent of the singleton, using the given context; returns null without a
     * context, without permission or with no active subscriptions, and otherwise one entry per
     * active subscription, any of which may be null.
     */
    public static String[] getIccIds(Context context) {
        if (context == null) {
            return null;
        }
        if (!AntifraudFileUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return null;
        }
        String[] result = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                List<SubscriptionInfo> list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                if (list == null || list.isEmpty()) {
                    return null;
                }
                // If an exception is thrown while filling the array, the partly filled array is
                // returned.
                result = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    result[i] = list.get(i).getIccId();
                }
            } else {
                result = new String[1];
                // Before API 22, the single entry is the default SIM's serial number, which may be
                // null.
                result[0] = ((TelephonyManager)context.getSystemService("phone")).getSimSerialNumber();
            }
        } catch (Throwable throwable) {
            ThrowableExtension.printStackTrace(throwable);
        }
        return result;
    }

    public final String getDeviceIdForSlot(int slot) {
        String imei = "";
        try {
            if (!AntifraudFileUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            if (telephonyManager != null) {
                // getMethod throws when getDeviceId(int) is absent, which the catch turns into "";
                // unlike getDeviceId, a null IMEI here is returned as null.
                Method method = TelephonyManager.class.getMethod("getDeviceId", Integer.TYPE);
                if (method != null) {
                    imei = (String)method.invoke(telephonyManager, Integer.valueOf(slot));
                    Logger.i("Telephony", "imei" + slot + ": " + imei);
                }
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getImei failed: " + e.getMessage());
        }
        return imei;
    }

    public final String getSimOperator() {
        String operator = "";
        try {
            if (telephonyManager != null) {
                // Tries the numeric SIM operator first, then falls back to the network operator
                // name when that is null or empty; no permission is checked here.
                operator = telephonyManager.getSimOperator();
                if (operator == null || operator.isEmpty()) {
                    operator = telephonyManager.getNetworkOperatorName();
                    if (operator == null) {
                        operator = "";
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Telephony", "Get network Operator failed: " + e.getMessage());
        }
        return operator;
    }

    public final String getImsi() {
        String imsi = "";
        try {
            if (!AntifraudFileUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            if (telephonyManager != null) {
                imsi = telephonyManager.getSubscriberId();
                if (imsi == null) {
                    imsi = "";
                }
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getImsi failed: " + e.getMessage());
        }
        return imsi;
    }

    public final String getIccId() {
        String iccid = "";
        try {
            if (!AntifraudFileUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                return "";
            }
            if (telephonyManager != null) {
                iccid = telephonyManager.getSimSerialNumber();
                if (iccid == null) {
                    iccid = "";
                }
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getIccId failed: " + e.getMessage());
        }
        return iccid;
    }

    public final int getSimState() {
        // 0 is TelephonyManager.SIM_STATE_UNKNOWN, which is also returned when the manager is
        // missing or the call fails.
        int simState = 0;
        try {
            if (telephonyManager != null) {
                simState = telephonyManager.getSimState();
            }
        } catch (Exception e) {
            Logger.e("Telephony", "getSimStatus failed: " + e.getMessage());
        }
        return simState;
    }

    /**
     * Returns null, not "", when the manager is missing, the permission is absent or the call
     * throws.
     */
    public final String getVoiceMailNumber() {
        if (telephonyManager == null) {
            return null;
        }
        String voiceMailNumber;
        if (!AntifraudFileUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
            return null;
        }
        try {
            voiceMailNumber = telephonyManager.getVoiceMailNumber();
        } catch (Exception e) {
            voiceMailNumber = null;
        }
        return voiceMailNumber;
    }
}
