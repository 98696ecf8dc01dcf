/*
 * Static helpers that link FeedDataCache's generic FeedItem entries to Media objects. An item of
 * type 3 carries a Media as its object. The helpers unwrap, look up, index, insert, merge and
 * remove such items, keyed by a feed id and a media id. A separate static map serves lookups by
 * string id.
 */
package com.ss.android.auto.ugc.video.helper;

import com.ss.android.article.base.feature.feed.manager.FeedDataCache;
import com.ss.android.article.base.feature.feed.ugcmodel.FeedItem;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.auto.ugc.video.model.ItemComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class FeedMediaCache {
    public static boolean debugMode = false;
    /**
     * Backs getMedia(String), which returns null for an id that is not in the map.
     */
    public static HashMap<String, Media> mediaMap = new HashMap();
    private static com.ss.android.auto.ugc.video.helper.FeedMediaCache instance;
    private HashMap<Object, Set<ItemComment>> commentMap = new HashMap();
    private HashMap<Object, Boolean> expandedMap = new HashMap();
    private HashMap<Object, Boolean> checkedMap = new HashMap();

    public static com.ss.android.auto.ugc.video.helper.FeedMediaCache getInstance() {
        if (instance == null) {
            instance = new com.ss.android.auto.ugc.video.helper.FeedMediaCache();
        }

        return instance;
    }

    public static Media getMedia(String id) {
        return (Media) mediaMap.get(id);
    }

    /**
     * Keeps only type-3 items, in list order, and unwraps each to its Media. A mock flag on the
     * item is copied onto the Media but never cleared. Returns null for a null list, and an empty
     * list when nothing matches.
     */
    public static List<Media> extractMedia(List<FeedItem> list) {
        if (list == null) {
            return null;
        } else {
            List<Media> result = new ArrayList();
            Iterator<FeedItem> iterator = list.iterator();

            while (iterator.hasNext()) {
                FeedItem item = iterator.next();
                if (item.getType() == 3) {
                    Media media = (Media) item.getObject();
                    if (item.from_mock) {
                        media.from_mock = true;
                    }

                    result.add(media);
                } else {
                    item.getType();
                }
            }

            return result;
        }
    }

    /**
     * Returns the Media of a type-3 item, or null for a null item or any other type.
     */
    public static Media extractMedia(FeedItem item) {
        if (item == null) {
            return null;
        } else if (item.getType() == 3) {
            return (Media) item.getObject();
        } else {
            item.getType();

            return null;
        }
    }

    /**
     * Looks the item up first, then asks FeedDataCache for its position within that feed.
     */
    public static int getItemIndex(long feedId, long mediaId) {
        FeedItem item = FeedDataCache.getInstance().getFeedItem(feedId, mediaId);
        return FeedDataCache.getInstance().indexOfFeedItem(feedId, item);
    }

    public static Media getMedia(long feedId, long mediaId) {
        FeedItem item = FeedDataCache.getInstance().getFeedItem(feedId, mediaId);
        return extractMedia(item);
    }

    /**
     * If an entry already exists for (feedId, media.id), its Media is updated in place, so anyone
     * holding that Media sees the change. Otherwise the Media is wrapped in a new type-3 FeedItem
     * and stored. A null media is ignored.
     */
    public static void putMedia(long feedId, Media media) {
        if (media == null) {
            return;
        }

        FeedItem item = FeedDataCache.getInstance().getFeedItem(feedId, media.id);
        if (item != null) {
            Media targetMedia = extractMedia(item);
            targetMedia.update(media);
        } else {
            item = new FeedItem();
            item.setType(3);
            item.setObject(media);
            FeedDataCache.getInstance().putFeedItem(feedId, media.id, item);
        }
    }

    public static void removeItem(long feedId, long mediaId) {
        FeedDataCache.getInstance().removeFeedItem(feedId, mediaId);
    }
}
