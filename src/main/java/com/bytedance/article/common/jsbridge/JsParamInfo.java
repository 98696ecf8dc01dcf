/*
 * Describes how one Java parameter is filled when a JS call is dispatched: from a named JSON value
 * of a given class with a default, or with the call's callback id or callback result.
 */
package com.bytedance.article.common.jsbridge;

/**
 * <p>
 * Js参数信息
 */

class JsParamInfo {

    static final int TYPE_PARAM = 0;

    static final int TYPE_CALLBACK_ID = 1;

    static final int TYPE_CALLBACK_RES = 2;

    private int mType;

    private Class<?> mClazz;

    private String mParamName;

    private Object mDefaultValue;

    public JsParamInfo(int type, Class<?> clazz, String paramName, Object defaultValue) {
        mType = type;
        mClazz = clazz;
        mParamName = paramName;
        mDefaultValue = defaultValue;
    }

    /**
     * Used for the two callback types; class, name and default stay null, since processJsParams
     * reads none of them for these types.
     */
    public JsParamInfo(int type) {
        mType = type;
    }

    public int getParamType() {
        return mType;
    }

    public Class<?> getParamClass() {
        return mClazz;
    }

    public String getParamName() {
        return mParamName;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
