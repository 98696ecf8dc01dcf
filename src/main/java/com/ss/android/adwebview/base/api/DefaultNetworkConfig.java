/*
 * A fixed fallback network policy. Click jumps are limited to one per 1000 ms, scheme checking and
 * reporting are off, and no app or custom schemes are listed.
 */
package com.ss.android.adwebview.base.api;

import java.util.Collections;
import java.util.List;

public final class DefaultNetworkConfig implements NetworkConfig {
    @Override
    public final long getClickJumpInterval() {
        return 1000L;
    }

    @Override
    public final boolean isSchemeCheckEnabled() {
        return false;
    }

    @Override
    public final boolean isClickJumpLimitEnabled() {
        return true;
    }

    @Override
    public final boolean isReportEnabled() {
        return false;
    }

    @Override
    public final String getJumpBlockedTip() {
        return "不支持此类跳转";
    }

    @Override
    public final List<String> getAppSchemes() {
        return Collections.emptyList();
    }

    @Override
    public final List<String> getBlackList() {
        // Unlike the other list getters, this returns null rather than an empty list, so readers
        // must handle null.
        return null;
    }

    @Override
    public final List<String> getCustomSchemes() {
        return Collections.emptyList();
    }
}
