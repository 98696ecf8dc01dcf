/*
 * Declares the host's logging and reporting hooks: common URL parameters, device and version
 * queries, image load results, network errors, ANR and misc logs, and named events carrying JSON
 * data. Every method may throw any Throwable, so each call site must catch or declare it.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import org.json.JSONObject;

public interface IHostAppLog {

    String addCommonParams(String url, boolean isHttps) throws Throwable;

    String getCustomVersion() throws Throwable;

    String getServerDeviceId() throws Throwable;

    String getSigHash() throws Throwable;

    boolean getDebugNetError() throws Throwable;

    void onImageFailure() throws Throwable;

    void onImageSuccess() throws Throwable;

    void sendANRLog(String message) throws Throwable;

    void recordMiscLog(String json, JSONObject lastSession) throws Throwable;

    /**
     * Overloads the no-argument onImageFailure, and onImageSample is overloaded the same way; the
     * argument types pick the version at compile time.
     */
    void onImageFailure(String url, int imageStatus, int errorCode) throws Throwable;

    void onImageSample(String url, long downloadTime, long fileSize, int status, String logExtra, Throwable e) throws Throwable;

    void reportNetError(Throwable ex, String logExtra, String errorName)throws Throwable ;

    void onImageSample(String from, int type, int isPlugin) throws Throwable;

    /**
     * Arrays are passed by reference, so anything the implementation writes into the String array
     * is visible to the caller after return, alongside the int result.
     */
    int checkHttpRequestException(Throwable e, String[] statusHolder) throws Throwable;

    void onEventV3(String event, JSONObject eventData) throws Throwable;
}
