/*
 * Callbacks the embedding app supplies to the share dialog: performing a share, reporting events,
 * preloading images, opening links, answering install checks, and giving the page title and URL.
 */
package com.ss.android.auto.sharedialog;

public interface ShareDialogHost {
    void reset();

    void shareWithPlatform(int shareType, String shareContent);

    void reportEvent(String event);

    void reportEventWithParams(String event, String params);

    void preloadImage(String url);

    void openLink(String url, String source);

    boolean isWeixinInstalled();

    boolean isQqInstalled();

    boolean isQzoneInstalled();

    boolean isWeiboInstalled();

    String getPageTitle();

    String getPageUrl();
}
