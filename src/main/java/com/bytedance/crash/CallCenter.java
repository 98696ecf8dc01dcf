/*
 * Keeps per-crash-type registrations: attached user data, global tags, crash callbacks and one
 * crash filter. Callers register through the package-private add, remove and set methods, and the
 * public getters hand out the live internal collections. Passing CrashType.ALL fans out to a fixed
 * set of types. Attached user data covers six types, including CUSTOM_JAVA and DART, while
 * callbacks only cover LAUNCH, JAVA, NATIVE and ANR.
 */
package com.bytedance.crash;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallCenter {
    /**
     * Its lists are plain ArrayLists inside a HashMap, created on the first add for a type. This
     * map has no locking of its own.
     */
    private Map<CrashType, List<AttachUserData>> sCrashAttachContextMap = new HashMap<>();
    private Map<String, String> mTagMap = new HashMap<>();
    /**
     * Copy-on-write lists let code iterate a callback list while another thread adds or removes a
     * callback, without a ConcurrentModificationException. Each change copies the list.
     */
    private final List<ICrashCallback> sLaunchCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> sJavaCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> sNativeCrashCallbackMap = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> sANRCrashCallbackMap = new CopyOnWriteArrayList<>();
    private ICrashFilter mFilter = null;

    /**
     * With ALL, the same object is appended to six lists. Adding an object twice stores it twice,
     * because nothing here checks for duplicates.
     */
    void addAttachUserData(AttachUserData context, CrashType type) {
        if (type == CrashType.ALL) {
            addAttachUserDataByType(CrashType.LAUNCH, context);
            addAttachUserDataByType(CrashType.JAVA, context);
            addAttachUserDataByType(CrashType.CUSTOM_JAVA, context);
            addAttachUserDataByType(CrashType.NATIVE, context);
            addAttachUserDataByType(CrashType.ANR, context);
            addAttachUserDataByType(CrashType.DART, context);
        } else {
            addAttachUserDataByType(type, context);
        }
    }

    void removeAttachCrashContext(CrashType type, AttachUserData context) {
        if (type == CrashType.ALL) {
            removeAttachUserDataByType(CrashType.LAUNCH, context);
            removeAttachUserDataByType(CrashType.JAVA, context);
            removeAttachUserDataByType(CrashType.CUSTOM_JAVA, context);
            removeAttachUserDataByType(CrashType.NATIVE, context);
            removeAttachUserDataByType(CrashType.ANR, context);
            removeAttachUserDataByType(CrashType.DART, context);
        } else {
            removeAttachUserDataByType(type, context);
        }
    }

    private void addAttachUserDataByType(CrashType type, AttachUserData context) {
        List<AttachUserData> dataList;
        // The list for a type is created lazily on the first add, which is why getAttachUserData
        // can return null for a type that was never used.
        if (sCrashAttachContextMap.get(type) == null) {
            dataList = new ArrayList<>();
            sCrashAttachContextMap.put(type, dataList);
        } else {
            dataList = sCrashAttachContextMap.get(type);
        }
        dataList.add(context);
    }

    private void removeAttachUserDataByType(CrashType type, AttachUserData context) {
        List<AttachUserData> dataList = sCrashAttachContextMap.get(type);
        if (dataList != null) {
            // List.remove drops only the first equal entry, so an object added twice stays
            // registered once.
            dataList.remove(context);
        }
    }

    /**
     * Unlike the two-argument overload, this drops the whole list for the type, and with ALL it
     * empties the map, removing every registration.
     */
    public void removeAttachCrashContext(CrashType type) {
        if (type == CrashType.ALL) {
            sCrashAttachContextMap.clear();
        } else {
            sCrashAttachContextMap.remove(type);
        }
    }

    @Nullable
    public List<AttachUserData> getAttachUserData(CrashType crashType) {
        // Returns null when nothing was ever added for the type. Otherwise it returns the internal
        // list itself, so changes made through it affect later lookups.
        return sCrashAttachContextMap.get(crashType);
    }

    void addTags(Map<? extends String, ? extends String> tag) {
        // putAll replaces the value of any tag key that is already present, so the latest value
        // wins.
        mTagMap.putAll(tag);
    }
    public Map<String, String> getTagMap() {
        return mTagMap;
    }

    /**
     * Types other than the four listed, such as CUSTOM_JAVA or DART, reach the default branch and
     * are silently ignored. Adding the same callback again stores a duplicate.
     */
    void addCrashCallback(ICrashCallback callback, CrashType type) {
        switch (type) {
            case ALL:
                sLaunchCrashCallbackMap.add(callback);
                sJavaCrashCallbackMap.add(callback);
                sNativeCrashCallbackMap.add(callback);
                sANRCrashCallbackMap.add(callback);
                break;
            case LAUNCH:
                sLaunchCrashCallbackMap.add(callback);
                break;
            case JAVA:
                sJavaCrashCallbackMap.add(callback);
                break;
            case NATIVE:
                sNativeCrashCallbackMap.add(callback);
                break;
            case ANR:
                sANRCrashCallbackMap.add(callback);
                break;
            default:
                break;
        }
    }

    void removeCrashCallback(ICrashCallback callback, CrashType type) {
        switch (type) {
            case ALL:
                sLaunchCrashCallbackMap.remove(callback);
                sJavaCrashCallbackMap.remove(callback);
                sNativeCrashCallbackMap.remove(callback);
                sANRCrashCallbackMap.remove(callback);
                break;
            case LAUNCH:
                sLaunchCrashCallbackMap.remove(callback);
                break;
            case JAVA:
                sJavaCrashCallbackMap.remove(callback);
                break;
            case NATIVE:
                sNativeCrashCallbackMap.remove(callback);
                break;
            case ANR:
                sANRCrashCallbackMap.remove(callback);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the live list, not a copy. Iterating it sees a snapshot of the list at the time
     * iteration began.
     */
    @NonNull
    public List<ICrashCallback> getLaunchCrashCallbackMap() {
        return sLaunchCrashCallbackMap;
    }

    @NonNull
    public List<ICrashCallback> getJavaCrashCallbackMap() {
        return sJavaCrashCallbackMap;
    }

    @NonNull
    public List<ICrashCallback> getNativeCrashCallbackMap() {
        return sNativeCrashCallbackMap;
    }

    @NonNull
    public List<ICrashCallback> getANRCrashCallbackMap() {
        return sANRCrashCallbackMap;
    }

    /**
     * Only one filter is held, so a later call replaces the earlier one, and passing null clears
     * it.
     */
    void setCrashFilter(ICrashFilter filter) {
        this.mFilter = filter;
    }

    @Nullable
    public ICrashFilter getCrashFilter() {
        return mFilter;
    }
}
