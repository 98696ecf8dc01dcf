/*
 * A hook whose methods all do nothing: every boolean method returns false and every void method
 * has an empty body. An instance therefore changes nothing until a subclass overrides the methods
 * it needs; httpProxyCreator stores one on the manager.
 */
package com.ss.android.basicapi.ui.datarefresh;

import com.ss.android.basicapi.ui.datarefresh.proxy.HttpProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.JSONProxy;
import com.ss.android.basicapi.ui.datarefresh.proxy.RecyclerProxy;

import java.util.ArrayList;

public class HttpUserInterceptor {

    /**
     * Both parse hooks take the caller's list and a Result to fill; here they leave both untouched
     * and return false.
     */
    public boolean doParseForNetWork(int respond, String response, ArrayList datas, Result result, HttpProxy httpProxy, int maxTimeCount) {
        return false;
    }

    public boolean doParseForLocal(int respond, String response, ArrayList datas, Result result, HttpProxy httpProxy, int maxTimeCount, JSONProxy jsonProxy) {
        return false;
    }

    public void createHttp(HttpProxy httpProxy) {

    }

    public boolean parse(int action, String body, ArrayList list, Result result, int autoRetryConfig) {
        return false;
    }

    public boolean processSuccess(RecyclerProxy recyclerProxy, ArrayList<?> arrayList, ArrayList<?> netData, int maxTime) {
        return false;
    }

    public boolean processFailed(RecyclerProxy recyclerProxy, ArrayList<?> arrayList, String errorMsg, int maxTime) {
        return false;
    }

    public void onSetRequestingCallback(boolean requesting) {

    }

    /**
     * Outcome holder for the hooks: success starts false and errorMsg null until a hook assigns
     * them.
     */
    public static class Result {
        public boolean success;
        public String errorMsg;
    }
}
