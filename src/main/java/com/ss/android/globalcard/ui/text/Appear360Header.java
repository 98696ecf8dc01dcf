/*
 * Text style read from JSON: line height, font size, bold flag, colour string and alpha. fromJson
 * starts from the field defaults, returns them unchanged for null input and keeps each default for
 * any missing key.
 */
package com.ss.android.globalcard.ui.text;

import org.json.JSONObject;

/**
 * 文本样式：行高、字号、粗细、颜色、透明度
 */
public final class Appear360Header {
    public int lineHeight = 18;
    public int size = 13;
    public int bold = 0;
    public String color = "#151515";
    public float alpha = 1.0f;

    public static Appear360Header fromJson(JSONObject data) {
        Appear360Header header = new Appear360Header();
        if (data == null) {
            return header;
        }
        header.lineHeight = data.optInt("line_height", 18);
        header.size = data.optInt("size", 13);
        header.bold = data.optInt("bold", 0);
        header.color = data.optString("color", "#151515");
        // optDouble yields a double, narrowed here to float.
        header.alpha = (float) data.optDouble("alpha", 1.0);
        return header;
    }
}
