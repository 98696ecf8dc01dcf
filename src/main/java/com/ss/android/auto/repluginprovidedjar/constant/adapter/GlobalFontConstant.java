/*
 * Holds the number font's file name as one shared string constant.
 */
package com.ss.android.auto.repluginprovidedjar.constant.adapter;

public class GlobalFontConstant {
    public static final String FONT_NUMBER = "numberfont.ttf";
}
