/*
 * Callback that SlideSwitchLayout calls with the new index after an immediate page switch.
 */
package com.ss.android.globalcard.ui.adapter;

/**
 * Told which page of a slide switch layout became current.
 */
public interface SlideSwitchAdapter {
    void selectItem(int position);
}
