/*
 * Declares host event reporting: pause and resume hooks tied to a Context, plus four onEvent
 * overloads carrying more or fewer fields. Every method may throw any Throwable.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import android.content.Context;

import org.json.JSONObject;

public interface IHostMobClick {
    void onPause(Context context) throws Throwable;

    void onResume(Context context) throws Throwable;

    void onEvent(Context context, String key, String value) throws Throwable;

    void onEvent(Context context, String event, String category, String tag, long count, long execute, JSONObject elseParams) throws Throwable;

    /**
     * The overloads differ by whether a tag string and a JSONObject of extra parameters are
     * passed; the longest takes both, and the shortest key-value form takes neither.
     */
    void onEvent(Context context, String event, String category, long count, long execute, JSONObject elseParams)throws Throwable ;

    void onEvent(Context context, String event, String category, long count, long execute) throws Throwable;
}
