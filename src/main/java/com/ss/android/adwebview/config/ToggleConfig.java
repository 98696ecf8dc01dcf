/*
 * A single getter, so a switch can be given as a lambda.
 */
package com.ss.android.adwebview.config;

/**
 * A feature switch of the ad web view.
 */
public interface ToggleConfig {
    boolean isEnabled();
}
