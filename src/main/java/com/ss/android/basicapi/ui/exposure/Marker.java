package com.ss.android.basicapi.ui.exposure;

/**
 * <p>标记接口: 实现该接口的 Context 不会通过系统 Toast 显示提示.</p>
 */
public interface Marker {

}
