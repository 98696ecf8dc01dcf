/*
 * Declares one no-argument setup method that runs after construction.
 */
package com.bytedance.frameworks.runtime.loader;

/**
 * A part of the app that ModuleLoader creates by class name and then sets up with init.
 */
public interface Module {
    void init();
}
