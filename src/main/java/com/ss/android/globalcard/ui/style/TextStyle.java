/*
 * Plain holder filled by fromJson with opt reads, so keys that are absent fall back to defaults: 0
 * for size, line height and bold, and 1 for alpha.
 */
package com.ss.android.globalcard.ui.style;

import org.json.JSONObject;

/**
 * A text style of the stagger feed cards sent by the server: size and line height in dp, bold
 * (1) or not (0), colour as "#rrggbb" text and alpha from 0 to 1.
 */
public class TextStyle {
    public float textSize;
    public float lineHeight;
    public int bold;
    public String color;
    /**
     * Stays fully opaque unless the JSON gives an alpha.
     */
    public float alpha = 1f;

    /** Null for a missing object. */
    public static TextStyle fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TextStyle style = new TextStyle();
        style.textSize = (float) json.optDouble("text_size", 0);
        style.lineHeight = (float) json.optDouble("line_height", 0);
        style.bold = json.optInt("bold", 0);
        style.color = json.optString("color");
        style.alpha = (float) json.optDouble("alpha", 1);
        return style;
    }
}
