/*
 * Holds one JS-callable method: the Java method to invoke, its JS name, its privilege string, and
 * one JsParamInfo per Java parameter in declared order, which processJsParams uses to build the
 * argument array.
 */
package com.bytedance.article.common.jsbridge;

import java.lang.reflect.Method;

/**
 * <p>
 * Js方法信息
 */

class JsMethodInfo {

    private final Method mMethod;

    private final String mJsMethodName;

    private final String mJsMethodPrivilege;

    private final JsParamInfo[] mJsParamInfos;

    public JsMethodInfo(Method method, String methodName, String privilege, JsParamInfo[] infos) {
        mMethod = method;
        mJsMethodName = methodName;
        mJsMethodPrivilege = privilege;
        mJsParamInfos = infos;
    }

    public Method getMethod() {
        return mMethod;
    }

    public String getJsMethodName() {
        return mJsMethodName;
    }

    public String getJsMethodPrivilege() {
        return mJsMethodPrivilege;
    }

    public JsParamInfo[] getJsParamInfos() {
        return mJsParamInfos;
    }
}
