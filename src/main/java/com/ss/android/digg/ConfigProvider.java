/*
 * Interface with no methods, implemented by ConfigManager.
 */
package com.ss.android.digg;

public interface ConfigProvider {


}
