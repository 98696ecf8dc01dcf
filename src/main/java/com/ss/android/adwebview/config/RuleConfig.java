/*
 * Getters only; the two host lists are handed over as raw JSONArray values, and callers read them
 * entry by entry.
 */
package com.ss.android.adwebview.config;

import org.json.JSONArray;

/**
 * Rules for checking the pages an ad opens: whether checks run and whether only allowed hosts may
 * load, the hosts never checked and the hosts always allowed, the page shown instead of a blocked
 * one, and the timeout and retry delay of a check.
 */
public interface RuleConfig {
    boolean isEnabled();

    boolean isWhitelistEnabled();

    JSONArray getCustomDomains();

    String getFallbackUrl();

    JSONArray getGovernmentHosts();

    long getRetryDelayMs();

    long getTimeoutMs();
}
