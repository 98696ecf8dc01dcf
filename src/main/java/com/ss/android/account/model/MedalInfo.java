/*
 * Holds a single jump_url string.
 */
package com.ss.android.account.model;

public class MedalInfo {
    public String jump_url;
}
