/*
 * Declares one init-state check that may throw any Throwable to its callers.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.plugincoordinator.ugc.ugcaction;

public interface IPluginUgcState {
    boolean isApplicationInit() throws Throwable;
}
