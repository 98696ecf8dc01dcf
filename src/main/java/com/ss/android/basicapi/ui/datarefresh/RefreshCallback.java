/*
 * Callback base class for list loading. Each hook does nothing, and each boolean hook returns
 * false, so a subclass overrides only the events it handles.
 */
package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.datarefresh.api.RefreshController;
import com.ss.android.basicapi.ui.datarefresh.api.RequestBuilder;
import com.ss.android.basicapi.ui.datarefresh.api.Serializer;

import java.util.ArrayList;

public class RefreshCallback {

    /**
     * Options carries one flag, passed to the load hooks for them to read or set.
     */
    public static final class Options {
        public boolean enabled;
    }

    public void onStateChanged(RequestBuilder toolbarProxy) {

    }

    public boolean onLoadData(String dataKey, ArrayList result, Options options, int errorCode) {
        // The default false leaves the result unhandled.
        return false;
    }

    public boolean onLoadComplete(RefreshController list, ArrayList<?> items, ArrayList<?> result, int errorCode) {
        return false;
    }

    public boolean onLoadPage(String tag, ArrayList result, Options options, RequestBuilder toolbar, int page, Serializer refresh) {
        return false;
    }

    public void onRefresh() {

    }
}
