package com.ss.android.article.base.auto.share;

import android.text.TextUtils;

import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.common.share.entry.Action;
import com.ss.android.article.share.api.ShareItem;
import com.ss.android.article.share.entity.ShareAction;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns share types into the dialog's entries and back. The entries are the panel's own ShareAction
 * and Action constants, which carry the item ids, texts and icons; the ShareType constants carry
 * none (their ids are all 0), so they are matched by constant. Types without an entry are dropped.
 */
final class ShareConverter {
    private static final Map<ShareType.Share, ShareAction> SHARES = new EnumMap<>(ShareType.Share.class);
    private static final Map<ShareType.Feature, Action> FEATURES = new EnumMap<>(ShareType.Feature.class);
    private static final Map<ShareItem, ShareType> TYPES = new HashMap<>();

    static {
        SHARES.put(ShareType.Share.WX_TIMELINE, ShareAction.wxtimeline);
        SHARES.put(ShareType.Share.WX, ShareAction.wx);
        SHARES.put(ShareType.Share.QQ, ShareAction.qq);
        SHARES.put(ShareType.Share.QZONE, ShareAction.qzone);
        SHARES.put(ShareType.Share.WEIBO_XL, ShareAction.weibo);
        SHARES.put(ShareType.Share.WEIBO_TX, ShareAction.txwb);
        SHARES.put(ShareType.Share.LINK, ShareAction.link);
        SHARES.put(ShareType.Share.TEXT, ShareAction.text);
        SHARES.put(ShareType.Share.LINK_COPY, ShareAction.copy_link);

        FEATURES.put(ShareType.Feature.VIEW_PGC, Action.pgc);
        FEATURES.put(ShareType.Feature.FAVOR, Action.favor);
        FEATURES.put(ShareType.Feature.DISPLAY_SETTING, Action.display);
        FEATURES.put(ShareType.Feature.REPORT, Action.report);
        FEATURES.put(ShareType.Feature.ASK_BAN_COMMENT, Action.ask_ban_comment);
        FEATURES.put(ShareType.Feature.ASK_ALLOW_COMMENT, Action.ask_allow_comment);
        FEATURES.put(ShareType.Feature.ASK_DELETE_ANSWER, Action.ask_delete_answer);
        FEATURES.put(ShareType.Feature.BLACK_USER, Action.block_user);
        FEATURES.put(ShareType.Feature.UNBLACK_USER, Action.unblock_user);
        FEATURES.put(ShareType.Feature.DELETE_SELF_POST, Action.delete_self_post);
        FEATURES.put(ShareType.Feature.THREAD_SET_RATE, Action.thread_set_rate);
        FEATURES.put(ShareType.Feature.THREAD_CANCEL_RATE, Action.thread_cancel_rate);
        FEATURES.put(ShareType.Feature.THREAD_SET_STAR, Action.thread_set_star);
        FEATURES.put(ShareType.Feature.THREAD_CANCEL_STAR, Action.thread_cancel_star);
        FEATURES.put(ShareType.Feature.THREAD_SET_TOP, Action.thread_set_top);
        FEATURES.put(ShareType.Feature.THREAD_CANCEL_TOP, Action.thread_cancel_top);
        FEATURES.put(ShareType.Feature.THREAD_DELETE, Action.thread_delete);
        FEATURES.put(ShareType.Feature.DIGDOWN, Action.digdown);
        FEATURES.put(ShareType.Feature.DIGUP, Action.digup);
        FEATURES.put(ShareType.Feature.DISLIKE, Action.dislike);
        FEATURES.put(ShareType.Feature.FOLLOW_PGC, Action.follow_pgc);

        for (Map.Entry<ShareType.Share, ShareAction> entry : SHARES.entrySet()) {
            TYPES.put(entry.getValue(), entry.getKey());
        }
        for (Map.Entry<ShareType.Feature, Action> entry : FEATURES.entrySet()) {
            TYPES.put(entry.getValue(), entry.getKey());
        }
    }

    private ShareConverter() {
    }

    /**
     * The share type of a clicked entry, or null for an entry no share type stands for.
     */
    static ShareType toShareType(ShareItem item) {
        return item == null ? null : TYPES.get(item);
    }

    /**
     * Null for a null or empty row, or when no type of the row has an entry. A feature's status and
     * icon url are copied onto its entry.
     */
    static ShareItem[] toMenuItems(ShareType[] types) {
        if (types == null || types.length == 0) {
            return null;
        }
        List<ShareItem> items = new ArrayList<>();
        for (ShareType type : types) {
            ShareItem item = null;
            if (type instanceof ShareType.Share) {
                item = SHARES.get(type);
            } else if (type instanceof ShareType.Feature) {
                ShareType.Feature feature = (ShareType.Feature) type;
                Action action = FEATURES.get(feature);
                if (action != null) {
                    action.status = feature.mStatus;
                    if (!TextUtils.isEmpty(feature.mIconUrl)) {
                        action.iconUrl = feature.mIconUrl;
                    }
                }
                item = action;
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items.isEmpty() ? null : items.toArray(new ShareItem[items.size()]);
    }

    /**
     * Flags by name; flags the dialog has no counterpart for (hasEdit) are dropped.
     */
    static EnumSet<BaseActionDialog.CtrlFlag> toDialogCtrlFlags(EnumSet<ShareDialogBuilder.CtrlFlag> flags) {
        EnumSet<BaseActionDialog.CtrlFlag> result = EnumSet.noneOf(BaseActionDialog.CtrlFlag.class);
        if (flags == null) {
            return result;
        }
        for (ShareDialogBuilder.CtrlFlag flag : flags) {
            if (flag == ShareDialogBuilder.CtrlFlag.ableSpreadIcon) {
                result.add(BaseActionDialog.CtrlFlag.hasSpreadIcon);
                continue;
            }
            for (BaseActionDialog.CtrlFlag dialogFlag : BaseActionDialog.CtrlFlag.values()) {
                if (dialogFlag.name().equals(flag.name())) {
                    result.add(dialogFlag);
                    break;
                }
            }
        }
        return result;
    }
}
