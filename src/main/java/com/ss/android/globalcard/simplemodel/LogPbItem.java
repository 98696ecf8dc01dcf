/*
 * Contract for any object that can return a string through getLogPb.
 */
package com.ss.android.globalcard.simplemodel;

public interface LogPbItem {
    String getLogPb();

}
