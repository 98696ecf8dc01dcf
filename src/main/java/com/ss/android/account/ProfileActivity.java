/*
 * Subclasses BrowserActivity without adding or overriding anything.
 */
package com.ss.android.account;

import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class ProfileActivity extends BrowserActivity {
}
