/*
 * Reads a detail-page style JSON once, in the static initializer, and caches font sizes, day/night
 * colors and pressed-state colors for the article floating bar, the video detail page and the
 * comment area. Each array from the parsed model is copied only when it has the expected length:
 * two for day/night color strings, four for sizes and for sub-comment colors. Otherwise that cache
 * stays null. Getters then pick entries by position or by a night flag. They fall back to 0, an
 * empty string or null when nothing was cached, so callers must handle those defaults.
 */
package com.ss.android.article.base.feature.detail2.config;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;

import java.io.Serializable;

public class DetailStyleConfig {
    private static String TAG = "DetailStyleConfig";
    private static boolean enabled = true;
    private static String styleJson;
    private static DetailStyleConfigModel styleModel;
    /**
     * Two entries, index 0 for day and 1 for night, as getDetailBackgroundColor reads them; null
     * unless the JSON supplied exactly two.
     */
    private static String[] detailBackgroundColors;

    //文章页底部自动悬浮框
    private static int[] natantFontSizes;
    private static String[] natantFontColors;
    private static String[] natantBackgroundColors;

    //视频详情页部分属性
    private static int videoTitleFontSize;
    private static String[] videoTitleFontColors;
    private static int videoRelatedFontSize;
    private static String[] videoRelatedFontColors;

    //评论区部分属性
    private static int[] commentFontSizes;
    private static String[] commentFontColors;
    private static int[] commentUserFontSizes;
    private static String[] commentUserColors;
    private static String[] subCommentFontColors;
    private static int[] subCommentFontSizes;
    /**
     * Four parsed ARGB ints: entries 0 and 2 serve day mode and entries 1 and 3 serve night mode,
     * as the state-list getters below read them.
     */
    private static int[] subCommentUserColors;
    private static int[] subCommentMoreColors;
    private static int[] subCommentBackgroundColors;

    /**
     * Holds the parsed detail UI option as it arrives. Sub-comment colors stay strings here and
     * become ints only in the static block, and no field is used until its length has been checked
     * there.
     */
    public static class DetailStyleConfigModel implements Serializable {
        public int[] natant_font_size;
        public String[] natant_font_color;
        public String[] natant_background_color;

        public String[] detail_background_color;
        public int video_title_font_size;
        public String[] video_title_font_color;
        public int video_related_font_size;
        public String[] video_related_font_color;

        public int[] comment_font_size;
        public String[] comment_font_color;
        public int[] comment_user_font_size;
        public String[] comment_user_color;
        public String[] sub_comment_font_color;
        public int[] sub_comment_font_size;
        public String[] sub_comment_user_color;
        public String[] sub_comment_more_color;
        public String[] sub_comment_background_color;
    }

