package com.ss.android.article.base.auto.share;

import android.app.Activity;

import com.ss.android.article.base.auto.action.ShareAction;

/**
 * The share action for a share target, by ShareBuilder's channel codes. Targets the app has no
 * channel for (Tencent Weibo, Alipay, DingDing) give null.
 */
final class ShareActionFactory {
    private ShareActionFactory() {
    }

    static ShareAction create(Activity activity, ShareType.Share shareType) {
        if (activity == null || shareType == null) {
            return null;
        }
        switch (shareType) {
            case WX_TIMELINE:
                return new ShareAction(activity, 1);
            case WX:
                return new ShareAction(activity, 2);
            case QQ:
                return new ShareAction(activity, 3);
            case QZONE:
                return new ShareAction(activity, 4);
            case TEXT:
                return new ShareAction(activity, 5);
            case MESSAGE:
            case MAIL:
                return new ShareAction(activity, 6);
            case LINK:
            case LINK_COPY:
                return new ShareAction(activity, 7);
            case WEIBO_XL:
                return new ShareAction(activity, 8);
            default:
                return null;
        }
    }
}
