package com.ss.android.event2;

import com.ss.android.common.callback.center.CallbackType;

/**
 * Shared callback types. Two of them check their own arguments before dispatch.
 */
public final class EventTypes {
    public static final CallbackType updateAction = new CallbackType("TYPE_UPDATE_ACTION");

    public static final CallbackType feedArticleUmeng = new CallbackType("TYPE_FEED_ARTICLE_UMENG");

    public static final CallbackType cityChangeClient = new CallbackType("TYPE_CITY_CHANGE_CLIENT");

    public static final CallbackType commentExtraInfoChanged = new CallbackType("TYPE_COMMENT_EXTRA_INFO_CHANGED");

    /**
     * 订阅号增加或删除了
     */
    public static final CallbackType subscribePgcAddOrDelete = new CallbackType("TYPE_SUBSCRIBE_PGC_ADD_OR_DELTE");

    /**
     * 订阅号信息有更新了
     */
    public static final CallbackType subscribePgcUpdate = new CallbackType("TYPE_SUBSCRIBE_PGC_UPDATE");

    public static final CallbackType accountRefresh = new CallbackType("TYPE_ACCOUNT_REFRESH");

    public static final CallbackType addArticleCommentFromUpdate = new CallbackType("TYPE_ADD_ARTICLE_COMMENT_FROM_UPDATE");

    public static final CallbackType notifyAppEnterBackground = new CallbackType("TYPE_NOTIFY_APP_ENTER_BACKGROUND");

    public static final CallbackType shareMiniVideo = new CallbackType("TYPE_SHARE_MINI_VIDEO");

    public static final CallbackType u11UpdateDetailDeleted = new CallbackType("TYPE_U11_UPATE_DETAIL_DELETED");

    public static final CallbackType followStatus = new CallbackType("TYPE_FOLLOW_STATUS");

    /**
     * Named with double underscores, unlike the others. Callers must use this exact string.
     */
    public static final CallbackType popUiShowStateChanged = new CallbackType("__TYPE_POP_UI_SHOW_STATE_CHANGED__");

    /**
     * Checked by SpipeItemStateEvent. Arguments must be (CallbackType, Long id > 0,
     * UserActionState).
     */
    public static final CallbackType spipeItemStateChanged = new SpipeItemStateEvent("TYPE_SPIPE_ITEM_STATE_CHANGED");

    public static final CallbackType enablePostStateChanged = new CallbackType("TYPE_ENABLE_POST_STATE_CHANGED");

    /**
     * Checked by UserStateEvent. Arguments are expected as (CallbackType, Long,
     * SparseArrayCompat).
     */
    public static final CallbackType userStateChanged = new UserStateEvent("TYPE_USER_STATE_CHANGED");

    public static final CallbackType postActionCallback = new CallbackType("TYPE_POST_ACTION_CALLBACK");

    public static final CallbackType sendNewListEvent = new CallbackType("TYPE_SEND_NEW_LIST_EVENT");

    public static final CallbackType refreshGuideTopShow = new CallbackType("TYPE_REFRESH_GUIDE_TOP_SHOW");

    public static final CallbackType deleteAnswer = new CallbackType("TYPE_DELETE_ANSWER");

    public static final CallbackType fontSizeChange = new CallbackType("TYPE_FONT_SIZE_CHANGE");

    public static final CallbackType diggBuryChange = new CallbackType("TYPE_DIGG_BURY_CHANGE");

    public static final CallbackType forwardNumChanged = new CallbackType("TYPE_FORWARD_NUM_CHANGED_CALLBACK");
}
