/*
 * Callback given the position of a tab when it is pressed.
 */
package com.ss.android.globalcard.ui.listener;

public interface OnTabDownListener {
    void onTabDown(int position);
}
