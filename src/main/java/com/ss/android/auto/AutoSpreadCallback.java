/*
 * Connects the global card module's app-utility callbacks to app services. Ad show and click
 * events update the spread records kept by AdStats. String and byte requests go out as HTTP GET
 * and POST with the common query parameters added. Scheme URLs are opened through SchemaRouter.
 */
package com.ss.android.auto;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

final class AutoSpreadCallback implements GlobalCardModuleCallbacks.AppUtilsCallback {
    final AutoApplication owner;

    AutoSpreadCallback(AutoApplication autoApplication) {
        owner = autoApplication;
    }

    @Override
    public final void onAdShown(AutoSpreadBean autospreadbean) {
        AdStats.removeSpread(autospreadbean);
    }

    @Override
    public final void onAdClicked(AutoSpreadBean autospreadbean) {
        AdStats.saveSpread(autospreadbean);
    }

    @Override
    public final String convertString(String url) throws Throwable {
        // Both request methods add the common parameters to the url first and return the string
        // NetworkUtils2 gives back; failures surface as the declared exceptions.
        return NetworkUtils2.executeGet(-1, UrlUtils.addCommonParams(url), true);
    }

    @Override
    public final String convertBytes(String url, byte body[]) throws Exception {
        // The byte array is posted uncompressed with a UTF-8 JSON content type.
        return NetworkUtils2.executePost(-1, UrlUtils.addCommonParams(url), body, NetworkUtils.CompressType.NONE, "application/json; charset=utf-8");
    }

    @Override
    public final void openScheme(Context context, String url) {
        SchemaRouter.open(context, url, null, null);
    }
}
