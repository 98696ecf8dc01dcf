package com.ss.android.newmedia.activity.browser.action;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Opens the media chooser screen for a page request and passes how many images may be picked. The
 * choice returns to the activity's onActivityResult with request code 5004.
 */
public final class ChooseImageAction extends BrowserAction {
    public int maxImageCount;

    public ChooseImageAction(String url, boolean reportable, int maxImageCount) {
        super(url, reportable);
        this.maxImageCount = maxImageCount;
    }

    @Override
    public final void execute(Activity activity) {
        Intent mediaChooserIntent = new Intent();
        // The chooser is named by a class string, so this class needs no compile-time reference to
        // it.
        mediaChooserIntent.setComponent(new ComponentName(activity, "com.ss.android.newmedia.activity.EventMediaChooseActivity"));
        mediaChooserIntent.putExtra("max_image_count", maxImageCount);
        activity.startActivityForResult(mediaChooserIntent, 5004);
    }
}
