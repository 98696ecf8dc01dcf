/*
 * Asks a gateway auth endpoint for a redirect URL, fetches that URL over cellular data, may follow
 * a second verification URL on the same network, and posts the outcome with carrier details to a
 * mobile-number endpoint, storing any returned mobile in AppSettings2. onHandleIntent starts the
 * flow on the IntentService worker thread; on Wi-Fi from Lollipop on, the rest runs later in
 * MobileNetworkCallback, which calls readResponse and handleRedirectResponse. readResponse leaves
 * the last HTTP code and body in fields that reportMobileResult reads back, so every report
 * describes the most recent request. Starts that cannot run yet are retried through
 * ConnectivityReceiver or RetryServiceTask, which restart the service with ACTION_INTERNAL.
 */
package com.ss.android.article.base.feature.user.account;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.telephony.TelephonyHelper;
import com.ss.android.account.AccountUrls;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestMobileService extends IntentService {

    /**
     * Marks starts made by this class itself; such intents pass both the duplicate guard and the
     * no-network check in onHandleIntent.
     */
    private static final String ACTION_INTERNAL = "action_internal";

    /**
     * Static, so it spans every service instance in the process: once any intent has been handled,
     * later starts without an action are dropped.
     */
    private static volatile boolean hasHandledIntent;

    /**
     * Kept in a static field so the receiver outlives the service instance that registered it; the
     * receiver clears it after unregistering.
     */
    private static ConnectivityReceiver connectivityReceiver;

    /**
     * Set by readResponse and reset at the start of each read; 0 means no HTTP status was
     * obtained.
     */
    private volatile int responseCode;
    /**
     * Body of the latest read, reused as error_text; reportMobileResult may replace it with a
     * stack trace or a truncated copy.
     */
    private volatile String responseBody;
    /**
     * Negative client-side error: -1 for request or read failures, -2 for unparsable JSON, -3 for
     * an unexpected result value. It is not cleared between requests.
     */
    private volatile int errorCode;

    public RequestMobileService() {
        super(RequestMobileService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        // StartServiceTask starts with no action, so only its first start per process proceeds;
        // any intent with a non-null action continues.
        if (hasHandledIntent && action == null)
            return;
        hasHandledIntent = true;

        // early should have network, if not, register a receiver
        if (!isCellularAvailable() && !ACTION_INTERNAL.equals(action)) {
            connectivityReceiver = new ConnectivityReceiver();
            MainProcessApp.getAppContext().registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            return;
        }

        try {
            // auth request
            String authResponse = NetworkUtils2.executeGet(-1, AccountUrls.URL_CONTACTS_GATEWAY_AUTH);

            // A body without a data object throws here and is reported from the catch block with
            // errorCode -1.
            JSONObject jData = new JSONObject(authResponse).getJSONObject("data");

            String redirectUrl = jData.optString("url");

            if (TextUtils.isEmpty(redirectUrl)) {
                // just retry later
                int delay = jData.optInt("retry_delay");
                // retry_delay is in seconds: a value of 5 posts RetryServiceTask after 5000 ms;
                // zero or a missing key ends the flow without a retry.
                if (delay > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryServiceTask(), delay * 1000L);
                }
                return;
            }

            // Checked after the auth request because the redirect must be fetched over a live
            // connection.
            if (!NetworkUtils2.isNetworkAvailable(this))
                return; // no network

            if (NetworkUtils2.isWifi(this)) {
                // Before Lollipop nothing happens on Wi-Fi, since the request cannot be pinned to
                // the cellular network there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // prefer binding mobile network
                    ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

                    // no timeout, so need unregister network callback
                    manager.requestNetwork(builder.build(), new MobileNetworkCallback(this, redirectUrl, manager));
                }
            } else {
                // Without Wi-Fi the default route is used, and the null network passed on below
                // makes every later report carry force_mobile as 0.
                URLConnection urlConn = new URL(redirectUrl).openConnection();
                String redirectResponse = readResponse(urlConn, false, false);
                handleRedirectResponse(redirectResponse, null);
            }
        } catch (Exception e) {
            // Catches failures of the auth request, its JSON, the redirect URL and
            // handleRedirectResponse; responseBody still holds whatever the last readResponse
            // stored.
            errorCode = -1;
            reportMobileResult(true, e, responseBody, false, false);
        }
    }

    /**
     * From Lollipop on any connection counts, because a cellular network can be requested
     * alongside Wi-Fi; earlier the connection must be non-Wi-Fi, since requests go over the
     * default network.
     */
    private static boolean isCellularAvailable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return NetworkUtils2.isNetworkAvailable(MainProcessApp.getAppContext());
        }
        return NetworkUtils2.isNetworkAvailable(MainProcessApp.getAppContext())
                && !NetworkUtils2.isWifi(MainProcessApp.getAppContext());
    }

    /**
     * Reads the body line by line and joins the lines with no separator, so line breaks are lost.
     * On any failure it has already sent a failure report and returns null, which callers treat as
     * empty and stop on.
     */
    final String readResponse(URLConnection urlConn, boolean redirected, boolean verified) {
        responseCode = 0;
        responseBody = null;
        BufferedReader reader = null;
        try {
            // The cast throws for a non-HTTP URL; that lands in the catch and is reported like any
            // other read failure.
            responseCode = ((HttpURLConnection) urlConn).getResponseCode();
            // For a status of 400 or above, HttpURLConnection throws when the body stream is
            // opened, so responseCode keeps that status and is reported as error_code.
            reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            responseBody = builder.toString();
            return responseBody;
        } catch (Exception e) {
            errorCode = -1;
            reportMobileResult(true, e, null, redirected, verified);
            return null;
        } finally {
            try {
                if (reader != null)
                    reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    @SuppressLint("NewApi")
    void handleRedirectResponse(String redirectResponse, Network mobileNetwork) throws Exception {
        // Null means readResponse already reported the failure; an empty body ends the flow with
        // no report.
        if (TextUtils.isEmpty(redirectResponse))
            return;

        JSONObject jObj;
        int result;
        try {
            jObj = new JSONObject(redirectResponse);
            // getInt accepts a number or a numeric string; a missing or non-numeric result is
            // reported as errorCode -2.
            result = jObj.getInt("result");
        } catch (Exception e) {
            errorCode = -2;
            reportMobileResult(true, e, responseBody, mobileNetwork != null, false);
            return;
        }

        // Result 0 is success: the redirect body itself is reported with retry false, so no error
        // fields are added.
        if (result == 0) {
            reportMobileResult(false, null, redirectResponse, mobileNetwork != null, false);
            return;
        }

        // optString turns a numeric 302 into text as well, so both forms reach the verification
        // step.
        if ("302".equals(jObj.optString("result"))) {
            String verifyUrl;
            try {
                verifyUrl = jObj.getString("cmAdr");
            } catch (JSONException e) {
                errorCode = -2;
                reportMobileResult(true, e, responseBody, mobileNetwork != null, false);
                return;
            }

            URLConnection urlConn;
            // The verification request uses the same route as the redirect: the default network,
            // or the bound cellular network when one was passed in.
            if (mobileNetwork == null) {
                urlConn = new URL(verifyUrl).openConnection();
                String verifyResponse = readResponse(urlConn, false, true);
                handleVerifyResult(verifyResponse, false);
            } else {
                urlConn = mobileNetwork.openConnection(new URL(verifyUrl));
                String verifyResponse = readResponse(urlConn, true, true);
                handleVerifyResult(verifyResponse, true);
            }
        } else {
            // Any other result is reported as errorCode -3 with no exception, so error_text comes
            // from the stored body.
            errorCode = -3;
            reportMobileResult(true, null, responseBody, mobileNetwork != null, false);
        }
    }

    /**
     * Only a result of "0" is reported as success; other result values end the flow without a
     * report, while malformed JSON is reported with errorCode -2.
     */
    private void handleVerifyResult(String verifyResponse, boolean redirected) {
        if (TextUtils.isEmpty(verifyResponse))
            return;
        try {
            JSONObject json = new JSONObject(verifyResponse);
            String result = json.optString("result");
            if ("0".equals(result)) {
                reportMobileResult(false, null, verifyResponse, redirected, true);
            }
        } catch (Exception e) {
            errorCode = -2;
            reportMobileResult(true, e, responseBody, redirected, true);
        }
    }

    /**
     * Two flags are sent under different names: redirected becomes force_mobile (request made on
     * the bound cellular network) and verified becomes redirected (response came from the
     * verification step).
     */
    private void reportMobileResult(boolean retry, Exception e, String body, boolean redirected, boolean verified) {
        List<NameValuePair> data = new ArrayList<>();
        data.add(new NameValuePair("auth_data", body != null ? body : ""));
        data.add(new NameValuePair("get_mobile", "1"));
        data.add(new NameValuePair("force_mobile", redirected ? "1" : "0"));
        data.add(new NameValuePair("redirected", verified ? "1" : "0"));
        if (retry) {
            // A status of 0 means no HTTP code was read, so error_code is left out.
            if (responseCode > 0)
                data.add(new NameValuePair("error_code", String.valueOf(responseCode)));
            // This fills the field, not the body parameter, so error_text always reflects
            // responseBody or the stack trace of e.
            if (TextUtils.isEmpty(responseBody))
                responseBody = Log.getStackTraceString(e);
            if (!TextUtils.isEmpty(responseBody)) {
                // Capped at 10000 characters: a 25000-character body is sent as its first 10000.
                if (responseBody.length() > 10000)
                    responseBody = responseBody.substring(0, 10000);
                data.add(new NameValuePair("error_text", responseBody));
            }
            if (errorCode < 0)
                data.add(new NameValuePair("client_error", String.valueOf(errorCode)));
        }

        // Carrier details go into every report, success or failure.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tm != null) {
            String imsi = null;
            try {
                // Any exception here only leaves the mobile parameter out of the report.
                imsi = TelephonyHelper.getMobileNumber(tm);
            } catch (Exception ignored) {
            }
            if (!TextUtils.isEmpty(imsi))
                data.add(new NameValuePair("mobile", AppLog.encode(imsi)));
            String cn = tm.getNetworkOperatorName();
            if (!TextUtils.isEmpty(cn))
                data.add(new NameValuePair("carrier", cn));
        }
        String stringResp;
        try {
            // The endpoint is posted to at most twice: the second attempt runs only if the first
            // throws, and a second failure drops the report.
            stringResp = NetworkUtils2.executePost(-1, AccountUrls.URL_CONTACTS_GET_MOBILE, data);
        } catch (Exception ignored) {
            try {
                // just retry once
                stringResp = NetworkUtils2.executePost(-1, AccountUrls.URL_CONTACTS_GET_MOBILE, data);
            } catch (Exception e1) {
                stringResp = null;
            }
        }
        if (!TextUtils.isEmpty(stringResp)) {
            try {
                JSONObject jsonObject = new JSONObject(stringResp);
                // getString throws when mobile is missing; that exception is ignored and the
                // stored setting stays unchanged.
                String mobile = jsonObject.getString("mobile");
                if (!TextUtils.isEmpty(mobile)) {
                    AppSettings2 appSettings = AppSettings2.getInstance(this);
                    appSettings.setField(appSettings.mobileByTelecom, mobile);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Posted to the main looper for the delayed retry; it restarts the service with
     * ACTION_INTERNAL, and any Throwable from startService is swallowed.
     */
    private static final class RetryServiceTask implements Runnable {

        @Override
        public final void run() {
            Context context = MainProcessApp.getAppContext();
            try {
                context.startService(new Intent(context, RequestMobileService.class).setAction(ACTION_INTERNAL));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Registered for connectivity broadcasts when the service starts with no usable network.
     */
    private static final class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Waits for a broadcast reporting connectivity while isCellularAvailable also holds;
            // other broadcasts leave the receiver registered.
            if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false) && isCellularAvailable()) {
                try {
                    context.startService(new Intent(context, RequestMobileService.class).setAction(ACTION_INTERNAL));
                } catch (Throwable ignored) {
                }
                // Unregistering here means later connectivity changes do not restart the service
                // again.
                context.unregisterReceiver(this);
                connectivityReceiver = null;
            }
        }
    }
}
