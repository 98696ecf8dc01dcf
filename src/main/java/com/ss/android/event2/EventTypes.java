/*
 * Declares the shared event keys used with the common EventBus. Each key is a static final
 * instance built from a name string: twenty-one are plain EventType objects, and two come from
 * SpipeItemStateEvent and UserStateEvent in this package. Those two override validateParams to
 * check the posted argument array alongside the base check. Posters and subscribers all refer to
 * these same field instances, and SpipeItemStateEvent compares its first argument against
 * spipeItemStateChanged with equals.
 */
package com.ss.android.event2;

import com.ss.android.common.event.EventBus.EventType;


/**
 * Fields are built once during class initialisation, so when SpipeItemStateEvent.validateParams
 * reads spipeItemStateChanged, it finds the initialised key.
 */
public final class EventTypes {
    public static final EventType updateAction = new EventType("TYPE_UPDATE_ACTION");

    public static final EventType feedArticleUmeng = new EventType("TYPE_FEED_ARTICLE_UMENG");

    public static final EventType cityChangeClient = new EventType("TYPE_CITY_CHANGE_CLIENT");

    public static final EventType commentExtraInfoChanged = new EventType("TYPE_COMMENT_EXTRA_INFO_CHANGED");

    /**
     * 订阅号增加或删除了
     */
    public static final EventType subscribePgcAddOrDelete = new EventType("TYPE_SUBSCRIBE_PGC_ADD_OR_DELTE");

    /**
     * 订阅号信息有更新了
     */
    public static final EventType subscribePgcUpdate = new EventType("TYPE_SUBSCRIBE_PGC_UPDATE");

    public static final EventType accountRefresh = new EventType("TYPE_ACCOUNT_REFRESH");

    public static final EventType addArticleCommentFromUpdate = new EventType("TYPE_ADD_ARTICLE_COMMENT_FROM_UPDATE");

    public static final EventType notifyAppEnterBackground = new EventType("TYPE_NOTIFY_APP_ENTER_BACKGROUND");

    public static final EventType shareMiniVideo = new EventType("TYPE_SHARE_MINI_VIDEO");

    public static final EventType u11UpdateDetailDeleted = new EventType("TYPE_U11_UPATE_DETAIL_DELETED");

    public static final EventType followStatus = new EventType("TYPE_FOLLOW_STATUS");

    public static final EventType popUiShowStateChanged = new EventType("__TYPE_POP_UI_SHOW_STATE_CHANGED__");

    /**
     * Checked by SpipeItemStateEvent. Arguments must be (EventType, Long id > 0,
     * UserActionState).
     */
    public static final EventType spipeItemStateChanged = new SpipeItemStateEvent("TYPE_SPIPE_ITEM_STATE_CHANGED");

    public static final EventType enablePostStateChanged = new EventType("TYPE_ENABLE_POST_STATE_CHANGED");

    /**
     * Checked by UserStateEvent. Arguments are expected as (EventType, Long,
     * SparseArrayCompat).
     */
    public static final EventType userStateChanged = new UserStateEvent("TYPE_USER_STATE_CHANGED");

    public static final EventType postActionCallback = new EventType("TYPE_POST_ACTION_CALLBACK");

    public static final EventType sendNewListEvent = new EventType("TYPE_SEND_NEW_LIST_EVENT");

    public static final EventType refreshGuideTopShow = new EventType("TYPE_REFRESH_GUIDE_TOP_SHOW");

    public static final EventType deleteAnswer = new EventType("TYPE_DELETE_ANSWER");

    public static final EventType fontSizeChange = new EventType("TYPE_FONT_SIZE_CHANGE");

    public static final EventType diggBuryChange = new EventType("TYPE_DIGG_BURY_CHANGE");

    public static final EventType forwardNumChanged = new EventType("TYPE_FORWARD_NUM_CHANGED_CALLBACK");
}
