/*
 * Holds one title string and has no behavior beyond that public field.
 */
package com.ss.android.model;

public class AtlasPicTitleBean {

    public String title;
}
