/*
 * Steps a header or footer view receives as the layout resets, is pulled, loads, completes and
 * hides.
 */
package com.ss.android.basicapi.ui.swipetoloadlayout;

public interface LoadingView {

    /**
     * 状态复位时调用
     */
    void onReset();

    /**
     * 下拉或者上滑的过程中调用
     * @param distance 拖动距离
     */
    void onPull(int distance, boolean fromRefresh, boolean swipingToHoldTarget);

    /**
     * 开始刷新或加载时调用
     */
    void onLoading();

    /**
     * 刷新或加载完成时调用
     */
    void onComplete();

    /**
     * 视图隐藏前调用
     */
    void onHide();
}
