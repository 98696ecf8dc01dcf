/*
 * Marker type with no methods; DefaultAdConfig is the implementation shown.
 */
package com.ss.android.adwebview.config;

public interface AdConfig {
}
