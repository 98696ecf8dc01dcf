/*
 * Declares one method that resolves a class name inside one plug-in.
 */
package com.bytedance.frameworks.plugin.core;

/**
 * The class loader of one loaded plug-in.
 */
public interface ClassLoaderDelegate {
    Class<?> loadPluginClass(String className);
}
