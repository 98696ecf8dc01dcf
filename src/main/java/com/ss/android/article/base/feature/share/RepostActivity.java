/*
 * Sends the edited repost text to a platform when the network is up and the user is logged in and
 * authorized there. Otherwise it shows a toast and, when only the platform authorization is
 * lacking, opens the authorize screen for that platform.
 */
package com.ss.android.article.base.feature.share;

import android.content.Intent;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.autoprice.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.ItemIdInfo;

public class RepostActivity extends ShareEditActivity {

    @Override
    protected final void sendRepost() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ViewUtils.showIconToast(this, R.drawable.yl, R.string.xj);
        } else if (this.spipeData.isLogin() && this.spipeData.isPlatformLoggedIn(this.platform)) {
            this.progressBar.setVisibility(View.VISIBLE);
            // Progress shows before the task starts; the text is trimmed, and item id, group id
            // and aggregation type travel together in one ItemIdInfo.
            new ShareMessageTask(this, this.handler, this.platform, this.contentEdit.getText().toString().trim(), new ItemIdInfo(this.itemId, this.groupItemId, this.aggrType), this.adId, this.type, this.utmSource, this.utmMedium, this.utmCampaign).start();
        } else {
            // Not authorized for this platform yet: ask the user to authorize first
            ViewUtils.showIconToast(this, R.drawable.yl, R.string.xt);
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("platform", this.platform);
            // Request code 10005 tags the authorize result when it comes back to this activity.
            startActivityForResult(intent, 10005);
        }
    }
}
