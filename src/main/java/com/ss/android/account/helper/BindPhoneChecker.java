/*
 * Decides whether a logged-in user with no linked mobile account should be prompted to bind a
 * phone on a given page, using a JSON config string. shouldBindPhone runs its checks in order and
 * returns false at the first one that fails. On success it stores the close-button flag and bind
 * reason in a static BindPhoneState, which callers read afterwards through getState. That state is
 * replaced only on a true result, so getState returns null before any success and the last stored
 * value after one.
 */
package com.ss.android.account.helper;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BindPhoneInfo;
import com.ss.android.account.model.PlatformItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class BindPhoneChecker {

    private static BindPhoneChecker sInstance;
    private static BindPhoneState state;

    public static synchronized BindPhoneChecker getInstance() {
        if (sInstance == null) {
            sInstance = new BindPhoneChecker();
        }
        return sInstance;
    }

    private BindPhoneChecker() {
    }

    public static boolean shouldBindPhone(String page, String bindPhoneInfo) {
        BindPhoneInfo bindPhone = null;
        // Only users who are logged in but lack the mobile platform go on to parsing; everyone
        // else gets false at once.
        if (SpipeData.getInstance().isLogin() && !SpipeData.getInstance().isPlatformLoggedIn(PlatformItem.MOBILE.mName)) {
            if (TextUtils.isEmpty(bindPhoneInfo)) {
                return false;
            }
            Gson gson = new Gson();
            try {
                bindPhone = gson.fromJson(bindPhoneInfo, BindPhoneInfo.class);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (bindPhone == null || bindPhone.data == null) {
                return false;
            }
            if (!"success".equals(bindPhone.message)) {
                return false;
            }
            if (!bindPhone.data.need_bind_phone) {
                return false;
            }
            List<String> pageList = bindPhone.data.page_list;
            if (pageList == null || pageList.isEmpty() || !pageList.contains(page)) {
                return false;
            }
            if (TextUtils.isEmpty(bindPhone.data.start_at) || TextUtils.isEmpty(bindPhone.data.expire_at)) {
                return false;
            }
            Boolean isIncludedInTime = false;
            // Both timestamps must fit this seconds-precision pattern with no zone, so they are
            // read in the device's default time zone; a parse failure returns false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date startDate = sdf.parse(bindPhone.data.start_at);
                Date endDate = sdf.parse(bindPhone.data.expire_at);
                if (startDate.getTime() > endDate.getTime()) {
                    return false;
                }
                Date now = new Date();
                // The window includes both ends, so a current time exactly at start or expiry
                // still counts.
                if (now.getTime() <= endDate.getTime() && now.getTime() >= startDate.getTime()) {
                    isIncludedInTime = true;
                }
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
                return false;
            }
            if (!isIncludedInTime) {
                return false;
            }
            // The logout page prompts whenever the checks above pass; any other page prompts only
            // while the shown flag in BindPhonePrefs is unset.
            if ("logout".equals(page)) {
                state = new BindPhoneState(bindPhone.data.display_close, bindPhone.data.bind_reason);
                return true;
            } else {
                // Called for its side effect of loading the preferences field, which the static
                // read below needs.
                BindPhonePrefs.getInstance();
                if (!BindPhonePrefs.isBindPhoneShown()) {
                    state = new BindPhoneState(bindPhone.data.display_close, bindPhone.data.bind_reason);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static BindPhoneState getState() {
        return state;
    }

    public static final class BindPhoneState {
        public boolean displayClose = true;
        public String bindReason;

        public BindPhoneState(boolean displayClose, String bindReason) {
            this.displayClose = displayClose;
            this.bindReason = bindReason;
        }
    }
}
