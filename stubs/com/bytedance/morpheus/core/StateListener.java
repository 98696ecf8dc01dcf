// Outside SDK (the plug-in download and install service, served by no registry): its StateListener, told of each state change.
package com.bytedance.morpheus.core;

public interface StateListener {
    void onStateChanged(PluginState state);
}
