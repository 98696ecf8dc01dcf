/*
 * Model for a related-video card that expands related_articles into ad and video child rows,
 * tracks impressions for them and reports ad send events. initImpression lazily creates a
 * ThreadImpressionManager and an ImpressionGroup keyed by group id and block name. The resume and
 * pause methods forward to that manager, and packImpressionOnDestory hands its consumed items to
 * the global list callback. The constructor registers a pack-impressions listener with that same
 * callback, and unregisterPackImpressionCallback removes it. getSimpleDataBuilder caps the child
 * rows at showmore_cnt entries.
 */
package com.ss.android.globalcard.simplemodel;

import android.text.TextUtils;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.adnroid.event.ShowEvent;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.holder.RelatedVideoContainerItem;
import com.ss.android.globalcard.impression.ThreadImpressionManager;
import com.ss.android.impression.OnPackImpressionsListener;
import com.ss.android.impression.Impression;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RelatedVideoContainerModel extends FeedBaseModel {

    public String mParentLogPb;
    public int currentClkPosition;
    public int showmore_cnt;
    public String title;
    public String block_name;
    //相关视频卡片的groupId
    public String mRelatedGroupId;

    public List<RelatedArticlesBean> related_articles;

    public boolean clickShowMore = false;

    /**
     * Stays null until initImpression runs. Every method here that uses it, except the getter,
     * checks for null first, so impression calls made before init do nothing.
     */
    ThreadImpressionManager impressionManager;

    private ImpressionGroup impressionGroup;

    /**
     * Read by the impression group's getListType on each call, so a value set after initImpression
     * still takes effect.
     */
    int IMPRESSION_LIST_TYPE = 8;

    /**
     * Can be called repeatedly: each object is created only while still null, so an existing
     * manager and what it has recorded are kept.
     */
    public void initImpression() {
        if (impressionManager == null) {
            impressionManager = new ThreadImpressionManager();
        }

        if (impressionGroup == null) {
            impressionGroup = new ImpressionGroup() {
                @Override
                public int getListType() {
                    return IMPRESSION_LIST_TYPE;
                }

                @Override
                public String getKeyName() {
                    // Built on every call from the current fields. Group id "123" and block
                    // "videos" give "123_videos", and an unset field appears as "null" through
                    // string concatenation.
                    return mRelatedGroupId + "_" + block_name;
                }

                @Override
                public JSONObject getExtra() {
                    JSONObject extra = new JSONObject();
                    // A failed put is printed and the partly filled object is still returned.
                    try {
                        extra.put("content_type", "pgc_video");
                        extra.put("related_card_name", block_name);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    return extra;
                }
            };
        }
    }

    public ThreadImpressionManager getImpressionManager() {
        return impressionManager;
    }

    public ImpressionGroup getImpressionGroup() {
        return impressionGroup;
    }

    public void resumeImpression() {
        if (impressionManager != null) {
            impressionManager.resumeAll();
        }
    }

    public void pauseImpression() {
        if (impressionManager != null) {
            impressionManager.pauseAll();
        }
    }

    public void packImpressionOnDestory() {
        if (impressionManager != null) {
            // Without a prior initImpression there is no manager and nothing is handed to the list
            // callback.
            GlobalCardModuleCallbacks.getListCallback().onListLoaded(impressionManager.consumeItems());
        }
    }

    /**
     * Called through the list callback when impressions are packed. With clearAllData it returns
     * consumeItems, otherwise getItems. Before initImpression it returns null.
     */
    private OnPackImpressionsListener mOnPackImpressionsCallback = new OnPackImpressionsListener() {
        @Override
        public List<Impression> onPackImpressions(long currentTime, boolean clearAllData) {
            if (impressionManager != null) {
                if (clearAllData) {
                    return impressionManager.consumeItems();
                } else {
                    return impressionManager.getItems();
                }
            }
            return null;
        }

    };

    /**
     * Each instance is added to the global list callback's pack listeners as soon as it is
     * constructed, so this pairs with unregisterPackImpressionCallback.
     */
    public RelatedVideoContainerModel() {
        registerPackImpressionCallback();
    }

    private void registerPackImpressionCallback() {
        // Field initializers run before the constructor body, so when this is reached from the
        // constructor the listener is already set.
        if (mOnPackImpressionsCallback != null) {
            GlobalCardModuleCallbacks.getListCallback().addPackImpressionCallback(mOnPackImpressionsCallback);
        }
    }

    public void unregisterPackImpressionCallback() {
        if (mOnPackImpressionsCallback != null) {
            GlobalCardModuleCallbacks.getListCallback().removePackImpressionCallback(mOnPackImpressionsCallback);
        }
    }

    @Override
    public SimpleItem createItem(boolean isCompact) {
        return new RelatedVideoContainerItem(this, isCompact);
    }

    public void setRelatedGroupId(String mRelatedGroupId) {
        this.mRelatedGroupId = mRelatedGroupId;
    }

    public void setLogPb(String logPb) {
        mParentLogPb = logPb;
    }

    /**
     * cell_type values that getSimpleDataBuilder and tryReportAdSendEvent match against; entries
     * of any other type are skipped.
     */
    int CELL_AD_ITEM = 101;
    int CELL_VIDEO_ITEM = 100;

    /**
     * Only passed on to ad children in getSimpleDataBuilder; video children do not receive it.
     */
    private int mVideoHeight;

    public void setVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    public RecyclerItemStore getSimpleDataBuilder() {
        RecyclerItemStore store = new RecyclerItemStore();
        if (related_articles == null || related_articles.isEmpty()) {
            return store;
        }
        List<SimpleModel> items = new ArrayList<>();
        for (int i = 0; i < related_articles.size(); i++) {
            // showmore_cnt caps the entries examined, and skipped types count toward it. With five
            // entries and showmore_cnt 3, only indices 0 to 2 are looked at; a value of 0 or less
            // gives an empty store.
            if (i >= showmore_cnt) {
                break;
            }
            RelatedArticlesBean bean = related_articles.get(i);
            // Ad children get this container, the group id, the feed type and the video height,
            // while video children get only the feed type.
            if (bean.cell_type == CELL_AD_ITEM) {
                RelatedAdModel model = new RelatedAdModel(this, bean);
                model.setRelatedGroupId(mRelatedGroupId);
                model.setFeedType(getFeedType());
                model.setVideoHeight(mVideoHeight);
                items.add(model);
            } else if (bean.cell_type == CELL_VIDEO_ITEM) {
                RelatedVideoModel model = new RelatedVideoModel(bean);
                model.setFeedType(this.getFeedType());
                items.add(model);
            }
        }
        store.addItems(items);
        return store;
    }

    /**
     * Walks every entry, not only the first showmore_cnt. It fires one send event per ad entry
     * whose non-empty raw ad data parses to a non-null AutoSpreadBean; parse failures are skipped
     * silently.
     */
    public void tryReportAdSendEvent() {
        if (CollectionUtils.isEmpty(related_articles)) {
            return;
        }
        for (RelatedVideoContainerModel.RelatedArticlesBean bean : related_articles) {
            if (bean != null && bean.cell_type == CELL_AD_ITEM && bean.ad_cell != null && !TextUtils.isEmpty(bean.ad_cell.raw_ad_data_str)) {
                AutoSpreadBean autoSpreadBean = null;
                try {
                    autoSpreadBean = JsonHelper.getInstance().fromJson(bean.ad_cell.raw_ad_data_str, AutoSpreadBean.class);
                } catch (Exception e) {
                }
                if (autoSpreadBean != null) {
                    new ShowEvent()
                            .page_id(GlobalStatManager.getCurPageId())
                            .obj_id("ad_related_video_list_send")
                            .addSingleParam("is_ad", AdStats.isAd(autoSpreadBean))
                            .addSingleParam("ad_id", AdStats.getAdId(autoSpreadBean))
                            .addSingleParam("ad_req_id", AdStats.getReqId(autoSpreadBean))
                            .addSingleParam("ad_target_url", AdStats.getTargetUrl(autoSpreadBean))
                            .addSingleParam("log_extra", AdStats.getLogExtra(autoSpreadBean))
                            .addSingleParam("ad_material_id", AdStats.getMaterialId(autoSpreadBean))
                            .group_id(mRelatedGroupId)
                            .addSingleParam("content_type", "pgc_video")
                            .demand_id("102331")
                            .report();

                }
            }
        }
    }

    /**
     * Bean filled from JSON whose field names follow the keys; cell_type decides whether ad_cell
     * or group_cell is read. log_pbX is read from the "log_pb" key.
     */
    public static class RelatedArticlesBean {
        public AdCellBean ad_cell;
        public GroupCellBean group_cell;
        public int cell_type;

        public static class AdCellBean {
            public String raw_ad_data_str;
        }

        public static class GroupCellBean {
            public long group_id;
            public long item_id;
            public int aggr_type;
            public String title;
            public String abstract_content;
            public int video_duration;
            public int read_count;
            public String source;
            public String article_url;
            public VideoDetailInfoBean video_detail_info;
            @SerializedName("log_pb")
            public LogPbBean log_pbX;
            public List<ImageListBean> image_list;

            public static class VideoDetailInfoBean {
                public String video_id;
                public DetailVideoLargeImageBean detail_video_large_image;
                public int group_flags;

                public static class DetailVideoLargeImageBean {
                    public String url;
                    public int width;
                    public int height;
                }
            }

            public static class LogPbBean {
            }

            public static class ImageListBean {
                public String url;
            }
        }
    }

}
