/*
 * Keeps the name and phone number of the last submitted inquiry in one private preferences file.
 * The file is reached two ways: through the lazily created singleton's cached SharedPreferences,
 * or through static calls that open the same file from a given context or the app context.
 * submitInquiry reads the stored name and phone through the singleton and sends them with the
 * dialog's ids, and showToast reports what the server answers. A name and phone must be saved
 * before submitInquiry runs, because the request takes them only from the preferences.
 */
package com.ss.android.article.base.feature.dealer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.retrofit.RetrofitFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared helper of the dealer price inquiry pages and dialogs: the messages they show, the name
 * and phone number the user last submitted, and the inquiry that a dealer dialog sends.
 */
public final class DealerHelper {

    /**
     * The instance path and the static path share this file name and these keys; renaming one
     * would stop values stored under the old name from being read.
     */
    private static final String SP_NAME = "dealer_inquiry_info";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_PHONE = "user_phone";

    /**
     * volatile, so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile DealerHelper sInstance;

    private final SharedPreferences mPreferences;

    private DealerHelper(Context context) {
        mPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * racing threads from each making one. The instance is built from the app context, so it never
     * holds an activity.
     */
    public static DealerHelper getInstance() {
        if (sInstance == null) {
            synchronized (DealerHelper.class) {
                if (sInstance == null) {
                    sInstance = new DealerHelper(MainProcessApp.getAppContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Shows a message of the dealer pages; an empty message shows nothing.
     */
    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToastMsg(MainProcessApp.getAppContext(), msg);
    }

    /**
     * Keeps the name and phone number of a submitted inquiry; empty values leave the stored ones.
     */
    public static void saveSubmitInfo(Context context, String name, String phone) {
        // A null context falls back to the app context; otherwise the application context of the
        // given one is used, so the same file is always opened.
        SharedPreferences.Editor editor = (context != null ? context.getApplicationContext() : MainProcessApp.getAppContext())
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (!TextUtils.isEmpty(name)) {
            editor.putString(KEY_NAME, name);
        }
        if (!TextUtils.isEmpty(phone)) {
            editor.putString(KEY_PHONE, phone);
        }
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory values
        // at once, so a read made right after already sees the new name or phone.
        editor.apply();
    }

    /**
     * The phone number of the last submitted inquiry, or "" when none was kept.
     */
    public static String getLocalPhoneNum(Context context) {
        return (context != null ? context.getApplicationContext() : MainProcessApp.getAppContext())
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_PHONE, "");
    }

    public String getSavedName() {
        return mPreferences.getString(KEY_NAME, "");
    }

    public String getSavedPhone() {
        return mPreferences.getString(KEY_PHONE, "");
    }

    public void saveName(String name) {
        // The null phone is skipped by saveSubmitInfo, so the stored phone stays as it was.
        saveSubmitInfo(null, name, null);
    }

    public void savePhone(String phone) {
        saveSubmitInfo(null, null, phone);
    }

    /**
     * Sends the inquiry of a dealer dialog with the stored name and phone number. The dialog is
     * closed once the server accepts it; otherwise the server's message is shown.
     */
    public static void submitInquiry(final Dialog dialog, String seriesId, String dealerId, String carId, String motorId,
                                     String eid, String motorUid, String sourceId, String ezn, String logPb,
                                     String dealerSource, String imprId) {
        DealerHelper helper = getInstance();
        // nonNull turns missing ids into empty strings, so every key is always sent.
        Map<String, String> params = new HashMap<>();
        params.put("series_id", nonNull(seriesId));
        params.put("dealer_ids", nonNull(dealerId));
        params.put("car_id", nonNull(carId));
        params.put("motor_id", nonNull(motorId));
        params.put("eid", nonNull(eid));
        params.put("motor_uid", nonNull(motorUid));
        params.put("source_id", nonNull(sourceId));
        params.put("ezn", nonNull(ezn));
        params.put("log_pb", nonNull(logPb));
        params.put("dealer_source", nonNull(dealerSource));
        params.put("impr_id", nonNull(imprId));
        // The name and phone come from preferences, not from the dialog; when nothing was kept,
        // both go out as empty strings.
        params.put("user_name", helper.getSavedName());
        params.put("phone", helper.getSavedPhone());
        // The request runs on the io scheduler and its answer is handled on the main thread, where
        // the dialog can be dismissed and toasts shown; a request error shows a fixed message.
        RetrofitFactory.createRxService(IDealerService.class).commitInquiryInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JSONObject json = new JSONObject(response);
                    // Either a status string of "success" or a numeric status of 0 counts as
                    // accepted. For example, {"status":0} and {"status":"success"} both close the
                    // dialog, while a missing status reads as "" and -1 and falls to the message.
                    if ("success".equals(json.optString("status")) || json.optInt("status", -1) == 0) {
                        // The dialog may already be closed when the answer arrives, so it is
                        // dismissed only while it is showing.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        // A missing or empty message shows nothing, because showToast ignores
                        // empty text.
                        showToast(json.optString("message"));
                    }
                }, error -> showToast("网络错误"));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
