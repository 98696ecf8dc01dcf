/*
 * Gives BasePluginEvent a ClickEvent, so every setter and report() on this builder act on that
 * event.
 */
package com.ss.android.plugins.common.event.report;

import com.ss.adnroid.event.ClickEvent;
import com.ss.adnroid.event.StatEvent;

/**
 * 点击
 */
public class PluginEventClick extends BasePluginEvent {

    @Override
    StatEvent initEvent() {
        return new ClickEvent();
    }
}
