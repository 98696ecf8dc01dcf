/*
 * Holds a carousel banner card for the feed and reports show events for its items. The adapter is
 * built from this model, and reportShowEvent is called with each newly shown index. That method
 * ends the timed show of the previous ad item and then reports the new item. eventPosition and
 * bannerShowStart are shared state: the tryReport methods act on the item at eventPosition and
 * either start or stop the show timer that bannerShowStart holds.
 */
package com.ss.android.article.base.feature.feed.simplemodel;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.feed.bean.BannerItemBean;
import com.ss.android.article.base.feature.feed.bean.BannerRawAdDataBean;
import com.ss.android.article.base.feature.feed.bean.FeedBannerCardContentBean;
import com.ss.android.article.base.feature.feed.simpleitem.old.FeedTopBannerAdapter;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;
import com.ss.android.globalcard.simplemodel.FeedCardBasicModel;

public class FeedTopBannerModel extends FeedCardBasicModel {

    public FeedBannerCardContentBean card_content;
    public int card_id;

    /**
     * Time in milliseconds when the current ad item's show was reported. A value of 0 means no
     * show is being timed, so any positive value marks a show in progress.
     */
    private long bannerShowStart;

    public FeedTopBannerModel() {
    }

    /**
     * Index of the item last passed to reportShowEvent, or -1 before any call. The tryReport
     * methods read it to find the current item.
     */
    private int eventPosition = -1;
    /**
     * Index that eventPosition held before its latest change, used to end the previous ad's show.
     */
    private int eventPrePosition = -1;

    public transient boolean mHasAttached;

    @Override
    public SimpleItem createItem(boolean isPreLoad) {
        return new FeedTopBannerAdapter(this, isPreLoad);
    }

    /**
     * True only when the card has at least one item in its list.
     */
    public boolean isDataAvailable() {
        return card_content != null && card_content.list != null && card_content.list.size() != 0;
    }

