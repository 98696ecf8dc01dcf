/*
 * The callbacks given to IAssociatedScrollDownLayout.attachEasyScrollView; onScrollFinish receives
 * an int result.
 */
package com.ss.android.basicapi.ui.view;

public interface CompeteListener {
    boolean isOnBottom();

    void onScrollFinish(int result);//结束时产生的结果

    void onSlideHorizontal();

    void onCompeteLose();
}
