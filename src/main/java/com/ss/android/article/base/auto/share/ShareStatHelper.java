package com.ss.android.article.base.auto.share;

import android.content.Context;

import com.ss.android.common.event.EventLogger;

/**
 * Logs a share: the event's label as tag, with the chosen target as label (the event's category
 * when the target has no name of its own).
 */
final class ShareStatHelper {
    private ShareStatHelper() {
    }

    static void onShareEvent(Context context, ShareDialogBuilder.ShareEvent event, ShareType.Share shareType) {
        if (context == null || event == null) {
            return;
        }
        String label = targetLabel(shareType);
        EventLogger.onEvent(context, event.label, label != null ? label : event.category,
                event.value, event.extValue, event.extJson);
    }

    private static String targetLabel(ShareType.Share shareType) {
        if (shareType == null) {
            return null;
        }
        switch (shareType) {
            case WX_TIMELINE:
                return "share_weixin_moments";
            case WX:
                return "share_weixin";
            case QQ:
                return "share_qq";
            case QZONE:
                return "share_qzone";
            case WEIBO_XL:
                return "share_weibo";
            case DINGDING:
                return "share_dingding";
            case MESSAGE:
            case MAIL:
                return "share_system";
            default:
                return null;
        }
    }
}