    /**
     * The rank argument is sent as "rank" in the events, and increEventPos is the index of the
     * item now shown.
     */
    public void reportShowEvent(int rank, int increEventPos) {

        // Repeated calls for the same index are ignored, so one item gets only one show per
        // change.
        if (increEventPos == eventPosition) {
            return;
        }

        // Both positions are updated before the bounds check. An out-of-range index still replaces
        // eventPosition but reports nothing.
        eventPrePosition = eventPosition;
        eventPosition = increEventPos;
        if (card_content != null && !CollectionUtils.isEmpty(card_content.list) && increEventPos >= 0 && increEventPos < card_content.list.size()) {

            // Item shown at t=1000 and moved away at t=4000 sends a show-over with a duration of
            // 3000. The duration is measured only when the previous item is an ad with raw data.
            if (eventPrePosition >= 0 && eventPrePosition < card_content.list.size()) {
                BannerItemBean bean = card_content.list.get(eventPrePosition);
                if (bean != null && bean.isAdType() && bean.raw_ad_data != null) {
                    long showDuration = 0;
                    if (bannerShowStart > 0) {
                        showDuration = System.currentTimeMillis() - bannerShowStart;
                        bannerShowStart = 0;
                    }
                    // With no running timer the duration stays 0, and no show-over event is sent.
                    if (showDuration != 0) {
                        AdStats adStats = new AdStats(bean.raw_ad_data.id, bean.raw_ad_data.log_extra);
                        adStats.setPosition("" + eventPrePosition);
                        adStats.setSubTab(GlobalStatManager.getCurSubTab());

                        adStats.sendShowOverEvent(showDuration);

                    }
                }
            }

            BannerItemBean bean = card_content.list.get(increEventPos);
            // A null item ends the call, so no new timer starts.
            if (bean == null) {
                return;
            }
            // An ad item without raw data sends no event at all.
            if (bean.isAdType()) {
                if (bean.raw_ad_data != null) {

                    AdStats adStats = new AdStats(bean.raw_ad_data.id, bean.raw_ad_data.log_extra);
                    adStats.setPosition(String.valueOf(increEventPos));
                    adStats.setSubTab(GlobalStatManager.getCurSubTab());
                    adStats.sendShowEvent();

                    new EventShow()
                            .obj_id("carousel_banner")
                            .page_id(getPageId())
                            .sub_tab(getSubTab())
                            .addSingleParam("material_url", bean.raw_ad_data.getImageUrl())
                            .addSingleParam("card_id", id)
                            .addSingleParam("item_rank", String.valueOf(increEventPos))
                            .addSingleParam("rank", String.valueOf(rank))
                            .addSingleParam("ad_req_id", AdStats.parseReqId(bean.raw_ad_data.log_extra))
                            .addSingleParam("is_ad", "1")
                            .addSingleParam("ad_id", "" + bean.raw_ad_data.id)
                            .addSingleParam("ad_target_url", AdStats.resolveUrl(bean.raw_ad_data.open_url, bean.raw_ad_data.web_url))
                            .addSingleParam("ad_material_id", "")
                            .addSingleParam("log_extra", bean.raw_ad_data.log_extra)
                            .demand_id("101490")
                            .report();

                    AdStats.trackUrls(bean.raw_ad_data.track_url_list, BaseApplication.getApplication());

                    // Starts timing this ad. The timer is read when the next index arrives or when
                    // tryReportAdShowOverEvent runs.
                    bannerShowStart = System.currentTimeMillis();
                    return;
                }
            } else {
                // Non-ad items send only the feed show event, using the item's gid as material_id,
                // and they start no timer.
                String img_url = bean.img_url;
                String gid = bean.gid;
                new EventShow()
                        .page_id(GlobalStatManager.getCurPageId())
                        .obj_id("carousel_banner")
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .addSingleParam("material_url", img_url)
                        .addSingleParam("material_id", gid)
                        .addSingleParam("card_id", id)
                        .addSingleParam("item_rank", String.valueOf(increEventPos))
                        .addSingleParam("rank", String.valueOf(rank))
                        .demand_id("101490")
                        .report();
            }
        }
    }

    /**
     * Sends the ad show events again for the item at eventPosition, using the model's rank field
     * rather than a parameter, and restarts the show timer. Nothing happens if that item is not an
     * ad with raw data.
     */
    public void tryReportAdShowEvent() {
        BannerRawAdDataBean adDataBean = getCurrentRawAdBean();
        if (adDataBean == null) {
            return;
        }

        AdStats adStats = new AdStats(adDataBean.id, adDataBean.log_extra);
        adStats.setPosition("" + eventPosition);
        adStats.setSubTab(GlobalStatManager.getCurSubTab());
        adStats.sendShowEvent();

        new EventShow()
                .obj_id("carousel_banner")
                .page_id(getPageId())
                .sub_tab(getSubTab())
                .addSingleParam("material_url", adDataBean.getImageUrl())
                .addSingleParam("material_id", "")
                .addSingleParam("card_id", id)
                .addSingleParam("item_rank", "" + eventPosition)
                .addSingleParam("rank", "" + rank)
                .addSingleParam("ad_req_id", AdStats.parseReqId(adDataBean.log_extra))
                .addSingleParam("is_ad", "1")
                .addSingleParam("ad_id", "" + adDataBean.id)
                .addSingleParam("ad_target_url", AdStats.resolveUrl(adDataBean.open_url, adDataBean.web_url))
                .addSingleParam("ad_material_id", "")
                .addSingleParam("log_extra", adDataBean.log_extra)
                .demand_id("101490")
                .report();
        AdStats.trackUrls(adDataBean.track_url_list, BaseApplication.getApplication());

        bannerShowStart = System.currentTimeMillis();
    }

