/*
 * Title-bar operations that AdJsBridge drives from page calls; AdBrowserFragment passes the host
 * activity as the controller only when it implements this interface.
 */
package com.ss.android.ad.adwebview;

public interface AdTitleBarController {

    /**
     * true darkens the status bar, which is what the page's "black" color requests.
     */
    public void setStatusBarDark(boolean dark);


    public void disableHistory();


    /**
     * 设置返回按钮的图标
     */
    void setBackIcon(String textIcon);

    /**
     * 按钮的颜色
     */
    void setBackButtonColor(String color);

    /**
     * 按钮的位置
     */
    void setBackButtonPosition(String position);

    void setTitle(String title);
}
