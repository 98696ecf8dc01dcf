/*
 * Public mutable fields; a new entry has null text and value 0.
 */
package com.ss.android.newmedia.activity.model;

/**
 * One choosable reason: the text shown and the type value sent for it.
 */
public class TagEntry {
    public String text;
    public int value;
}
