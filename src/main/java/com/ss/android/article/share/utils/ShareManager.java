/*
 * Holds one process-wide share target type in a static field that starts at H5. Callers set it and
 * later read it back as its string name.
 */
package com.ss.android.article.share.utils;

/**
 * 分享的管理类
 *
 *
 */
public final class ShareManager {

    private static ShareTargetType currentTargetType = ShareTargetType.H5;

    /**
     * 获取当前分享面板的渠道名称
     * @return "", h5, weixin_micro_process, poster
     */
    public static String getCurrentTargetTypeName() {
        if (currentTargetType == null) {
            return "";
        } else {
            return currentTargetType.getType();
        }
    }

    public static void setCurrentTargetType(ShareTargetType targetType) {
        // A null argument is ignored, so the previous type stays in place.
        if (targetType != null) {
            currentTargetType = targetType;
        }
    }

    /**
     * The string from getType is what appendShareTrackingParam places after the underscore in the
     * zt parameter.
     */
    public enum ShareTargetType {
        H5("h5"),
        WEIXIN_MICRO_PROCESS("weixin_micro_process"),
        POSTER("poster");

        private String type;

        ShareTargetType(String type) {
            this.type = type;
        }

        public final String getType() {
            return type;
        }
    }
}
