/*
 * Supplies anti-fraud configuration: white apps, risk apps and risk directories as string-keyed
 * maps, plus a channel string.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.antifraud.model.RiskApp;
import com.bytedance.common.antifraud.model.RiskDir;
import com.bytedance.common.antifraud.model.WhiteApp;

import java.util.Map;

public interface IAntiFraudConfig {

    public Map<String, WhiteApp> getWhiteApps();

    public Map<String, RiskApp> getRiskApps();

    public Map<String, RiskDir> getRiskDirs();

    public String getChannel();

}