    static {
        // Runs once, when the class is first used, so a later change to the stored UI option is
        // not seen. An empty option leaves every cache null and every scalar size 0.
        String json = AppData.getInstance().getDetailUiOption();
        if (!StringUtils.isEmpty(json)) {
            styleJson = json;
            Logger.d(TAG, styleJson);
            // The parse result may be null, in which case none of the caches below is filled.
            styleModel = JsonHelper.getInstance().fromJson(styleJson, DetailStyleConfigModel.class);
            if (styleModel != null) {
                if(styleModel != null && styleModel.detail_background_color != null && styleModel.detail_background_color.length == 2) {
                    detailBackgroundColors = new String[]{styleModel.detail_background_color[0],styleModel.detail_background_color[1]};
                }

                // Four sizes are stored with the first two swapped: JSON [14, 16, 18, 20] becomes
                // [16, 14, 18, 20], so getter position 0 returns the JSON's second value. Any
                // other length leaves the array null.
                if (styleModel != null && styleModel.natant_font_size != null && styleModel.natant_font_size.length == 4)
                    natantFontSizes = new int[]{styleModel.natant_font_size[1], styleModel.natant_font_size[0], styleModel.natant_font_size[2], styleModel.natant_font_size[3]};
                if (styleModel != null && styleModel.natant_font_color != null && styleModel.natant_font_color.length == 2)
                    natantFontColors = new String[]{styleModel.natant_font_color[0], styleModel.natant_font_color[1]};
                if (styleModel != null && styleModel.natant_background_color != null && styleModel.natant_background_color.length == 2)
                    natantBackgroundColors = new String[]{styleModel.natant_background_color[0], styleModel.natant_background_color[1]};

                // Scalar sizes are copied as they are; a key missing from the JSON leaves 0.
                if (styleModel != null)
                    videoTitleFontSize = styleModel.video_title_font_size;
                if (styleModel != null && styleModel.video_title_font_color != null && styleModel.video_title_font_color.length == 2)
                    videoTitleFontColors = new String[]{styleModel.video_title_font_color[0], styleModel.video_title_font_color[1]};

                if (styleModel != null)
                    videoRelatedFontSize = styleModel.video_related_font_size;
                if (styleModel != null && styleModel.video_related_font_color != null && styleModel.video_related_font_color.length == 2)
                    videoRelatedFontColors = new String[]{styleModel.video_related_font_color[0], styleModel.video_related_font_color[1]};

                // Uses the same swap of the first two entries as the floating-bar sizes, so JSON
                // [a, b, c, d] is read back as [b, a, c, d].
                if (styleModel != null && styleModel.comment_font_size != null && styleModel.comment_font_size.length == 4)
                    commentFontSizes = new int[]{styleModel.comment_font_size[1], styleModel.comment_font_size[0], styleModel.comment_font_size[2], styleModel.comment_font_size[3]};
                if (styleModel != null && styleModel.comment_font_color != null && styleModel.comment_font_color.length == 2)
                    commentFontColors = new String[]{styleModel.comment_font_color[0], styleModel.comment_font_color[1]};

                if (styleModel != null && styleModel.comment_user_font_size != null && styleModel.comment_user_font_size.length == 4)
                    commentUserFontSizes = new int[]{styleModel.comment_user_font_size[1], styleModel.comment_user_font_size[0], styleModel.comment_user_font_size[2], styleModel.comment_user_font_size[3]};
                if (styleModel != null && styleModel.comment_user_color != null && styleModel.comment_user_color.length == 2)
                    commentUserColors = new String[]{styleModel.comment_user_color[0], styleModel.comment_user_color[1]};

                if (styleModel != null && styleModel.sub_comment_font_color != null && styleModel.sub_comment_font_color.length == 2)
                    subCommentFontColors = new String[]{styleModel.sub_comment_font_color[0], styleModel.sub_comment_font_color[1]};
                if (styleModel != null && styleModel.sub_comment_font_size != null && styleModel.sub_comment_font_size.length == 4)
                    subCommentFontSizes = new int[]{styleModel.sub_comment_font_size[1], styleModel.sub_comment_font_size[0], styleModel.sub_comment_font_size[2], styleModel.sub_comment_font_size[3]};
                // Like the two below, a malformed color leaves this array null.
                if (styleModel != null && styleModel.sub_comment_user_color != null && styleModel.sub_comment_user_color.length == 4) {
                    try {
                        subCommentUserColors = new int[]{Color.parseColor(styleModel.sub_comment_user_color[0]), Color.parseColor(styleModel.sub_comment_user_color[1]), Color.parseColor(styleModel.sub_comment_user_color[2]), Color.parseColor(styleModel.sub_comment_user_color[3])};
                    } catch (Exception e) {
                        Logger.d(TAG, e.toString());
                    }
                }
                if (styleModel != null && styleModel.sub_comment_more_color != null && styleModel.sub_comment_more_color.length == 4) {
                    try {
                        subCommentMoreColors = new int[]{Color.parseColor(styleModel.sub_comment_more_color[0]), Color.parseColor(styleModel.sub_comment_more_color[1]), Color.parseColor(styleModel.sub_comment_more_color[2]), Color.parseColor(styleModel.sub_comment_more_color[3])};
                    } catch (Exception e) {
                        Logger.d(TAG,e.toString());
                    }

                }
                if (styleModel != null && styleModel.sub_comment_background_color != null && styleModel.sub_comment_background_color.length == 4) {
                    try {
                        subCommentBackgroundColors = new int[]{Color.parseColor(styleModel.sub_comment_background_color[0]), Color.parseColor(styleModel.sub_comment_background_color[1]), Color.parseColor(styleModel.sub_comment_background_color[2]), Color.parseColor(styleModel.sub_comment_background_color[3])};
                    } catch (Exception e) {
                        Logger.d(TAG, e.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns the cached size at pos, or 0 when nothing was cached or pos falls outside the array.
     */
    public static int getNatantFontSize(int pos) {
        if (natantFontSizes != null && pos < natantFontSizes.length && pos >= 0) {
            return natantFontSizes[pos];
        }
        return 0;
    }

    /**
     * Returns the night entry when night is true and the day entry otherwise; an empty string
     * means no color was configured.
     */
    public static String getDetailBackgroundColor(boolean night) {
        if(detailBackgroundColors == null || detailBackgroundColors.length != 2) return "";
        return night ? detailBackgroundColors[1] : detailBackgroundColors[0];
    }

    /**
     * Returns 0 when the JSON omitted the field or no JSON was stored.
     */
    public static int getVideoTitleFontSize(){
        return videoTitleFontSize;
    }

    public static String getVideoTitleFontColor(boolean night) {
        if(videoTitleFontColors == null || videoTitleFontColors.length != 2) return "";
        return night ? videoTitleFontColors[1] : videoTitleFontColors[0];
    }

    public static int getVideoRelatedFontSize(){
        return videoRelatedFontSize;
    }

    public static String getVideoRelatedFontColor(boolean night) {
        if(videoRelatedFontColors == null || videoRelatedFontColors.length != 2) return "";
        return night ? videoRelatedFontColors[1] : videoRelatedFontColors[0];
    }

    /**
     * Returns 0 when nothing was cached or pos is at or past the array length.
     */
    public static int getCommentFontSize(int pos) {
        if (commentFontSizes != null && pos < commentFontSizes.length)
            return commentFontSizes[pos];
        return 0;
    }

    public static String getCommentFontColor(boolean night) {
        if (commentFontColors == null || commentFontColors.length != 2)
            return "";
        return night ? commentFontColors[1] : commentFontColors[0];
    }

    public static String getCommentUserColor(boolean night) {
        if (commentUserColors == null || commentUserColors.length != 2)
            return "";
        return night ? commentUserColors[1] : commentUserColors[0];
    }

    public static int getCommentUserFontSize(int pos) {
        if (commentUserFontSizes == null || pos >= commentUserFontSizes.length || pos < 0)
            return 0;
        return commentUserFontSizes[pos];
    }

    public static String getSubCommentFontColor(boolean night) {
        if(subCommentFontColors == null || subCommentFontColors.length != 2) return "";
        return night ? subCommentFontColors[1] : subCommentFontColors[0];
    }

    /**
     * Builds a two-entry ColorStateList in which the first color pairs with the empty state set
     * and the second with the pressed state. At night those are entries 3 and 1; by day they are
     * entries 2 and 0. Returns null when the four colors were not parsed.
     */
    public static ColorStateList getSubCommentUserColorStateList(boolean night) {
        if (subCommentUserColors == null || subCommentUserColors.length != 4) {
            return null;
        }
        if (night) {
            int[] colors = new int[]{subCommentUserColors[3], subCommentUserColors[1]};
            int[][] states = new int[2][];
            states[0] = new int[0];
            states[1] = new int[]{android.R.attr.state_pressed};
            return new ColorStateList(states, colors);
        } else {
            int[] colors = new int[]{subCommentUserColors[2], subCommentUserColors[0]};
            int[][] states = new int[2][];
            states[0] = new int[0];
            states[1] = new int[]{android.R.attr.state_pressed};
            return new ColorStateList(states, colors);
        }
    }

    /**
     * Maps the not-pressed state to entry 3 at night or entry 2 by day, and the remaining states,
     * such as pressed, to entry 1 or entry 0. A state list uses the first spec that matches, so
     * the negated pressed spec must stay ahead of the empty one.
     */
    public static ColorStateList getSubCommentMoreColorStateList(boolean night) {
        if (subCommentMoreColors == null || subCommentMoreColors.length != 4) {
            return null;
        }
        if (night) {
            int[] colors = new int[]{subCommentMoreColors[3], subCommentMoreColors[1]};
            int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[0]};
            return new ColorStateList(states, colors);
        } else {
            int[] colors = new int[]{subCommentMoreColors[2], subCommentMoreColors[0]};
            int[][] states = new int[][]{new int[]{-android.R.attr.state_pressed}, new int[0]};
            return new ColorStateList(states, colors);
        }
    }

    public static int getSubCommentFontSize(int pos) {
        if (subCommentFontSizes == null || pos < 0 || pos >= subCommentFontSizes.length)
            return 0;
        return subCommentFontSizes[pos];
    }

    /**
     * StateListDrawable uses the first added state that matches, so the pressed entry is added
     * before the empty set, which then serves every other state. At night both states use entry 3;
     * by day pressed uses entry 2 and the rest use entry 0. Returns null when the colors were not
     * parsed.
     */
    public static StateListDrawable getSubCommentBackgroundDrawable(boolean night) {
        if (subCommentBackgroundColors == null || subCommentBackgroundColors.length != 4) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        if (night) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(subCommentBackgroundColors[3]));
            drawable.addState(new int[]{}, new ColorDrawable(subCommentBackgroundColors[3]));
        } else {
            drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(subCommentBackgroundColors[2]));
            drawable.addState(new int[]{}, new ColorDrawable(subCommentBackgroundColors[0]));
        }
        return drawable;
    }

    /**
     * Returns the raw JSON as stored, or null when the option was empty.
     */
    public static String getStyleJson() {
        return styleJson;
    }
}
