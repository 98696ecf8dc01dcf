/*
 * Declares a handle with one no-argument abort() call that implementers define.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostcallback;

public interface IHostRequestHolder {
    void abort();
}
