/*
 * Maps feed view type keys to card click handler classes and hands out one lazily created handler
 * instance per view type. The private constructor fills the class table once, and getInstance
 * creates the single registry on first use. getHandler instantiates and caches a handler the first
 * time its view type is requested, and removeActionForAll reaches every handler created so far.
 * Because the cache is keyed by view type, view types that share a class, such as the five feed ad
 * styles, each get their own instance with its own action map and fields.
 */
package com.ss.android.globalcard.impression;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.cardclick.AuthorEntranceCardHandler;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.cardclick.DriversActivityClickHandler;
import com.ss.android.globalcard.cardclick.DriversAdClickHandler;
import com.ss.android.globalcard.cardclick.DriversCircleClickAction;
import com.ss.android.globalcard.cardclick.DriversInterestCircleClickHandler;
import com.ss.android.globalcard.cardclick.DriversPicClickHandler;
import com.ss.android.globalcard.cardclick.DriversTextClickHandler;
import com.ss.android.globalcard.cardclick.DriversVideoClickHandler;
import com.ss.android.globalcard.cardclick.EmptyCardClickHandler;
import com.ss.android.globalcard.cardclick.FeaturedSectionCardHandler;
import com.ss.android.globalcard.cardclick.FeedAdCardHandler;
import com.ss.android.globalcard.cardclick.FollowConcernCardHandler;
import com.ss.android.globalcard.cardclick.FollowFilterClickAction;
import com.ss.android.globalcard.cardclick.GarageCompilationClickHandler;
import com.ss.android.globalcard.cardclick.GuessLikeVideoClickAction;
import com.ss.android.globalcard.cardclick.MotorThreadCellClickHandler;
import com.ss.android.globalcard.cardclick.MotorThreadClickHandler;
import com.ss.android.globalcard.cardclick.MyDriversCircleClickHandler;
import com.ss.android.globalcard.cardclick.PanoramaCardClickHandler;
import com.ss.android.globalcard.cardclick.RecommendListClickHandler;
import com.ss.android.globalcard.cardclick.RelatedVideoClickHandler;
import com.ss.android.globalcard.cardclick.SeriesCard2x2ClickHandler;
import com.ss.android.globalcard.cardclick.TimeAxisClickHandler;
import com.ss.android.globalcard.cardclick.UgcUserClickHandler;
import com.ss.android.globalcard.feed.click.AtlasClickHandler;
import com.ss.android.globalcard.feed.click.FeedArticleClickHandler;
import com.ss.android.globalcard.feed.click.FeedAtlasClickHandler;
import com.ss.android.globalcard.feed.click.RecommendVideoClickHandler;
import com.ss.android.globalcard.feed.click.UgcHeadClickHandler;
import com.ss.android.globalcard.feed.click.VideoOpenClickHandler;
import com.ss.android.globalcard.feed.click.garage.GarageAtlasClickHandler;
import com.ss.android.globalcard.feed.click.garage.RecommendCarSeriesClickHandler;
import com.ss.android.globalcard.feed.click.operation.OperationResourceClickHandler;
import com.ss.android.globalcard.feed.click2.ThreadCellUrlClickHandler;

public class CardHandlerRegistry {
    /**
     * View type to handler class, filled only in the constructor; 150 is the initial capacity.
     */
    private SparseArray<Class<? extends BaseCardHandler>> handlerClasses = new SparseArray<>(150);
    /**
     * View type to the handler instance that getHandler created for it. Entries are added there
     * and never removed in this class.
     */
    private SparseArray<BaseCardHandler> handlerCache = new SparseArray<>(150);

    private static CardHandlerRegistry sInstance = null;

