package com.ss.android.adwebview.config;

import org.json.JSONArray;

public final class DefaultRuleConfig implements RuleConfig {
  
  public DefaultRuleConfig(){}
  
  @Override
  public final boolean isPreload() {
    return false;
  }
  
  @Override
  public final boolean isReportEnabled() {
    return false;
  }
  
  @Override
  public final JSONArray getWhiteList() {
    return null;
  }
  
  @Override
  public final String getDefaultUrl() {
    return null;
  }
  
  @Override
  public final JSONArray getBlackList() {
    return null;
  }
  
  @Override
  public final long getDelayMillis() {
    return 500;
  }
  
  @Override
  public final long getTimeoutMillis() {
    return 1000;
  }
  
}