    /**
     * Ends the show of the current ad item. Unlike reportShowEvent, it sends the show-over even
     * when the duration is 0.
     */
    public void tryReportAdShowOverEvent() {
        BannerRawAdDataBean adDataBean = getCurrentRawAdBean();
        if (adDataBean == null) {
            return;
        }

        long showDuration = 0;
        // The timer is cleared so that a second call reports 0 instead of counting the same time
        // twice.
        if (bannerShowStart > 0) {
            showDuration = System.currentTimeMillis() - bannerShowStart;
            bannerShowStart = 0;
        }

        AdStats adStats = new AdStats(adDataBean.id, adDataBean.log_extra);
        adStats.setPosition("" + eventPosition);
        adStats.setSubTab(GlobalStatManager.getCurSubTab());
        adStats.sendShowOverEvent(showDuration);
    }

    /**
     * Gives the raw ad data of the item at eventPosition. It returns null when the list is empty,
     * the index is out of range, or the item is null or not an ad.
     */
    private BannerRawAdDataBean getCurrentRawAdBean() {
        if (card_content == null || CollectionUtils.isEmpty(card_content.list) || eventPosition < 0 || eventPosition >= card_content.list.size()) {
            return null;
        }
        BannerItemBean bean = card_content.list.get(eventPosition);
        return bean != null && bean.isAdType() ? bean.raw_ad_data : null;
    }

    /**
     * Sends one "carousel_banner_send" event for each ad item that has raw data, with item_rank
     * set to its list index. It does not touch the show timer or the positions.
     */
    public void tryReportAdSendEvent() {
        if (card_content == null || CollectionUtils.isEmpty(card_content.list)) {
            return;
        }
        for (int i = 0; i < card_content.list.size(); i++) {
            BannerItemBean bean = card_content.list.get(i);
            if (bean != null && bean.isAdType() && bean.raw_ad_data != null) {
                new EventShow()
                        .obj_id("carousel_banner_send")
                        .page_id(getPageId())
                        .sub_tab(getSubTab())
                        .addSingleParam("material_url", bean.getImageUrl())
                        .addSingleParam("card_id", id)
                        .addSingleParam("item_rank", String.valueOf(i))
                        .addSingleParam("rank", "" + rank)
                        .addSingleParam("ad_req_id", AdStats.parseReqId((bean.raw_ad_data.log_extra)))
                        .addSingleParam("is_ad", "1")
                        .addSingleParam("ad_id", "" + bean.raw_ad_data.id)
                        .addSingleParam("ad_target_url", AdStats.resolveUrl(bean.raw_ad_data.open_url, bean.raw_ad_data.web_url))
                        .addSingleParam("ad_material_id", "")
                        .addSingleParam("log_extra", bean.raw_ad_data.log_extra)
                        .demand_id("101490")
                        .report();
            }
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FeedTopBannerModel that = (FeedTopBannerModel) o;

        if (card_id != that.card_id) {
            return false;
        }
        // eventPosition takes part in equality, so two copies of one card differ once their shown
        // index differs.
        if (eventPosition != that.eventPosition) {
            return false;
        }
        return card_content != null ? card_content.equals(that.card_content) : that.card_content == null;
    }

    /**
     * Uses the same three fields as equals, which keeps equal models hashing the same.
     */
    @Override
    public int hashCode() {
        int result = card_content != null ? card_content.hashCode() : 0;
        result = 31 * result + card_id;
        result = 31 * result + eventPosition;
        return result;
    }

    /**
     * Unlike equals, this ignores eventPosition: only card_id and card_content decide the change.
     * A null or other model type counts as changed.
     */
    @Override
    public boolean isDataChanged(FeedBaseModel that) {
        if (that == null || !(that instanceof FeedTopBannerModel)) {
            return true;
        }

        FeedTopBannerModel thatModel = (FeedTopBannerModel) that;
        if (card_id != thatModel.card_id) {
            return true;
        } else {
            if (card_content == null) {
                return thatModel.card_content != null;
            } else {
                return !card_content.equals(thatModel.card_content);
            }
        }
    }
}