    private CardHandlerRegistry() {
        if (handlerClasses == null) {
            handlerClasses = new SparseArray<>(150);
        }
        // Several keys point to the same class, for example the two thread cell styles and the
        // five feed ad styles. Only class objects are stored here; nothing is instantiated until
        // getHandler asks for a key.
        handlerClasses.put(ViewTypes.DRIVERS_VIDEO_STYLE_1, DriversVideoClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_TEXT_STYLE_1, DriversTextClickHandler.class);
        handlerClasses.put(ViewTypes.RECOMMEND_LIST, RecommendListClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_PIC, DriversPicClickHandler.class);
        handlerClasses.put(ViewTypes.MOTOR_THREAD_CELL, MotorThreadCellClickHandler.class);
        handlerClasses.put(ViewTypes.THREAD_CELL_STYLE_1, ThreadCellClickHandler.class);
        handlerClasses.put(ViewTypes.THREAD_CELL_STYLE_2, ThreadCellClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_AD, DriversAdClickHandler.class);
        handlerClasses.put(ViewTypes.OPERATION_RESOURCE, OperationResourceClickHandler.class);
        handlerClasses.put(ViewTypes.THREAD_CELL_URL_STYLE_1, ThreadCellUrlClickHandler.class);
        handlerClasses.put(ViewTypes.THREAD_CELL_URL_STYLE_2, ThreadCellUrlClickHandler.class);
        handlerClasses.put(ViewTypes.MY_DRIVERS_CIRCLE_STYLE_1, MyDriversCircleClickHandler.class);
        handlerClasses.put(ViewTypes.MY_DRIVERS_CIRCLE_STYLE_2, MyDriversCircleClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_INTEREST_CIRCLE_STYLE_1, DriversInterestCircleClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_INTEREST_CIRCLE_STYLE_2, DriversInterestCircleClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_AD_STYLE_1, FeedAdCardHandler.class);
        handlerClasses.put(ViewTypes.FEED_AD_STYLE_2, FeedAdCardHandler.class);
        handlerClasses.put(ViewTypes.FEED_AD_STYLE_3, FeedAdCardHandler.class);
        handlerClasses.put(ViewTypes.FEED_AD_STYLE_4, FeedAdCardHandler.class);
        handlerClasses.put(ViewTypes.FEED_AD_STYLE_5, FeedAdCardHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_ACTIVITY, DriversActivityClickHandler.class);
        handlerClasses.put(ViewTypes.FOLLOW_CONCERN_AUTHOR, FollowConcernCardHandler.class);
        handlerClasses.put(ViewTypes.AUTHOR_ENTRANCE, AuthorEntranceCardHandler.class);
        handlerClasses.put(ViewTypes.FEATURED_SECTION, FeaturedSectionCardHandler.class);
        handlerClasses.put(ViewTypes.SERIES_CARD_2X2, SeriesCard2x2ClickHandler.class);
        handlerClasses.put(ViewTypes.PANORAMA_CARD, PanoramaCardClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_VIDEO_STYLE_2, DriversVideoClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_VIDEO_LIST, DriversVideoClickHandler.class);
        handlerClasses.put(ViewTypes.DRIVERS_TEXT_STYLE_2, DriversTextClickHandler.class);
        handlerClasses.put(ViewTypes.MOTOR_THREAD, MotorThreadClickHandler.class);
        handlerClasses.put(ViewTypes.TIME_AXIS, TimeAxisClickHandler.class);
        handlerClasses.put(ViewTypes.EMPTY_CARD, EmptyCardClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ARTICLE_STYLE_1, FeedArticleClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ARTICLE_STYLE_2, FeedArticleClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ARTICLE_STYLE_3, FeedArticleClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ARTICLE_STYLE_4, FeedArticleClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ARTICLE_STYLE_5, FeedArticleClickHandler.class);
        handlerClasses.put(ViewTypes.UGC_HEAD_STYLE_1, UgcHeadClickHandler.class);
        handlerClasses.put(ViewTypes.UGC_HEAD_STYLE_2, UgcHeadClickHandler.class);
        handlerClasses.put(ViewTypes.RECOMMEND_VIDEO_STYLE_1, RecommendVideoClickHandler.class);
        handlerClasses.put(ViewTypes.RECOMMEND_VIDEO_STYLE_2, RecommendVideoClickHandler.class);
        handlerClasses.put(ViewTypes.RECOMMEND_VIDEO_STYLE_3, RecommendVideoClickHandler.class);
        handlerClasses.put(ViewTypes.VIDEO_OPEN, VideoOpenClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ATLAS_STYLE_1, FeedAtlasClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ATLAS_STYLE_2, FeedAtlasClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ATLAS_STYLE_3, FeedAtlasClickHandler.class);
        handlerClasses.put(ViewTypes.FEED_ATLAS_STYLE_4, FeedAtlasClickHandler.class);
        handlerClasses.put(ViewTypes.ATLAS, AtlasClickHandler.class);

        handlerClasses.put(ViewTypes.DRIVERS_CIRCLE, DriversCircleClickAction.class);
        handlerClasses.put(ViewTypes.UGC_USER, UgcUserClickHandler.class);
        handlerClasses.put(ViewTypes.RECOMMEND_CAR_SERIES, RecommendCarSeriesClickHandler.class);
        handlerClasses.put(ViewTypes.GUESS_LIKE_VIDEO, GuessLikeVideoClickAction.class);

        handlerClasses.put(ViewTypes.GARAGE_ATLAS, GarageAtlasClickHandler.class);
        handlerClasses.put(ViewTypes.GARAGE_COMPILATION_STYLE_1, GarageCompilationClickHandler.class);
        handlerClasses.put(ViewTypes.GARAGE_COMPILATION_STYLE_2, GarageCompilationClickHandler.class);
        handlerClasses.put(ViewTypes.FOLLOW_FILTER, FollowFilterClickAction.class);
        handlerClasses.put(ViewTypes.RELATED_VIDEO, RelatedVideoClickHandler.class);
        handlerClasses.put(ViewTypes.RELATED_VIDEO_CONTAINER, RelatedVideoClickHandler.class);
    }

