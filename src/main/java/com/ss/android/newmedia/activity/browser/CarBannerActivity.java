package com.ss.android.newmedia.activity.browser;

/**
 * A BrowserActivity with no changes, giving it a separate activity class.
 */
public class CarBannerActivity extends BrowserActivity{
}
