/*
 * Gives BasePluginEvent a CustomEvent, so every setter and report() on this builder act on that
 * event.
 */
package com.ss.android.plugins.common.event.report;

import com.ss.adnroid.event.CustomEvent;
import com.ss.adnroid.event.StatEvent;

/**
 * 自定义
 */
public class PluginEventCustom extends BasePluginEvent {

    @Override
    StatEvent initEvent() {
        return new CustomEvent();
    }
}
