/*
 * Shows a share panel and routes taps on its items. share() reports the optional log event,
 * remembers the result and close events, and picks the detail or common path by dialog type. Both
 * paths build a dialog through ShareDialogFactory with a click listener, then fill in its rows,
 * content, extra JSON and footer before showing it. A tap comes back into onShareItemClick, which
 * turns the item into a ShareType, asks the ShareListener for content, lets it intercept, and
 * otherwise runs the matching ShareAction. The last dialog, item type and events stay on the
 * instance, so updateShareDialog, updateItem and the getters act on the most recent share.
 */
package com.ss.android.article.base.auto.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.base.service.Services;
import com.ss.android.article.base.auto.action.ShareAction;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.core.ShareContent;
import com.ss.android.article.common.share.core.ShareSdk;
import com.ss.android.article.common.share.event.ShareMessage;
import com.ss.android.article.share.adapter.ShareItemAdapter.ShareItemViewHolder;
import com.ss.android.article.share.callback.ShareDialogCallback;
import com.ss.android.article.share.api.ShareItem;
import com.ss.android.article.share.entity.SharePanelItem;
import com.ss.android.common.event.EventLogger;

import java.util.EnumSet;

/**
 * ShareService Implements
 */
public class ShareServiceImpl implements ShareService {

    private static final String TAG = "ShareModule";

    /**
     * Returns the registered ShareService, registering a new instance if none exists, so callers
     * of this method share one object. The cast throws ClassCastException if another ShareService
     * implementation was registered first.
     */
    public static ShareServiceImpl getInstance() {
        ShareService impl = Services.getService(ShareService.class);
        if (impl == null) {
            impl = new ShareServiceImpl();
            Services.putService(ShareService.class, impl);
        }
        return (ShareServiceImpl) impl;
    }

    /**
     * Set from the options on each share() call that has non-null options; with null options the
     * values from an earlier share stay in place.
     */
    private ShareDialogBuilder.ShareEvent mCurrShareResultEvent = null;
    private ShareDialogBuilder.ShareEvent mCurrShareCloseEvent = null;
    /**
     * Overwritten by each share path, even with null when the factory has no dialog for the type,
     * which turns the update methods into no-ops afterwards.
     */
    BaseActionDialog mBaseActionDialog;
    /**
     * Holds the type of the last tapped item, or null if that item could not be converted.
     */
    private ShareType mCurrShareType = null;

    public void share(Activity activity, ShareType.Share shareType, ShareContent content) {

    }

    @Override
    public void share(Activity activity,
                      ShareDialogBuilder.ShareSupports supports,
                      ShareDialogType dialogType,
                      ShareListener listener,
                      ShareDialogBuilder.ShareOptions options) {
        // Supports is required because showShareDialog reads its rows without a null check;
        // options may be null all the way through.
        if (activity == null || supports == null) {
            Logger.error(TAG, "ShareService#share activity/shareSupports is null!!!");
            return;
        }

        // 上报LogEvent
        if (options != null && options.logEvent != null) {
            // Reported before any dialog is built, so it is logged even when no dialog can be
            // created for the type.
            EventLogger.onEvent(activity.getApplicationContext(),
                    options.logEvent.label,
                    options.logEvent.category,
                    options.logEvent.value,
                    options.logEvent.extValue,
                    options.logEvent.extJson);
        }
        if (options != null) {
            mCurrShareResultEvent = options.resultEvent;
            mCurrShareCloseEvent = options.closeEvent;
        }

        // A null dialogType matches none of these and goes to shareCommon, where the factory's
        // result decides; the error log then prints "null".
        if (ShareDialogType.DETAIL_ACTION == dialogType ||
                ShareDialogType.ANSWER_LIST == dialogType ||
                ShareDialogType.PROFILE == dialogType) {
            shareDetailDialog(activity, supports, dialogType, listener, options);
        } else {
            shareCommon(activity, supports, dialogType, listener, options);
        }
    }

    private void shareCommon(Activity activity,
                             ShareDialogBuilder.ShareSupports supports,
                             ShareDialogType dialogType,
                             ShareListener listener,
                             ShareDialogBuilder.ShareOptions options) {
        // 初始化 ShareDialog
        int titleRes = (options == null ? 0 : options.titleResId);
        String title = (options == null ? null : options.title);
        EnumSet<ShareDialogBuilder.CtrlFlag> flags = (options == null ? null : options.ctrlFlags);
        // The click listener carries this service, the activity, the listener and the options, so
        // a tap can reach onShareItemClick with all of them.
        mBaseActionDialog = ShareDialogFactory.createDialog(dialogType, activity,
                new ShareItemClickListener(this, activity, listener, options),
                titleRes, title, flags);
        if (mBaseActionDialog == null) {
            Logger.error(TAG, "ShareService#share not supports this kind of shareDialogType: " +
                    (dialogType == null ? "null" : dialogType.name()));
            return;
        }
        showShareDialog(mBaseActionDialog, supports, options);
    }

