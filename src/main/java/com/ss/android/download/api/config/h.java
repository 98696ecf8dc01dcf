/*
 * The settings come back as one JSONObject from a().
 */
package com.ss.android.download.api.config;

import org.json.JSONObject;

/**
 * The download library's settings from the server.
 */
public interface h {
    JSONObject a();
}
