/*
 * Click handler that opens a fixed web page in the in-app browser, with swipe-back enabled, the
 * more menu hidden and a title taken from a string resource.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

final class MagicPageClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    MagicPageClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse("https://is.service.example/magic/runtime/?id=7363"));
        intent.putExtra("use_swipe", true);
        intent.putExtra("title", activity.getString(R.string.a3s));
        intent.putExtra("hide_more", true);
        activity.startActivity(intent);
    }
}
