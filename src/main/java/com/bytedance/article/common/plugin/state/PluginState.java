package com.bytedance.article.common.plugin.state;

/**
 * The state of the plug-ins, as those who ask to hear of it see it.
 */
public final class PluginState {
    private PluginState() {
    }

    /** Told of changes of a plug-in's state. */
    public interface Callback {
    }
}
