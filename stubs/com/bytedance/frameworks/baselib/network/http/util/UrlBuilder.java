// Outside SDK (network base library, served by no registry): working replacement of its
// UrlBuilder, which appends URL-encoded query parameters to a base URL, in the order they were
// added; a name added twice is sent twice.
package com.bytedance.frameworks.baselib.network.http.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UrlBuilder {
    private String mUrl;
    private final List<String[]> mParams = new ArrayList<>();

    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        mUrl = url;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public UrlBuilder addParam(String name, String value) {
        if (name != null) {
            mParams.add(new String[]{name, value});
        }
        return this;
    }

    public UrlBuilder addParam(String name, int value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, long value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addParam(String name, double value) {
        return addParam(name, String.valueOf(value));
    }

    public UrlBuilder addIntParam(String name, int value) {
        return addParam(name, value);
    }

    public UrlBuilder addLongParam(String name, long value) {
        return addParam(name, value);
    }

    public UrlBuilder appendParam(String name, String value) {
        return addParam(name, value);
    }

    public UrlBuilder appendParam(String name, int value) {
        return addParam(name, value);
    }

    public UrlBuilder appendParam(String name, long value) {
        return addParam(name, value);
    }

    /** The parameters by name; of a name added more than once, the last value. */
    public Map<String, String> getParams() {
        Map<String, String> map = new LinkedHashMap<>();
        for (String[] param : mParams) {
            map.put(param[0], param[1]);
        }
        return map;
    }

    /** The parameters by name, with every value of each. */
    public Map<String, List<String>> getParamsWithValueList() {
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (String[] param : mParams) {
            List<String> values = map.get(param[0]);
            if (values == null) {
                values = new ArrayList<>();
                map.put(param[0], values);
            }
            values.add(param[1]);
        }
        return map;
    }

    public String build() {
        StringBuilder sb = new StringBuilder(mUrl == null ? "" : mUrl);
        if (mParams.isEmpty()) {
            return sb.toString();
        }
        int hash = sb.indexOf("#");
        String fragment = null;
        if (hash >= 0) {
            fragment = sb.substring(hash);
            sb.setLength(hash);
        }
        boolean first = sb.indexOf("?") < 0;
        if (!first) {
            char last = sb.charAt(sb.length() - 1);
            if (last == '?' || last == '&') {
                first = true;
            }
        } else {
            sb.append('?');
        }
        for (String[] param : mParams) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(param[0])).append('=').append(encode(param[1]));
        }
        if (fragment != null) {
            sb.append(fragment);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return build();
    }

    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
