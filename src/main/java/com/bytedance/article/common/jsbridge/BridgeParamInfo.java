/*
 * Describes how one method parameter is filled at dispatch: from a named JSON field with a typed
 * default, with a null call id, or with the result object the caller supplies.
 */
package com.bytedance.article.common.jsbridge;

final class BridgeParamInfo {

    static final int KIND_JSPARAM = 0;
    static final int KIND_CALLID = 1;
    static final int KIND_JSK = 2;

    private int kind;

    /**
     * Used for the call-id and result kinds, which carry no name, type or default.
     */
    public BridgeParamInfo(int kind) {
        this.kind = kind;
    }

    public BridgeParamInfo(final Class<?> paramType, final String paramName,
                           final Object defaultValue) {
        this.kind = KIND_JSPARAM;
        this.paramType = paramType;
        this.paramName = paramName;
        this.defaultValue = defaultValue;
    }

    private Class<?> paramType;

    private String paramName;

    private Object defaultValue;

    public final int getKind() {
        return kind;
    }

    public final Class<?> getParamType() {
        return paramType;
    }

    public final String getParamName() {
        return paramName;
    }

    public final Object getDefaultValue() {
        return defaultValue;
    }

}
