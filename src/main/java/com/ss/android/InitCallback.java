/*
 * Callback interface with a single method, run once start-up work ends.
 */
package com.ss.android;

/**
 * Registered as a service by a screen that waits for the app's start-up work; execute() is called
 * when that work has finished.
 */
public interface InitCallback {
    void execute();
}
