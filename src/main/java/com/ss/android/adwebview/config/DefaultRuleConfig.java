/*
 * RuleConfig with the rule and its whitelist switched off and null domains, government hosts and
 * fallback URL. It returns 500 for the retry delay and 1000 for the timeout.
 */
package com.ss.android.adwebview.config;

import org.json.JSONArray;

public final class DefaultRuleConfig implements RuleConfig {
  
  public DefaultRuleConfig(){}
  
  @Override
  public final boolean isEnabled() {
    return false;
  }
  
  @Override
  public final boolean isWhitelistEnabled() {
    return false;
  }
  
  @Override
  public final JSONArray getCustomDomains() {
    return null;
  }
  
  @Override
  public final String getFallbackUrl() {
    return null;
  }
  
  @Override
  public final JSONArray getGovernmentHosts() {
    return null;
  }
  
  @Override
  public final long getRetryDelayMs() {
    return 500;
  }
  
  @Override
  public final long getTimeoutMs() {
    return 1000;
  }
  
}
