/*
 * Handles clicks and dislikes for the banner ad at the bottom of an article, using the spread bean
 * and display given at construction. A click sends a click event and click tracking URLs, then
 * opens the ad through AdStats. A dislike hides the banner, posts its height on the event bus, and
 * then marks the ad disliked and sends a dislike event. Both paths need info and raw_spread_data
 * to be present before they report anything.
 */
package com.ss.android.article.base.feature.detail2.ad.spread;

import android.content.Context;

import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.article.base.autocomment.holder.IntBox;
import com.ss.android.article.base.feature.detail.model.ArticleDetailSpreadBean;
import com.ss.android.article.base.feature.detail2.spread.SpreadDisplay;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventDisLike;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.messagebus.EventBus;

public final class SpreadBannerPresenter
{
  private Context context;
  private ArticleDetailSpreadBean spreadBean;
  private SpreadDisplay spreadLayout;
  
  public SpreadBannerPresenter(Context paramContext, ArticleDetailSpreadBean paramArticleDetailSpreadBean, SpreadDisplay paramSpreadDisplay)
  {
    this.context = paramContext;
    this.spreadBean = paramArticleDetailSpreadBean;
    this.spreadLayout = paramSpreadDisplay;
  }
  
  public final void onAdClick()
  {
    // Without the raw ad data a click is ignored entirely: no event, no tracking and no
    // navigation.
    if ((this.spreadBean == null) || (this.spreadBean.info == null) || (this.spreadBean.info.raw_spread_data == null)) {
      return;
    }
    ArticleDetailSpreadBean.InfoBean localInfoBean = this.spreadBean.info;
    AutoSpreadBean localAutoSpreadBean = this.spreadBean.info.raw_spread_data;
    // The event carries the ad fields read from the raw data plus the bean's content type and
    // group id.
    new EventClick().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_article_buttom_banner").addSingleParam("content_type", this.spreadBean.mContentType).addSingleParam("is_ad", AdStats.isAd(localAutoSpreadBean)).addSingleParam("ad_id", AdStats.getAdId(localAutoSpreadBean)).addSingleParam("ad_req_id", AdStats.getReqId(localAutoSpreadBean)).addSingleParam("ad_target_url", AdStats.getTargetUrl(localAutoSpreadBean)).addSingleParam("log_extra", AdStats.getLogExtra(localAutoSpreadBean)).addSingleParam("ad_material_id", AdStats.getMaterialId(localAutoSpreadBean)).demand_id("102331").group_id(this.spreadBean.mGroupId).report();
    // The true flag marks these as click tracking URLs, unlike exposure sends elsewhere, which
    // pass false.
    AdStats.sendOrCacheUrls(localAutoSpreadBean.click_track_url_list, this.context, true);
    // The open URL from info is copied onto the raw data before handleAdClick, so the click
    // handler sees that URL; the copy stays on the shared bean.
    localAutoSpreadBean.open_url = localInfoBean.open_url;
    AdStats.handleAdClick(this.context, this.spreadBean.info.raw_spread_data);
  }
  
  public final void onDislike()
  {
    if (this.spreadLayout != null)
    {
      // Hiding and posting the height happen even when the bean lacks ad data; only the reporting
      // below needs it.
      this.spreadLayout.hide();
      // The posted value is the height read after hide has run.
      EventBus.post(new IntBox(this.spreadLayout.getSpreadLayoutHeight()));
      // Missing ad data stops here, after the banner is already hidden.
      if ((this.spreadBean == null) || (this.spreadBean.info == null) || (this.spreadBean.info.raw_spread_data == null)) {
        return;
      }
      AutoSpreadBean localAutoSpreadBean = this.spreadBean.info.raw_spread_data;
      // The ad is marked disliked before the dislike event is sent.
      AdStats.dislikeAd(localAutoSpreadBean);
      new EventDisLike().page_id(GlobalStatManager.getCurPageId()).obj_id("ad_article_buttom_banner").addSingleParam("is_ad", AdStats.isAd(localAutoSpreadBean)).addSingleParam("ad_id", AdStats.getAdId(localAutoSpreadBean)).addSingleParam("log_extra", AdStats.getLogExtra(localAutoSpreadBean)).addSingleParam("ad_material_id", AdStats.getMaterialId(localAutoSpreadBean)).addSingleParam("ad_target_url", AdStats.getTargetUrl(localAutoSpreadBean)).addSingleParam("ad_req_id", AdStats.getReqId(localAutoSpreadBean)).addSingleParam("content_type", this.spreadBean.mContentType).addSingleParam("req_id", this.spreadBean.mReqId).addSingleParam("group_id", this.spreadBean.mGroupId).demand_id("102331").group_id(this.spreadBean.mGroupId).report();
    }
  }
}
