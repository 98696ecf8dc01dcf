/*
 * Stores a list of PatchFetchInfo in the private SharedPreferences file "ies_patch", serialized
 * through Utils with ";" as separator, together with the version code it was saved under.
 * setUpdateVersionCode must be called first, because getPatches and savePatches throw while that
 * code is null or empty. getPatches returns the stored list only when the saved version equals the
 * current one. After the host app changes version, the old list reads as empty until it is saved
 * again.
 */
package com.bytedance.ies.patch.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ies.patch.model.PatchFetchInfo;
import com.bytedance.ies.patch.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PatchSharePref {
    private static final String SEPARATOR = ";";
    private static final String IES_PATCH = "ies_patch";
    private static final String PATCH_KEY = "patch_key";
    private static final String PATCH_VERSION_KEY = "patch_version_key";
    /**
     * if click native, host app update versionCode
     * then fetchList of patch in sp to invalid
     * must set this
     */
    private static String updateVersionCode;

    public static void setUpdateVersionCode(String code) {
        updateVersionCode = code;
    }

    public static List<PatchFetchInfo> getPatches(Context context) {

        if(context == null) {
            throw new RuntimeException("Context could not be null");
        }

        if(TextUtils.isEmpty(updateVersionCode)) {
            throw new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(IES_PATCH, Context.MODE_PRIVATE);
        String savedVersionCode = sharedPreferences.getString(PATCH_VERSION_KEY, null);
        // If nothing was ever saved, the stored version is null and equals fails, so the result is
        // an empty list rather than an exception.
        if (updateVersionCode.equals(savedVersionCode)) {
           return Utils.string2FetchList(sharedPreferences.getString(PATCH_KEY, ""),SEPARATOR);
        } else {
           return new ArrayList<>();
        }
    }

    public static void savePatches(Context context, List<PatchFetchInfo> infoList) {

        if (context == null) {
            throw new NullPointerException("Context could not be null");
        }

        if(TextUtils.isEmpty(updateVersionCode)) {
            throw new RuntimeException("UPDATE_VERSION_CODE could not be null");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(IES_PATCH, Context.MODE_PRIVATE);

        String patch = Utils.fetchList2String(infoList, SEPARATOR);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // A null serialization is stored as an empty string, so the key always holds a string.
        edit.putString(PATCH_KEY, patch == null ? "" : patch);
        // Tags the list with the current version so that the next getPatches under the same
        // version accepts it.
        edit.putString(PATCH_VERSION_KEY, updateVersionCode);
        edit.apply();
    }

    public static void clearPatches(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(IES_PATCH, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(PATCH_KEY, "");
        // Only the list is emptied and the version tag stays. commit writes synchronously, unlike
        // apply in savePatches, and this method does not need the version code to be set.
        edit.commit();
    }

}
