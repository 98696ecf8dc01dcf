/*
 * Starts a phone dial for an ad after checking for a SIM card and asking for the call permission.
 * It also opens an ad's landing target, through AdStats for web links and through the schema
 * router for other links. dialPhone hands the number and context to DialPermissionCallback, which
 * does the dialing once permission is granted. Both openAdWithShareInfo variants build the same
 * AdInfo and pass it to openAdOrUrl, which picks the route from the URL's scheme.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.model.AdInfo;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.globalcard.bean.ShareInfoBean;
import com.ss.android.permission.PermissionManager;

public final class AdDialHelper {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance
     * handed out.
     */
    private static AdDialHelper instance;
    /**
     * Passed to the permission manager on each dialPhone call and holds only the call permission.
     */
    private String[] requiredPermissions = new String[]{"android.permission.CALL_PHONE"};

    public interface DialCallback {
    }

    private AdDialHelper() {
    }

    public static AdDialHelper getInstance() {
        if (instance == null) {
            instance = new AdDialHelper();
        }
        return instance;
    }

    public final void dialPhone(Context context, String phoneNumber, Fragment fragment) {
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            // A null context, an empty number or a fragment with no activity ends the call
            // silently, with no toast.
            if (context != null && !TextUtils.isEmpty(phoneNumber) && activity != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    // 1 is TelephonyManager.SIM_STATE_ABSENT; with no SIM the user gets a toast
                    // and no permission is requested.
                    if (telephonyManager.getSimState() == 1) {
                        ToastUtils.showToastText(context, "手机无SIM卡或SIM卡出错");
                        return;
                    }
                    // The dial happens later in the callback's onGranted, or a toast appears in
                    // onDenied, so this method returns before any dialing.
                    PermissionManager.getInstance().requestPermissions(activity, this.requiredPermissions, new DialPermissionCallback(this, phoneNumber, context));
                }
            }
        }
    }

    public static void openAdWithShareInfo(Context context, long order_id, String log_extra, String label, String type, int from, ShareInfoBean share_info, String logPb, String category, String enterFrom) {
        AdInfo adInfo = new AdInfo(order_id, log_extra, label, type);
        // from is stored as the intercept flag; share fields are copied only when a ShareInfoBean
        // is given.
        adInfo.setInterceptFlag(from);
        if (share_info != null) {
            adInfo.setShareInfo(share_info.title, share_info.share_text, share_info.share_image, share_info.share_url);
        }
        openAdOrUrl(context, adInfo, logPb, category, enterFrom);
    }

    public static void openAdWithShareInfoLegacy(Context context, long order_id, String log_extra, String label, String type, int from, ShareInfoBean share_info, String logPb, String category, String enterFrom) {
        AdInfo adInfo = new AdInfo(order_id, log_extra, label, type);
        adInfo.setInterceptFlag(from);
        if (share_info != null) {
            adInfo.setShareInfo(share_info.title, share_info.share_text, share_info.share_image, share_info.share_url);
        }
        openAdOrUrl(context, adInfo, logPb, category, enterFrom);
    }

    private static void openAdOrUrl(Context context, AdInfo adInfo, String logPb, String category, String enterFrom) {
        if (context == null) {
            return;
        }
        // The URL comes from the AdInfo built by the caller; an empty URL opens nothing.
        String url = adInfo.mUrl;
        if (!TextUtils.isEmpty(url)) {
            // Web links go to AdStats unchanged, and only other schemes get log_pb, category and
            // new_enter_from appended before routing.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                AdStats.openAdInfo(context, adInfo);
                return;
            }
            UrlBuilder builder = new UrlBuilder(url);
            builder.addParam("log_pb", logPb);
            builder.addParam("category", category);
            builder.addParam("new_enter_from", enterFrom);
            SchemaRouter.open(context, builder.build(), null, null);
        }
    }
}
