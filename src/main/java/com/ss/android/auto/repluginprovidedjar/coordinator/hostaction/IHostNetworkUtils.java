/*
 * Declares host HTTP helpers: a post, a file upload, a request returning raw bytes, and a get,
 * each given request holders or a context adapter. All return a String except the byte array
 * variant, and every method may throw any Throwable.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import com.ss.android.auto.repluginprovidedjar.coordinator.hostcallback.IHostRequestHolder;
import com.ss.android.auto.repluginprovidedjar.coordinator.hostdata.HostRequestContextAdapter;

import java.util.Map;

public interface IHostNetworkUtils {
    /**
     * params is a raw Map, so its key and value types go unchecked at compile time, unlike
     * postFile's Map<String, String>.
     */
    String executePost(int maxLength, String url, Map params, IHostRequestHolder[] inputHolders, HostRequestContextAdapter extraInfo) throws Throwable;

    String postFile(int maxLength, String url, String name, String filePath, Map<String, String> params, IHostRequestHolder[] holders) throws Throwable;

    /**
     * Takes three maps plus holders; commonParams is raw while the other two are typed String to
     * String.
     */
    byte[] executeRequestForGetPost(String postUrl, Map commonParams, Map<String, String> comParams, Map<String, String> postParams, IHostRequestHolder[] holder) throws Throwable;

    /**
     * An int and three booleans come first, so argument order must match exactly, because swapping
     * two booleans still compiles.
     */
    String executeGet(int enc_code, String url, boolean enc_json, boolean msg_acc, Map requestParams, Map requestHeaders, boolean isStatusUrl, HostRequestContextAdapter context) throws Throwable;
}
