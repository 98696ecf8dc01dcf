/*
 * Holds in-memory feed data per parent group id: a Media list and a Media-by-id map, plus a
 * FeedItem list and a FeedItem-by-id map. The save methods turn several bean types into Media
 * through buildMedia, drop entries isInvalidMedia rejects, replace the group's Media list and add
 * to, rather than replace, its Media map, so after a second save the map can hold ids the list no
 * longer has. refreshFeedData converts UgcFeedVideoModel entries into type-3 FeedItems wrapping a
 * Media and appends those whose item id is not already stored; setFeedItems, putFeedItem and
 * removeFeedItem maintain the FeedItem map. Only getInstance is synchronized.
 */
package com.ss.android.article.base.feature.feed.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.feed.ugcmodel.Extra;
import com.ss.android.article.base.feature.feed.ugcmodel.FeedItem;
import com.ss.android.article.base.feature.feed.ugcmodel.Media;
import com.ss.android.article.base.feature.feed.ugcmodel.MediaItemStats;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcFeedVideoModel;
import com.ss.android.article.base.feature.feed.ugcmodel.UgcUser;
import com.ss.android.article.base.feature.feed.ugcmodel.VideoModel;
import com.ss.android.globalcard.bean.ImageModeitem;
import com.ss.android.globalcard.bean.ImageModel;
import com.ss.android.globalcard.bean.MotorCoverInfo;
import com.ss.android.globalcard.bean.OldHotTopicVideoBean;
import com.ss.android.globalcard.bean.ThreadCellImageBean;
import com.ss.android.globalcard.bean.UgcVideoInfiniteSlideBean;
import com.ss.android.globalcard.bean.UgcVideoInfiniteSlideWrapperBean;
import com.ss.android.globalcard.bean.UserVideosBean;
import com.ss.android.globalcard.simplemodel.DriversVideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public final class FeedDataCache {

    private static FeedDataCache instance;

    private Map<Long, Extra> extras = new HashMap<>();
    /**
     * Ordered FeedItems per group, filled by refreshFeedData and emptied by clearFeedItems.
     */
    private Map<Long, List<FeedItem>> feedItems = new HashMap<>();
    /**
     * Per group, FeedItems keyed by the id of the Media they wrap; setFeedItems and putFeedItem
     * fill it, refreshFeedData does not.
     */
    private Map<Long, Map<Long, FeedItem>> feedItemsById = new HashMap<>();

    /**
     * Per group, the Media list from the latest save call for that group.
     */
    private Map<Long, List<Media>> medias = new HashMap<>();
    /**
     * Per group, Media by id; every save call and putMedia add to it, and only removeMedias drops
     * it.
     */
    private Map<Long, Map<Long, Media>> mediasById = new HashMap<>();

    /**
     * The whole method holds the class lock, so only one instance is ever created.
     */
    public static synchronized FeedDataCache getInstance() {
        if (instance == null) {
            instance = new FeedDataCache();
        }
        return instance;
    }

    private FeedDataCache() {
    }

    /**
     * Both ids go through Long.parseLong; if either string is null or not a number the Media is
     * returned at once, with video_id, log id and cover left unset.
     */
    private static Media buildMedia(
            String itemIdStr,
            String groupIdStr,
            String vid,
            String log_pb_str,
            int motor_cover_w,
            int motor_cover_h,
            String motor_cover_url) {
        Media media = new Media();
        try {
            media.id = Long.parseLong(itemIdStr);
            media.group_id = Long.parseLong(groupIdStr);
        } catch (Exception e) {
            return media;
        }
        media.video_id = vid;
        media.logPb = log_pb_str;

        // Cover info is attached only when width, height and url are all present; callers pass 0,
        // 0 and "" to skip it.
        if (motor_cover_w != 0 && motor_cover_h != 0 && !TextUtils.isEmpty(motor_cover_url)) {
            media.motor_cover_info = new MotorCoverInfo();
            media.motor_cover_info.height = motor_cover_h;
            media.motor_cover_info.width = motor_cover_w;
            media.motor_cover_info.url = motor_cover_url;
        }

        // Media built here is marked as neither mock nor local.
        media.from_mock = false;
        media.from_local = false;

        return media;
    }

    /**
     * Rejects a missing Media, one without a video id, and one whose item id or group id is 0.
     */
    private static boolean isInvalidMedia(Media media) {
        return media == null || TextUtils.isEmpty(media.video_id)
                || media.id == 0 || media.group_id == 0;
    }

    /**
     * Each bean's id string serves as both item id and group id; beans without a vid are skipped
     * before parsing.
     */
    public final void saveHotTopicVideos(List<OldHotTopicVideoBean> list, long parentGroupId, String log_pb) {
        if (list == null || list.isEmpty()) {
            return;
        }

        List<Media> temp = new ArrayList<>();

        // The group's map is created before the loop so the put inside it never meets null.
        if (mediasById.get(parentGroupId) == null) {
            mediasById.put(parentGroupId, new HashMap<>());
        }

        OldHotTopicVideoBean oldHotTopicVideoBean;
        Media media;
        for (int i = 0; i < list.size(); i++) {
            oldHotTopicVideoBean = list.get(i);
            if (oldHotTopicVideoBean == null || TextUtils.isEmpty(oldHotTopicVideoBean.vid)) {
                continue;
            }

            media = buildMedia(oldHotTopicVideoBean.id, oldHotTopicVideoBean.id,
                    oldHotTopicVideoBean.vid, log_pb, 0, 0, "");
            if (isInvalidMedia(media)) {
                continue;
            }

            temp.add(media);

            mediasById.get(parentGroupId).put(media.id, media);
        }
        // The group's list is replaced even when every bean was skipped, leaving it empty, while
        // map entries from earlier saves stay.
        medias.put(parentGroupId, temp);
    }


    /**
     * Only the first video_infos entry is used for the video id, and log_pb becomes its string
     * form or "" when absent.
     */
    public final void saveUserVideos(List<UserVideosBean.ListBean> list, long parentGroupId) {
        if (list == null || list.isEmpty()) {
            return;
        }

        List<Media> temp = new ArrayList<>();

        if (mediasById.get(parentGroupId) == null) {
            mediasById.put(parentGroupId, new HashMap<>());
        }

        UserVideosBean.ListBean bean;
        Media media;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);

            if (bean == null
                    || bean.video_infos == null
                    || bean.video_infos.isEmpty()
                    || bean.video_infos.get(0) == null
                    || TextUtils.isEmpty(bean.video_infos.get(0).vid)) {
                continue;
            }

            media = buildMedia(bean.item_id, bean.group_id, bean.video_infos.get(0).vid, bean.log_pb != null ? bean.log_pb.toString() : "", 0, 0, "");

            if (isInvalidMedia(media)) {
                continue;
            }

            temp.add(media);
            mediasById.get(parentGroupId).put(media.id, media);
        }

        medias.put(parentGroupId, temp);
    }


    /**
     * Each item's thread_id serves as both item id and group id, and the cover comes from the
     * first large_image_list entry.
     */
    public final void saveDriverVideos(List<DriversVideoModel> list, long parentGroupId) {

        if (list.isEmpty()) {
            return;
        }

        List<Media> temp = new ArrayList<>();

        if (mediasById.get(parentGroupId) == null) {
            mediasById.put(parentGroupId, new HashMap<>());
        }


        DriversVideoModel item;
        Media media;
        int motor_cover_w = 0;
        int motor_cover_h = 0;
        String motor_cover_url = "";
        for (int i = 0; i < list.size(); i++) {

            item = list.get(i);
            if (item == null) {
                continue;
            }

            // The cover values are reset for every item in the else branch, so one item's cover
            // never leaks into the next item without images.
            if (item.large_image_list != null && !item.large_image_list.isEmpty()) {
                ThreadCellImageBean imageModel = item.large_image_list.get(0);
                motor_cover_w = imageModel.width;
                motor_cover_h = imageModel.height;
                motor_cover_url = imageModel.url;
            } else {
                motor_cover_w = 0;
                motor_cover_h = 0;
                motor_cover_url = "";
            }

            media = buildMedia(item.thread_id, item.thread_id, item.video_id, item.getLogPb(),
                    motor_cover_w, motor_cover_h, motor_cover_url);

            if (isInvalidMedia(media)) {
                continue;
            }

            temp.add(media);
            mediasById.get(parentGroupId).put(media.id, media);
        }

        medias.put(parentGroupId, temp);
    }

    /**
     * Wrappers without info are skipped; thread_id serves as both ids and the cover comes from the
     * first image's width, height and uri.
     */
    public final void saveSlideVideos(List<UgcVideoInfiniteSlideWrapperBean> list, long parentGroupId) {
        if (list == null || list.isEmpty()) {
            return;
        }

        List<Media> temp = new ArrayList<>();

        if (mediasById.get(parentGroupId) == null) {
            mediasById.put(parentGroupId, new HashMap<>());
        }

        UgcVideoInfiniteSlideWrapperBean bean;
        UgcVideoInfiniteSlideBean ugcVideoInfiniteSlideBean;
        Media media;
        int motor_cover_w = 0;
        int motor_cover_h = 0;
        String motor_cover_url = "";
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            if (bean == null || bean.info == null) {
                continue;
            }
            ugcVideoInfiniteSlideBean = bean.info;

            // Same per-item cover reset as in saveDriverVideos, so a wrapper without images gets
            // no cover info.
            if (ugcVideoInfiniteSlideBean.large_image_list != null && !ugcVideoInfiniteSlideBean.large_image_list.isEmpty()) {
                ImageModel imageModel = ugcVideoInfiniteSlideBean.large_image_list.get(0);
                motor_cover_h = imageModel.getHeight();
                motor_cover_w = imageModel.getWidth();
                motor_cover_url = imageModel.getUri();
            } else {
                motor_cover_w = 0;
                motor_cover_h = 0;
                motor_cover_url = "";
            }

            media = buildMedia(ugcVideoInfiniteSlideBean.thread_id,
                    ugcVideoInfiniteSlideBean.thread_id,
                    ugcVideoInfiniteSlideBean.video_id,
                    ugcVideoInfiniteSlideBean.log_pb != null ? ugcVideoInfiniteSlideBean.log_pb.toString() : "",
                    motor_cover_w, motor_cover_h, motor_cover_url);

            if (isInvalidMedia(media)) {
                continue;
            }

            temp.add(media);
            mediasById.get(parentGroupId).put(media.id, media);
        }

        medias.put(parentGroupId, temp);
    }


    /**
     * Returns null when nothing has been saved for the group, or when it was removed.
     */
    public final List<Media> getMedias(long parentGroupId) {
        if (medias == null) {
            return null;
        }

        return medias.get(parentGroupId);
    }

    /**
     * Drops both the Media list and the Media map of the group; FeedItem data is left as is.
     */
    public final void removeMedias(long parentGroupId) {
        if (medias != null) {
            medias.remove(parentGroupId);
        }
        if (mediasById != null) {
            mediasById.remove(parentGroupId);
        }
    }

    /**
     * Returns null when the group has no map or the id is not in it.
     */
    public final Media getMedia(long parentGroupId, long mediaId) {
        if (mediasById == null || mediasById.get(parentGroupId) == null) {
            return null;
        }
        return mediasById.get(parentGroupId).get(mediaId);
    }

    /**
     * Overwrites any Media already stored under the id and leaves the group's Media list
     * unchanged.
     */
    public final void putMedia(long parentGroupId, long mediaId, Media media) {
        if (mediasById == null) {
            return;
        }
        if (mediasById.get(parentGroupId) == null) {
            mediasById.put(parentGroupId, new HashMap<>());
        }
        mediasById.get(parentGroupId).put(mediaId, media);
    }


    /**
     * Entries that are not UgcFeedVideoModel are skipped. Each model is checked against the stored
     * list by comparing its item_id with the id of every Media-backed FeedItem; matches are left
     * out. Only the stored list is searched, so two models with the same item_id in one call are
     * both added.
     */
    public final void refreshFeedData(List list, long parentGroupId) {

        Log.d("quannanyi", "[refreshData]  list = " + list);

        List<FeedItem> newList = new ArrayList<>();
        List<FeedItem> oldList = feedItems.get(parentGroupId);

        Object item;
        UgcFeedVideoModel ugcFeedVideoModel;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            if (!(item instanceof UgcFeedVideoModel)) {
                continue;
            }

            ugcFeedVideoModel = (UgcFeedVideoModel) list.get(i);

            // Example: stored items with ids 5 and 7 and incoming models 7 and 9 leave 9 as the
            // only new FeedItem.
            boolean isHadData = false;
            if (!CollectionUtils.isEmpty(oldList)) {
                for (int j = 0; j < oldList.size(); j++) {
                    FeedItem oldItem = oldList.get(j);
                    if (oldItem == null || !(oldItem.getObject() instanceof Media)) {
                        continue;
                    }

                    long oldItemId = ((Media) oldItem.getObject()).id;
                    if (oldItemId == ugcFeedVideoModel.item_id) {
                        isHadData = true;
                        if (isHadData) {
                            Log.d("quannanyi", "[refreshData]  refresh =  过滤");
                            break;
                        }
                    }
                }
            }


            if (!isHadData) {
                FeedItem feedItem = new FeedItem();
                feedItem.setType(3);

                Media media = new Media();
                // Author and the user's like state are filled only when user_info is present;
                // media_info is read only inside this branch.
                if (ugcFeedVideoModel != null && ugcFeedVideoModel.user_info != null) {

                    // 姓名
                    UgcUser ugcUser = new UgcUser();

                    // 头像
                    ImageModel imageModel = new ImageModel();
                    List<ImageModeitem> imageModeitemList = new ArrayList<>();
                    ImageModeitem imageModeitem = new ImageModeitem();
                    imageModeitem.url = ugcFeedVideoModel.user_info.avatar_url;
                    imageModeitemList.add(imageModeitem);
                    imageModel.setUrl_list(imageModeitemList);
                    ugcUser.avatar_thumb = imageModel;
                    ugcUser.nickname = ugcFeedVideoModel.user_info.name;
                    ugcUser.id = ugcFeedVideoModel.user_info.user_id;
                    ugcUser.verified = ugcFeedVideoModel.user_info.user_verified;

                    media.author = ugcUser;

                    if (ugcFeedVideoModel.media_info != null) {
                        ugcUser.media_id = ugcFeedVideoModel.media_info.media_id;
                    }

                    media.user_digg = ugcFeedVideoModel.user_digg;
                }

                // 点赞数量
                MediaItemStats mediaItemStats = new MediaItemStats();
                mediaItemStats.digg_count = ugcFeedVideoModel.like_count;

                mediaItemStats.comment_count = ugcFeedVideoModel.comment_count;
                mediaItemStats.share_count = ugcFeedVideoModel.share_count;

                media.stats = mediaItemStats;

                // automatic label tab
                media.video_id = ugcFeedVideoModel.video_id;
                media.auto_label_config = ugcFeedVideoModel.getAutoLabelConfig();
                media.motor_ugc_activity = ugcFeedVideoModel.getMotorUgcActivity();

                media.cover_urls = ugcFeedVideoModel.large_image_list;
                media.text = ugcFeedVideoModel.title;

                media.logPb = ugcFeedVideoModel.logPb;
                media.from_mock = ugcFeedVideoModel.from_mock;

                media.unique_id = ugcFeedVideoModel.unique_id;

                // Detail data is copied only for mock entries.
                if (ugcFeedVideoModel.from_mock) {
                    media.ugcDetail = ugcFeedVideoModel.ugcDetail;
                }

                // A local entry plays from the upload's output file, used for both the play and
                // download lists and sized from the upload info; otherwise the first cover image
                // gives the video cover and motor_cover_info. With neither, video stays unset and
                // from_local is not assigned.
                if (ugcFeedVideoModel.isLocal) {

                    VideoModel videoModel = new VideoModel();
                    List<String> urlList = new ArrayList<>();
                    urlList.add(ugcFeedVideoModel.videoUploadInfo.getOutputFile());
                    videoModel.setUrlList(urlList);

                    List<String> downloadList = new ArrayList<>();
                    downloadList.add(ugcFeedVideoModel.videoUploadInfo.getOutputFile());
                    videoModel.setDownloadList(downloadList);

                    videoModel.setHeight(ugcFeedVideoModel.videoUploadInfo.getHeight());
                    videoModel.setWidth(ugcFeedVideoModel.videoUploadInfo.getWidth());

                    media.video = videoModel;
                    media.from_local = true;
                } else if (!CollectionUtils.isEmpty(ugcFeedVideoModel.large_image_list)) {

                    // 封面图
                    VideoModel videoModel = new VideoModel();
                    ImageModel coverModel = ugcFeedVideoModel.large_image_list.get(0);
                    videoModel.setCoverModel(coverModel);
                    videoModel.setHeight(coverModel.getHeight());
                    videoModel.setWidth(coverModel.getWidth());

                    media.motor_cover_info = new MotorCoverInfo();
                    media.motor_cover_info.height = coverModel.getHeight();
                    media.motor_cover_info.width = coverModel.getWidth();
                    media.motor_cover_info.url = coverModel.getUri();

                    media.video = videoModel;
                    media.from_local = false;
                }

                // 编号
                media.id = ugcFeedVideoModel.item_id;
                media.group_id = ugcFeedVideoModel.group_id;

                media.localPath = ugcFeedVideoModel.localPath;
                media.garageConfigType = ugcFeedVideoModel.garageConfigType;
                media.garageVideoType = ugcFeedVideoModel.garageVideoType;


                feedItem.setObject(media);
                newList.add(feedItem);
            }
        }

        // Nothing is stored when no new items were built, so a group without a list stays without
        // one.
        if (newList.size() <= 0) {
            return;
        }

        // A missing or empty stored list is replaced by the new list; otherwise the new items are
        // appended in place, so a list obtained earlier from getFeedItems sees them.
        if (CollectionUtils.isEmpty(oldList)) {
            feedItems.put(parentGroupId, newList);
        } else {
            oldList.addAll(newList);
        }
    }

    /**
     * Empties the list in place and keeps the same object; the FeedItem map is not touched, so
     * getFeedItem still finds the cleared items.
     */
    public final void clearFeedItems(long parentGroupId) {
        if (feedItems == null) {
            return;
        }
        List<FeedItem> oldList = feedItems.get(parentGroupId);
        if (oldList != null) {
            oldList.clear();
        }
    }

    /**
     * Makes sure the group has a list and a map, then indexes the given type-3 items by their
     * Media id without adding them to the group's list. A later item with the same id overwrites
     * an earlier one, and type-3 items are cast to Media.
     */
    public final void setFeedItems(long parentGroupId, List<FeedItem> list) {
        if (list == null) {
            return;
        }
        ensureFeedList(parentGroupId);

        FeedItem item;
        Media media;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            if (item != null) {
                ensureFeedMap(parentGroupId);
                if (item.getType() == 3) {
                    media = (Media) item.getObject();
                    if (media != null) {
                        feedItemsById.get(parentGroupId).put(media.id, item);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the group has no FeedItem map; otherwise removes the item from both list
     * and map, the list removal matching by equals and taking the first match.
     */
    public final void removeFeedItem(long parentGroupId, long feedItemId) {
        if (!hasFeedItems(parentGroupId)) {
            return;
        }
        // Creates the list when only the map exists, so the list removal below does not meet null.
        ensureFeedList(parentGroupId);
        FeedItem item = feedItemsById.get(parentGroupId).get(feedItemId);
        if (item != null) {
            feedItems.get(parentGroupId).remove(item);
            feedItemsById.get(parentGroupId).remove(feedItemId);
        }
    }

    /**
     * Stores the item only when no non-null item is already under that id, so an existing entry is
     * kept; the group's list is not changed.
     */
    public final void putFeedItem(long parentGroupId, long feedItemId, FeedItem feedItem) {
        ensureFeedMap(parentGroupId);
        if (!feedItemsById.get(parentGroupId).containsKey(feedItemId)
                || feedItemsById.get(parentGroupId).get(feedItemId) == null) {
            feedItemsById.get(parentGroupId).put(feedItemId, feedItem);
        }
    }

    /**
     * Returns null when the group has no map or the id is unknown.
     */
    public final FeedItem getFeedItem(long parentGroupId, long feedItemId) {
        if (!hasFeedItems(parentGroupId)) {
            return null;
        }
        return feedItemsById.get(parentGroupId).get(feedItemId);
    }

    /**
     * Returns the stored list itself, so changes made through it change the cache.
     */
    public final List<FeedItem> getFeedItems(long parentGroupId) {
        return feedItems.get(parentGroupId);
    }

    public final Extra getExtra(long parentGroupId) {
        return extras.get(parentGroupId);
    }

    /**
     * Gives -1 when the group has no list or the item is not in it; matching uses equals.
     */
    public final int indexOfFeedItem(long parentGroupId, FeedItem feedItem) {
        if (feedItems.get(parentGroupId) == null) {
            return -1;
        }
        return feedItems.get(parentGroupId).indexOf(feedItem);
    }

    /**
     * True only when a non-null map exists for the group.
     */
    private boolean hasFeedItems(long parentGroupId) {
        return feedItemsById.containsKey(parentGroupId)
                && feedItemsById.get(parentGroupId) != null;
    }

    /**
     * Creates a missing list, then makes sure the map exists too, so callers can use both without
     * null checks.
     */
    private void ensureFeedList(long parentGroupId) {
        if (!feedItems.containsKey(parentGroupId) || feedItems.get(parentGroupId) == null) {
            List<FeedItem> list = new ArrayList<>();
            feedItems.put(parentGroupId, list);
        }
        ensureFeedMap(parentGroupId);
    }

    private void ensureFeedMap(long parentGroupId) {
        if (!feedItemsById.containsKey(parentGroupId) || feedItemsById.get(parentGroupId) == null) {
            Map<Long, FeedItem> map = new HashMap<>();
            feedItemsById.put(parentGroupId, map);
        }
    }

}
