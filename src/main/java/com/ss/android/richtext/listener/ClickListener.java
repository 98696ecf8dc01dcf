/*
 * Click hook for rich-text spans; it receives the view that was clicked.
 */
package com.ss.android.richtext.listener;

import android.view.View;

/**
 * 用于Span的Click设置
 */
public interface ClickListener {
    void onClick2(View view);
}
