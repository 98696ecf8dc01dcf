/*
 * One share channel; handle takes the content plus channel-specific params and reports whether
 * sharing began.
 */
package com.ss.android.article.common.share.info;

/**
 * Shares a content through one channel (WeChat, QQ, Weibo, the system sheet, the clipboard ...);
 * returns whether the share was started.
 */
public interface ShareHandler {
    boolean handle(Object content, Object... params);
}
