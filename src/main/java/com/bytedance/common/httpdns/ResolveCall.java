/*
 * Resolves one host name through an HTTP lookup service as a Callable, so it can run on an
 * executor thread. call() reads the response body into a DnsRecord. If the request fails, it
 * builds a fallback record from the host and the stored ttl instead. Because call() catches every
 * exception itself, both paths go on to store the record in the shared HostManager and then call
 * removeResolve for the host.
 */
package com.bytedance.common.httpdns;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

class ResolveCall implements Callable<DnsRecord> {
    private final String mHost;
    private final Context mContext;
    private final String mAccount;
    private final HostManager hostManager;
    /**
     * Used only when building the fallback record; a successful lookup does not use it.
     */
    private final long ttl;

    ResolveCall(String host, Context context, String account,
                       HostManager hostManager, long ttl) {
        this.mHost = host;
        this.mContext = context;
        this.mAccount = account;
        this.hostManager = hostManager;
        this.ttl = ttl;
    }

    @Override
    public DnsRecord call() {
        InputStream in = null;
        BufferedReader br = null;
        HttpURLConnection urlConnection = null;
        DnsRecord dnsRecord = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Tags this thread's socket traffic for TrafficStats, only on API levels that have
                // the call.
                TrafficStats.setThreadStatsTag(40965);
            }

            String url = "http://203.107.1.4:80/" + mAccount + "/d?host=" + mHost;
            if (LogUtil.debug()) {
                LogUtil.d(url);
            }
            URL resolveUrl = new URL(url);

            urlConnection = (HttpURLConnection) resolveUrl.openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);

            // This call sends the request. Any status other than 200 leaves dnsRecord null, so the
            // fallback below applies.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LogUtil.e("response code is " + responseCode + " expect 200");
            } else {
                in = urlConnection.getInputStream();
                br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder sb = new StringBuilder();

                String line;
                // readLine strips line breaks, so a multi-line body is joined into one string with
                // nothing between the lines.
                while((line = br.readLine()) != null) {
                    sb.append(line);
                }

                LogUtil.d("resolve host: " + mHost + ", return: " + sb.toString());
                dnsRecord = new DnsRecord(sb.toString(),
                        hostManager.isNeedRefetchOnExpire());
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, including timeouts after 15000 ms, so call()
            // never throws to its executor.
            LogUtil.d("resolve fail: " + e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            try {
                if (in != null) {
                    in.close();
                }

                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                LogUtil.a(e);
            }

        }

        // fall back to a record built from the host itself when resolving failed
        if (dnsRecord == null) {
            dnsRecord = new DnsRecord(mHost, this.ttl, hostManager.isNeedRefetchOnExpire());
        }

        // Caps the stored records at 100: a record made past the cap is still returned but not
        // kept.
        if (hostManager.getRecordSize() < 100) {
            hostManager.addRecord(mHost, dnsRecord);
        } else {
            LogUtil.d("the total number of hosts is exceed 100");
        }

        // Reached on success and failure alike, after the record has been offered to the store.
        hostManager.removeResolve(mHost);
        return dnsRecord;
    }
}
