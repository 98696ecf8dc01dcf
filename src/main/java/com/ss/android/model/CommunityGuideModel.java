/*
 * Wraps a list of entries, each pairing a category name with a flag for showing a red dot.
 */
package com.ss.android.model;

import java.util.List;

public class CommunityGuideModel {

    public List<CommunityGuideData> list;

    public static class CommunityGuideData {
        public String category_name;
        public boolean show_red_dot;
    }
}