    /**
     * Works like shareCommon but requires a DetailActionListener, which
     * DetailShareItemClickListener also receives. For example, a PROFILE dialog with a plain
     * ShareListener is logged and dropped before any dialog is built, and mBaseActionDialog keeps
     * its previous value.
     */
    private void shareDetailDialog(Activity activity,
                                   ShareDialogBuilder.ShareSupports supports,
                                   ShareDialogType dialogType,
                                   ShareListener listener,
                                   ShareDialogBuilder.ShareOptions options) {
        // 初始化 DetailDialog
        if (!(listener instanceof DetailActionListener)) {
            Logger.error(TAG, "ShareService#share onShareListener must be DetailActionListener。");
            return;
        }
        DetailActionListener onDetailActionListener = (DetailActionListener) listener;

        int titleRes = (options == null ? 0 : options.titleResId);
        String title = (options == null ? null : options.title);
        EnumSet<ShareDialogBuilder.CtrlFlag> flags = (options == null ? null : options.ctrlFlags);
        mBaseActionDialog = ShareDialogFactory.createDialog(dialogType, activity,
                new DetailShareItemClickListener(this, activity, listener, options, onDetailActionListener),
                titleRes, title, flags);
        if (mBaseActionDialog == null) {
            Logger.error(TAG, "ShareService#share not supports this kind of shareDialogType: " +
                    (dialogType == null ? "null" : dialogType.name()));
            return;
        }
        showShareDialog(mBaseActionDialog, supports, options);
    }


    /**
     * Called for a tapped panel item; every path returns true, and a missing type or listener only
     * logs. Otherwise the listener supplies content for the type and may intercept the click. If
     * it doesn't and the type is a Share target, the share is logged and carried out. A Feature
     * item the listener doesn't intercept gets no further handling here.
     */
    final boolean onShareItemClick(SharePanelItem item,
                                   ShareDialogCallback callback,
                                   Activity activity,
                                   ShareListener onShareListener,
                                   ShareDialogBuilder.ShareOptions options) {
        // 转换 ShareItem
        ShareType shareType = ShareConverter.toShareType(item.target);
        // Recorded before the null check, so getShareType reports null after an unconvertible item
        // instead of the previous type.
        mCurrShareType = shareType;
        if (shareType == null) {
            Logger.error(TAG, "ShareService#share#onMoreActionItemClick shareType is null!!!");
            return true;
        }
        if (onShareListener == null) {
            Logger.error(TAG, "ShareService#share#onMoreActionItemClick onShareListener is null!!!");
            return true;
        }
        // 获取 shareContent
        ShareContent shareContent = onShareListener.getShareContent(shareType);

        // 回调分享监听
        boolean intercept = onShareListener.onItemClick(shareContent,
                shareType,
                item.extra,
                callback,
                options);
        // An intercepting listener owns the click; for NIGHT_THEME the panel is kept open and
        // asked to redraw in night mode.
        if (intercept) {
            Logger.debug(TAG, "ShareService#share#onMoreActionItemClick onShareItemClickListener intercept onclick event.");
            // 特殊处理
            if (shareType instanceof ShareType.Feature) {
                ShareType.Feature featureType = (ShareType.Feature) shareType;
                if (featureType == ShareType.Feature.NIGHT_THEME) {
                    callback.interruptDismiss();
                    callback.refreshNightMode();
                }
            }
            return true;
        }

        // Handle ShareType.Share
        if (shareType instanceof ShareType.Share) {
            ShareType.Share shareType1 = (ShareType.Share)shareType;
            Logger.debug(TAG, "ShareService#share#onMoreActionItemClick Share method " + shareType1.name());

            // Without content, nothing is logged or shared.
            if (shareContent != null) {
                // The caller's shareEvent, if given, takes precedence over the content's own
                // statEvent; either is logged against the chosen Share target.
                if (options != null && options.shareEvent != null) {
                    ShareStatHelper.onShareEvent(activity.getApplicationContext(),
                            options.shareEvent, shareType1);
                }else{
                    ShareStatHelper.onShareEvent(activity.getApplication(), shareContent.statEvent, shareType1);
                }
                ShareAction shareAction = ShareActionFactory.create(activity, shareType1);
                if (shareAction != null && shareContent != null) {
                    // Any message data is posted to ShareSdk before the action's share call runs.
                    if (shareContent.messageData != null) {
                        ShareSdk.post(new ShareMessage(shareContent.messageData));
                    }
                    shareAction.share(shareContent);
                } else {
                    Logger.error(TAG, "ShareService#share#onMoreActionItemClick Share object is null!!!");
                }
            } else {
                Logger.warn(TAG, "ShareService#share#onMoreActionItemClick shareContent is null!!!");
            }
        }
        return true;
    }


