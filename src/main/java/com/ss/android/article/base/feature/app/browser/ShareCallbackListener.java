/*
 * Handles a channel picked in a poster share dialog for web share content. If the content has a
 * callback id, the item type is mapped to a platform name and posted on the message bus as a
 * JsonPayloadEvent keyed by that id. The names are 1 pyq, 2 weixin, 4 qqkj, 3 qq and 8 sina, each
 * with an _allshare suffix. The share itself then runs through ShareBuilder for every type, with
 * or without a callback id.
 */
package com.ss.android.article.base.feature.app.browser;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.common.share.utils.ShareDialogHelper.PosterShareItem;
import com.ss.android.article.share.entity.BaseShareContent;
import com.ss.android.article.share.wx.ShareBuilder;
import com.ss.android.auto.sharedialog.DialogModel;
import com.ss.android.messagebus.EventBus;
import com.ss.android.upload.event.JsonPayloadEvent;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareCallbackListener extends PosterShareItem {
    final ArticleBrowserFragment fragment;
    final BaseShareContent content;

    ShareCallbackListener(final ArticleBrowserFragment articleBrowserFragment,
                                 final BaseShareContent baseShareContent) {
        super();
        this.fragment = articleBrowserFragment;
        this.content = baseShareContent;
    }

    @Override
    public final void onShareModelSelected(final DialogModel dialogModel) {
        if (!TextUtils.isEmpty(this.content.getCallbackId())) {
            try {
                // Any other item type, type 5 for example, leaves this empty, so no event is
                // posted.
                String s = "";
                switch (dialogModel.mItemType) {
                    case 1: {
                        s = "pyq_allshare";
                        break;
                    }
                    case 2: {
                        s = "weixin_allshare";
                        break;
                    }
                    case 4: {
                        s = "qqkj_allshare";
                        break;
                    }
                    case 3: {
                        s = "qq_allshare";
                        break;
                    }
                    case 8: {
                        s = "sina_allshare";
                        break;
                    }
                }
                if (!TextUtils.isEmpty(s)) {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("platform", s);
                    // For type 2 the payload is {"platform":"weixin_allshare"}.
                    EventBus.post(new JsonPayloadEvent(this.content.getCallbackId(), jsonObject));
                }
            } catch (JSONException e) {
                // A JSON failure only prints the trace, and the share below still runs.
                ThrowableExtension.printStackTrace(e);
            }
        }
        ShareBuilder.share(this.fragment.getContext(), this.content, dialogModel.mItemType);
    }
}
