/*
 * Holds constants only; the private constructor keeps the class from being instantiated.
 */
package com.ss.android.common.constants;

/**
 * Names of the query parameters the app puts on its own links.
 */
public final class ParamKeys {
    /** The page a link was opened from; the browser reads it to set up its tabs. */
    public static final String SOURCE = "data_page_from";

    private ParamKeys() {
    }
}
