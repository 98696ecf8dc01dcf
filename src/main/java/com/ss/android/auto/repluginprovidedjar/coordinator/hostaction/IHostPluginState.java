/*
 * Declares one callback that tells the host by name that a plugin is ready.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

public interface IHostPluginState {
    void onPluginReady(String pluginName)throws Throwable ;
}
