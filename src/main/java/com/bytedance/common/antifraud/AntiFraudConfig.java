/*
 * Read-only view of anti-fraud configuration: items, rules and directory rules each keyed by
 * string, plus the whole configuration as one JSON string.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.antifraud.config.DirectoryRule;
import com.bytedance.common.antifraud.config.Item;
import com.bytedance.common.antifraud.config.Rule;

import java.util.Map;

public interface AntiFraudConfig {
    Map<String, Item> getItems();

    Map<String, Rule> getRules();

    Map<String, DirectoryRule> getDirectories();

    String getConfigJson();
}
