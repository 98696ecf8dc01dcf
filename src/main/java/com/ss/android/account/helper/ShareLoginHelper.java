package com.ss.android.account.helper;

/**
 * Share login entry points: the icons built by ShareUtils.addShareIcons report the tapped platform
 * through OnPlatformClickListener.
 */
public final class ShareLoginHelper {
    private ShareLoginHelper() {
    }

    /**
     * Logs in with the named platform ("weixin", "qzone_sns", "sina_weibo", "share_mobile").
     */
    public interface OnPlatformClickListener {
        void loginWithPlatform(String platform);
    }
}
