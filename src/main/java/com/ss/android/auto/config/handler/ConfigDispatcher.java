/*
 * Runs a fixed list of six config handlers over one config payload. applyAndPersist calls apply
 * and then persist on each handler before moving to the next, in list order, and loadAll calls
 * load on them in the same order.
 */
package com.ss.android.auto.config.handler;

import android.content.Context;

import com.ss.android.auto.config.context.ConfigSettingsApplier;
import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.auto.config.upload.CloudSettingsReceiver;

import java.util.Arrays;
import java.util.List;

/**
 * @Description 配置分发器，用于参数处理分发
 */
public final class ConfigDispatcher {

    /**
     * A fixed-size list from Arrays.asList; its order is the order of every pass.
     */
    private List<ConfigHandler> handlers;

    public ConfigDispatcher(Context context) {
        handlers = Arrays.asList(new ConfigSettingsApplier(context),
                                 new PushConfigHandler(context),
                                 new CloudSettingsReceiver(context),
                                 new ConfigDataHandler(context),
                                 new PublisherConfigHandler(),
                                 new MotorConfigHandler(context));
    }

    /***
     * 应用并持久化配置
     */
    public final void applyAndPersist(ConfigSettings config) {
        // Nothing catches here, so an exception from one handler ends the pass, and the handlers
        // after it are neither applied nor persisted.
        for (ConfigHandler handler : handlers) {
            handler.apply(config);
            handler.persist();
        }
    }

    public final void touchHandlers() {
        for (Object o : handlers) {
        }
    }

    /***
     * 加载所有配置
     *
     */
    public final void loadAll() {
        for (ConfigHandler handler : handlers) {
            handler.load();
        }
    }

}
