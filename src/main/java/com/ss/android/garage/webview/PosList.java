/*
 * Parses the "data" array of a JSON object into a list of rectangles. Each coordinate is
 * multiplied by LayoutUtils.getDensity() and truncated to int.
 */
package com.ss.android.garage.webview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public final class PosList {
    /**
     * Null when the input or its "data" array is missing; otherwise a list, which may be empty.
     */
    public List<Pos> positions;

    public static final class Pos {
        public int top;
        public int left;
        public int width;
        public int height;

        /**
         * Arguments come in the order left, top, width, height, unlike the field order. Example:
         * left 10 at density 2.75 gives 27.5, stored as 27 after the cast.
         */
        public Pos(final int left, final int top,
            final int width, final int height) {
            this.top = (int) (top * LayoutUtils.getDensity());
            this.left = (int) (left * LayoutUtils.getDensity());
            this.width = (int) (width * LayoutUtils.getDensity());
            this.height = (int) (height * LayoutUtils.getDensity());
        }

        @Override
        public final String toString() {
            return " Pos: (left: " + left + ", top: " + top + ", width: " + width + ", height: "
                + height + ") ";
        }
    }

    public PosList(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.optJSONArray("data") == null) {
            positions = null;
            return;
        }
        final JSONArray array = jsonObject.optJSONArray("data");
        positions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject pos = array.optJSONObject(i);
            // Entries that are not objects are skipped, and missing keys read as 0 through optInt.
            if (pos == null) {
                continue;
            }
            positions.add(
                new Pos(pos.optInt("left"), pos.optInt("top"), pos.optInt("width"),
                    pos.optInt("height")));
        }
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        for (Pos pos : positions) {
            sb.append(pos);
        }
        return "PosList: " + sb.toString();
    }
}
