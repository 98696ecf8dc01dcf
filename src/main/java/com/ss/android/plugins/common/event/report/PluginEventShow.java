/*
 * Gives BasePluginEvent a ShowEvent, so every setter and report() on this builder act on that
 * event.
 */
package com.ss.android.plugins.common.event.report;

import com.ss.adnroid.event.ShowEvent;
import com.ss.adnroid.event.StatEvent;

/**
 * 展示
 */
public class PluginEventShow extends BasePluginEvent {

    @Override
    StatEvent initEvent() {
        return new ShowEvent();
    }
}