    /**
     * Returns the process-wide registry, building its class table on the first call.
     */
    public static CardHandlerRegistry getInstance() {
        // The outer check skips locking once the registry exists. The inner check, under the class
        // lock, keeps a second thread that also saw null from building another registry.
        if (sInstance == null) {
            synchronized (CardHandlerRegistry.class) {
                if (sInstance == null) {
                    sInstance = new CardHandlerRegistry();
                }
            }
        }
        return sInstance;
    }

    public final BaseCardHandler getHandler(int key) {
        // Unregistered view types return null without touching the cache, so callers must handle a
        // missing handler.
        if (handlerClasses == null || handlerClasses.get(key) == null) {
            return null;
        }
        // Returns the cached instance, so repeated lookups for the same view type share its action
        // map and fields.
        if (handlerCache != null && handlerCache.get(key) != null) {
            return handlerCache.get(key);
        }
        if (handlerCache == null) {
            handlerCache = new SparseArray<>(150);
        }
        BaseCardHandler page = null;
        try {
            Class<? extends BaseCardHandler> clazz = handlerClasses.get(key);
            if (clazz != null) {
                // Class.newInstance needs an accessible no-argument constructor, and the new
                // handler is cached only if the call succeeds.
                page = clazz.newInstance();
                handlerCache.put(key, page);
            }
        } catch (InstantiationException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return page;
    }

    public final void removeActionForAll(String actionKey) {
        if (handlerCache == null || TextUtils.isEmpty(actionKey)) {
            return;
        }
        // Walks only handlers already created through getHandler; view types never looked up have
        // no instance and so hold no listeners to remove.
        for (int i = 0; i < handlerCache.size(); i++) {
            int viewType = handlerCache.keyAt(i);
            // Removes the key from each cached handler's own action map, which is needed because
            // handlers sharing a class do not share listeners.
            BaseCardHandler handler = handlerCache.get(viewType);
            if (handler != null) {
                handler.removeActionHandler(actionKey);
            }
        }
    }
}
