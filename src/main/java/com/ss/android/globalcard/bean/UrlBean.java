/*
 * Wraps one url read from the JSON key "url"; equality and hash depend on it alone.
 */
package com.ss.android.globalcard.bean;

import com.google.gson.annotations.SerializedName;

public class UrlBean {
    @SerializedName("url")
    public String url;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UrlBean urlBean = (UrlBean) o;

        // Two beans whose url is null are equal, and both hash to 0.
        return url != null ? url.equals(urlBean.url) : urlBean.url == null;
    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }
}
