/*
 * Receives whether SchemaRouter or CallbackRegistry managed to open a URL.
 */
package com.ss.android.auto.router;

public interface UrlOpenListener {

    /**
     * url 打开之后回调的方法
     *
     * @param success 是否成功
     */
    void onResult(boolean success);
}
