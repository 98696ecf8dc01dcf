/*
 * Builds URLs with query parameters for plugin code by holding one UrlBuilder and forwarding every
 * call to it. The base URL comes from the constructor or setUrl, and parameters are added with
 * addParam. build returns the final string, while getParams and getParamsWithValueList expose the
 * parameters added so far.
 */
package com.ss.android.plugins.common.utils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;

import java.util.List;
import java.util.Map;

public class PluginUrlBuilder {


    /**
     * Created in each constructor and never reassigned, so it is not null inside this class.
     */
    private UrlBuilder mUrlBuilder;

    public PluginUrlBuilder(String Url) {
        mUrlBuilder = new UrlBuilder(Url);
    }

    public PluginUrlBuilder() {
        mUrlBuilder = new UrlBuilder();
    }


    public void setUrl(String mUrl) {
        mUrlBuilder.setUrl(mUrl);

    }

    public String getUrl() {
        return mUrlBuilder.getUrl();
    }

    public void addParam(String key, int value) {
        mUrlBuilder.addParam(key, value);
    }

    public void addParam(String key, long value) {
        mUrlBuilder.addParam(key, value);
    }

    public void addParam(String key, double value) {
        mUrlBuilder.addParam(key, value);
    }

    public void addParam(String key, String value) {
        mUrlBuilder.addParam(key, value);
    }

    public Map<String, String> getParams() {
        return mUrlBuilder.getParams();
    }

    public Map<String, List<String>> getParamsWithValueList() {
        return mUrlBuilder.getParamsWithValueList();
    }

    public String build() {
        return mUrlBuilder.build();
    }

    @Override
    public String toString() {
        // The text comes from the wrapped builder, not from any field of this object.
        return mUrlBuilder.toString();
    }

}
