/*
 * Read-only getters with no defaults, so every implementation must supply all eight values,
 * including the three scheme lists.
 */
package com.ss.android.adwebview.base.api;

import java.util.List;

/**
 * Rules for the jumps an ad page makes to other apps: whether jumps right after a click are
 * blocked and for how long, the tip shown then, whether schemes are checked against the allowed
 * app schemes, and the scheme lists.
 */
public interface NetworkConfig {
    long getClickJumpInterval();

    boolean isSchemeCheckEnabled();

    boolean isClickJumpLimitEnabled();

    boolean isReportEnabled();

    String getJumpBlockedTip();

    List<String> getAppSchemes();

    List<String> getBlackList();

    List<String> getCustomSchemes();
}
