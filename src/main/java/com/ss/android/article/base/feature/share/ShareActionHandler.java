/*
 * Shows the share action dialog for one update feed item and sends the tapped entry to the
 * matching share channel. showShareDialog builds the dialog with this object as its click
 * listener, tags it with the item's id when there is an item, and logs a "share_button" event.
 * onItemClick maps the panel position to a QQ, Qzone, Weixin or Weibo helper, passes it the item
 * and logs a per-channel event through trackShareEvent. The same extraJson object goes to the
 * dialog, to each helper and to every logged event.
 */
package com.ss.android.article.base.feature.share;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.update.model.UpdateFeedItem;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.channels.QqShareHandler;
import com.ss.android.article.common.share.channels.QzoneShareHandler;
import com.ss.android.article.common.share.channels.WeiboShareHelper;
import com.ss.android.article.common.share.channels.WeixinShareHelper;
import com.ss.android.article.share.api.ShareItemClickListener;
import com.ss.android.article.share.entity.SharePanelItem;
import com.ss.android.article.share.utils.ShareUtils;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/**
 *
 * Action dialog show, Share item handler
 *
 */
public final class ShareActionHandler implements ShareItemClickListener {

    private int itemType;

    private Activity activity;

    private SpipeData accountData;
    private AppData appConfig;

    private UpdateFeedItem updateModel;
    private int sharePosition;
    private int shareStyle;
    private String eventTag;
    /**
     * Extra data that is passed as is to the dialog, to every channel helper and to every
     * EventLogger call.
     */
    private JSONObject extraJson;

    /**
     * Looks up the SpipeData and AppData singletons once. shareStyle and eventTag are the values
     * the dialog and the logged events use.
     */
    public ShareActionHandler(Activity activity, UpdateFeedItem updateModel, int position, int itemType, int shareStyle, String eventTag) {
        this.activity = activity;
        accountData = SpipeData.getInstance();
        appConfig = AppData.getInstance();

        this.updateModel = updateModel;
        this.sharePosition = position;
        this.shareStyle = shareStyle;
        this.eventTag = eventTag;
        this.itemType = itemType;

    }

    /**
     * The dialog is shown before its group id and extra JSON are set. With no update item, the
     * group id is never set on the dialog and the event logs 0.
     */
    public void showShareDialog() {
        BaseActionDialog dialog = new BaseActionDialog(activity, this, shareStyle, eventTag, BaseActionDialog.DisplayMode.UPDATE_SHARE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        long groupId = 0;
        if (updateModel != null) {
            groupId = updateModel.itemId;
            dialog.setGroupId(groupId);
        }
        dialog.setExtraJson(extraJson);
        EventLogger.logEvent(activity, eventTag, "share_button", groupId, 0, extraJson);
    }

    @Override
    public boolean onItemClick(SharePanelItem shareData, View btnShare) {
        if(shareData == null) {
            return false;
        }
        // Positions map as follows: 3 to QQ, 4 to Qzone, 2 to Weixin type 0, 1 to Weixin type 1
        // and 5 to Weibo. For example, position 1 calls shareToPlatform(1).
        switch(shareData.position) {
            case 3:
                QqShareHandler shareHandlerQQ = new QqShareHandler(activity);
                shareHandlerQQ.setExtra(extraJson);
                shareHandlerQQ.handle(updateModel, null);
                // The QQ, Qzone and Weibo branches log their event after starting the share, while
                // the Weixin path logs before it.
                trackShareEvent("share_qq");
                break;
            case 4:
                QzoneShareHandler shareHandlerQ = new QzoneShareHandler(activity);
                shareHandlerQ.setExtra(extraJson);
                shareHandlerQ.handle(updateModel, null);
                trackShareEvent("share_qzone");
                break;
            case 2:
                shareToPlatform(0);
                break;
            case 1:
                shareToPlatform(1);
                break;
            case 5:
                WeiboShareHelper shareWeibo = new WeiboShareHelper(activity, AppData.getInstance());
                shareWeibo.setExtra(extraJson);
                shareWeibo.handle(updateModel);
                trackShareEvent("share_weibo");
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Logs nothing when there is no update item or the channel name is empty, so an empty name
     * from ShareUtils skips the event.
     */
    private void trackShareEvent(final String sharedPlatform) {
        if (updateModel == null || StringUtils.isEmpty(sharedPlatform)) {
            return;
        }
        EventLogger.logEvent(activity, eventTag, sharedPlatform, updateModel.itemId, 0, extraJson);
    }

    /**
     * share to wexin channel
     */
    private void shareToPlatform(final int shareType) {
        trackShareEvent(ShareUtils.getWeixinShareChannel(shareType));

        final WeixinShareHelper shareHandler = WeixinShareHelper.getInstance(activity, shareType);
        shareHandler.reset();
        shareHandler.setExtra(extraJson);
        shareHandler.handle(updateModel);
    }

}