    /**
     * Rows, content, extra JSON and footer are applied only when present, and show() runs last so
     * the dialog opens with them in place.
     */
    private void showShareDialog(BaseActionDialog dialog,
                                 ShareDialogBuilder.ShareSupports supports,
                                 ShareDialogBuilder.ShareOptions options) {
        // 转换SharItem
        ShareItem[] topRow = ShareConverter.toMenuItems(supports.topRow);
        ShareItem[] middleRow = ShareConverter.toMenuItems(supports.middleRow);
        ShareItem[] bottomRow = ShareConverter.toMenuItems(supports.bottomRow);
        if (topRow != null) {
            dialog.setTopRowItems(topRow);
        }
        if (middleRow != null) {
            dialog.setMiddleRowItems(middleRow);
        }
        if (bottomRow != null) {
            dialog.setBottomRowItems(bottomRow);
        }

        if (options != null) {
            // TextUtils.isEmpty is true for both null and "", so either leaves the dialog's
            // content untouched.
            if (TextUtils.isEmpty(options.content) == false) {
                dialog.setContent(options.content);
            }
            if (options.extJson != null) {
                dialog.setExtraJson(options.extJson);
            }
            if (options.footer != null) {
                dialog.setFooter(options.footer.text, options.footer.checked, options.footer.url);
            }
            if (options.extra != null) {

            }
        }

        dialog.show();
    }

    /**
     * Converts the builder's flags to the dialog's flag type and applies them to the last dialog;
     * null flags or no dialog make this a no-op.
     */
    public void updateShareDialog(EnumSet<ShareDialogBuilder.CtrlFlag> ctrlFlags, boolean show, boolean animation) {
        if (ctrlFlags == null) {
            return;
        }
        EnumSet<BaseActionDialog.CtrlFlag> enumSet = ShareConverter.toDialogCtrlFlags(ctrlFlags);
        if (mBaseActionDialog != null) {
            mBaseActionDialog.updateCtrlFlags(enumSet, show, animation);
        }
    }

    /**
     * mCurrItem and mDialogView are package-private, and both must be set, along with the Feature
     * passed in, before updateItem changes anything.
     */
    SharePanelItem mCurrItem;

    View mDialogView;

    /**
     * Copies a Feature's text, status and other fields onto the remembered item and refreshes the
     * item view through its ShareItemViewHolder tag. It then keeps the dialog from dismissing. An
     * empty string or a zero resource id leaves the item's previous value.
     */
    public void updateItem(ShareType.Feature newFeatureType) {
        if (newFeatureType == null || mCurrItem == null || mDialogView == null) {
            return;
        }
        if (!TextUtils.isEmpty(newFeatureType.mTextStr)) {
            mCurrItem.text = newFeatureType.mTextStr;
        }
        if (newFeatureType.mTextResId != 0) {
            mCurrItem.flags = newFeatureType.mTextResId;
        }
        mCurrItem.enabled = newFeatureType.mStatus;
        if (!TextUtils.isEmpty(newFeatureType.mIconUrl)) {
            mCurrItem.title = newFeatureType.mIconUrl;
        }
        // The view is refreshed only when its tag is a ShareItemViewHolder; the item's fields have
        // been updated either way.
        Object tag = mDialogView.getTag();
        if (tag instanceof ShareItemViewHolder) {
            ((ShareItemViewHolder) tag).title.setText(mCurrItem.text);
            ((ShareItemViewHolder) tag).itemView.setSelected(mCurrItem.enabled);
        }

        if (mBaseActionDialog != null) {
            mBaseActionDialog.interruptDismiss();
        }

    }

    public void interruptShareDialogDismiss() {
        if (mBaseActionDialog != null) {
            mBaseActionDialog.interruptDismiss();
        }
    }


    /**
     * 获取分享结果的数据埋点
     */
    public ShareDialogBuilder.ShareEvent getShareResultEvent() {
        // Null until a share with options has run, and still null if those options carried no
        // resultEvent.
        return mCurrShareResultEvent;
    }

    /**
     * 获取分享界面的取消数据埋点
     */
    public ShareDialogBuilder.ShareEvent getShareCloseEvent() {
        return mCurrShareCloseEvent;
    }

    /**
     * 获取这一次分享类型
     */
    public ShareType getShareType() {
        return mCurrShareType;
    }

}
