/*
 * Click handler for the user agreement entry with two paths chosen by Logger.debug(): when it is
 * true, the activity shows its agreement dialog; otherwise the agreement web page opens in the
 * in-app browser with swipe-back and a title from a string resource.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.ss.android.autoprice.R;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

final class UserAgreementClickListener implements View.OnClickListener {
    final BaseSettingActivity activity;

    UserAgreementClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (Logger.debug()) {
            activity.showUserAgreementDialog();
        } else {
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.setData(Uri.parse("http://m.autoapp.example/download/user_agreement.html"));
            intent.putExtra("use_swipe", true);
            intent.putExtra("title", activity.getString(R.string.a3q));
            activity.startActivity(intent);
        }
    }
}
