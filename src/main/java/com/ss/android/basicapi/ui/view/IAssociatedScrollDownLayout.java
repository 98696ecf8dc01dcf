/*
 * Implemented by a child that takes part in cascading scroll; attachEasyScrollView hands it a
 * CompeteListener.
 */
package com.ss.android.basicapi.ui.view;

/**
 * 拦截级联滑动的child
 */
public interface IAssociatedScrollDownLayout {
    void associateScrollDownLayout();

    void attachEasyScrollView(CompeteListener competeListener);
}
