/*
 * Used for the truncation marker span when tapping it should do nothing.
 */
package com.ss.android.richtext.listener;

import android.view.View;

/**
 * 一个什么都不做的ClickListener
 */
public class NoOpClickListener implements ClickListener {

    @Override
    public void onClick2(View v) {

    }
}
