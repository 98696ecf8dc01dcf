/*
 * Declares one host query returning an int architecture value.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

public interface IHostConcernTypeConfig {
    int getArchitecture()throws Throwable ;
}
