/*
 * Provides a fluent builder for one network request: URL, method, query params, headers, body
 * fields, keep-alive, timeout, retry count, extra object and callback. Each setter returns this,
 * so calls chain. execute sends the call to the abstract get or post that subclasses provide based
 * on the method string. Results go back through HttpCallback, which carries the proxy itself so
 * the caller can read its URL or extra. create is left to subclasses to produce a new instance.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

import android.content.Context;

import java.util.HashMap;

/**
 * 网络请求代理
 */

public abstract class HttpProxy {
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    public static final int MAX_RETRY_COUNT = 3;
    public static final int MIN_RETRY_COUNT = 1;

    public Context mContext;
    public String mUrl;
    public HttpCallback mHttpCallback;
    protected String mMethod;
    protected boolean mKeepAlive;
    protected long mTimeOut;
    protected Object mExtra; // 携带一些附件对象，用于扩展
    /**
     * Params, headers and body fields live in separate maps; putting an existing key replaces its
     * value.
     */
    protected HashMap<String, String> mParams = new HashMap<>();
    protected HashMap<String, String> mHeaders = new HashMap<>();
    protected HashMap<String, String> mBodys = new HashMap<>();
    /**
     * Raw value as set; readers should use getRetryCount, which clamps it.
     */
    protected int mRetryCount = 1;

    public HttpProxy setRetryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        // Clamps the count to the range 1 to 3, for example 5 gives 3 and 0 or -2 give 1.
        return Math.max(Math.min(mRetryCount, MAX_RETRY_COUNT), MIN_RETRY_COUNT);
    }

    public HttpProxy url(String url, String method) {
        mUrl = url;
        // The method must equal METHOD_GET or METHOD_POST exactly for execute to do anything.
        mMethod = method;
        return this;
    }

    public HttpProxy param(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public HttpProxy params(HashMap<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    public HttpProxy header(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public HttpProxy headers(HashMap<String, String> params) {
        mHeaders.putAll(params);
        return this;
    }

    public HttpProxy body(String key, String value) {
        mBodys.put(key, value);
        return this;
    }

    public HttpProxy bodys(HashMap<String, String> params) {
        mBodys.putAll(params);
        return this;
    }

    public HttpProxy keepAlive(boolean keep) {
        mKeepAlive = keep;
        return this;
    }

    public HttpProxy timeout(long timeOut) {
        mTimeOut = timeOut;
        return this;
    }

    public HttpProxy extras(Object extra) {
        mExtra = extra;
        return this;
    }

    public HttpProxy setCallback(HttpCallback httpCallback) {
        mHttpCallback = httpCallback;
        return this;
    }

    public HttpProxy setContext(Context context){
        this.mContext = context;
        return this;
    }


    public void execute() {
        // The constant is compared first, so a null method does not throw; any other value,
        // including "GET" in capitals, sends no request.
        if (METHOD_GET.equals(mMethod)) {
            get();
        } else if (METHOD_POST.equals(mMethod)) {
            post();
        }
    }

    public abstract HttpProxy create();

    protected abstract void get();

    protected abstract void post();

    public void updateUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public Object getExtra() {
        return mExtra;
    }


    /**
     * Does nothing by default; subclasses that can stop a request override it.
     */
    public void cancel() {

    }

    /**
     * onSuccess gets the response code and body; onFailed gets the code, a message and the
     * exception if there is one.
     */
    public interface HttpCallback {
        void onSuccess(HttpProxy httpProxy, int code, String result);

        void onFailed(HttpProxy httpProxy, int code, String errorMsg, Exception e);
    }
}
