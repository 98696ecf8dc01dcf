/*
 * Static phone helpers: a format check for numbers of 1 plus ten digits with an optional 86 or +86
 * prefix, and a lookup of the device's own number that falls back to the account service's stored
 * mobile. There is also a SIM readiness check and a minimum-length test. The lookup and the SIM
 * check turn any exception into an empty string or false.
 */
package com.ss.android.account.helper;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.common.utility.device.TelephonyUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.v2.AccountService;
import com.ss.android.account.v2.a.AccountHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneUtils {

    public static boolean isValidPhoneNumber(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        } else {
            // For example, "+8610000000000" matches, while a 10-digit number or one starting with
            // 2 does not; the pattern is compiled on every call.
            Matcher matcher = Pattern.compile("^((\\+86)|(86))?(1\\d{10})$").matcher(input);
            return matcher.matches();
        }
    }

    public static String getPhoneNumber(Context context) {
        String result = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            result = TelephonyUtils.getPhoneNumber(telephonyManager);
            if (TextUtils.isEmpty(result)) {
                // Reached only when the device reports no number; any exception from the account
                // service here also yields an empty string.
                AccountHandler accountHandler = ProviderRegistry.getInstance(AccountService.class).getDelegate();
                result = accountHandler.getMobile();
            }
        } catch (Exception e) {
            return "";
        }

        return result;
    }

    public static boolean isSimReady(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
            // 5 == TelephonyManager.SIM_STATE_READY
            return telephonyManager.getSimState() == 5;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasMinLength(CharSequence phone) {
        // Null or fewer than four characters fails; "1234" passes.
        return phone != null && phone.length() >= 4;
    }
}
