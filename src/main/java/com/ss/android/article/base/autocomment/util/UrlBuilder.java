/*
 * Collects a base URL and an ordered list of form parameters. Callers either take them apart with
 * getUrl and getParams, as DeleteCommentThread does, or join them into one query URL with
 * toString.
 */
package com.ss.android.article.base.autocomment.util;

import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.http.legacy.util.FormEncoder;

import java.util.ArrayList;
import java.util.List;

public final class UrlBuilder
{
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();
    private String url = null;

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void addParam(String key, String value)
    {
        params.add(new NameValuePair(key, value));
    }

    public final List<NameValuePair> getParams()
    {
        // Returns the live list, so later addParam calls show up in it.
        return params;
    }

    public final String toString()
    {
        // With no parameters the URL comes back unchanged, even when it is null.
        if (params.isEmpty())
            return url;
        String p = FormEncoder.buildQuery(params, "UTF-8");
        if (url != null && url.length() != 0)
        {
            // A URL that already holds a query gets & before the encoded pairs, otherwise ?. For
            // example, url a?x=1 with k=v gives a?x=1&k=v.
            if (url.indexOf('?') >= 0)
                return (new StringBuilder(String.valueOf(url))).append("&").append(p).toString();
            else
                return (new StringBuilder(String.valueOf(url))).append("?").append(p).toString();
        } else
        {
            // Without a URL, only the encoded query is returned.
            return p;
        }
    }

}
