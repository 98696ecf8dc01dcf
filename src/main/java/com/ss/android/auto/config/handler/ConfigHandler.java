/*
 * The contract each handler follows: apply a payload, persist it, and load stored state.
 */
package com.ss.android.auto.config.handler;

import com.ss.android.auto.config.model.ConfigSettings;

public interface ConfigHandler {

    void persist();

    void apply(ConfigSettings config);

    void load();
}
