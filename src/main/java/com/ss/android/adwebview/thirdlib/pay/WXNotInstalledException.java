/*
 * Passes 0 as the resource id, so it carries no message text.
 */
package com.ss.android.adwebview.thirdlib.pay;

/**
 * A WeChat payment was asked for, but WeChat is not installed.
 */
public class WXNotInstalledException extends PayException {
    public WXNotInstalledException() {
        super(0);
    }
}
