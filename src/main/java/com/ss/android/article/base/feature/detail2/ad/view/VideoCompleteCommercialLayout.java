/*
 * End-of-video ad card showing a cover image, a title and a button. bindData checks an
 * AdStyleInfo, fills the views and leaves the card hidden. showAd then makes it visible and
 * reports an exposure, but only if the last bind passed its checks; reset clears that flag. A tap
 * on the card or the button goes through AdStats when spread data is present, and otherwise opens
 * a plain jump URL and reports a click. Whenever the view turns visible with spread data,
 * onVisibilityChanged reports an ad show and saves the spread.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.detail.model.AdStyleInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.auto.router.SchemaRouter;

/**
 * @Description 视频视频片尾样式
 */
public class VideoCompleteCommercialLayout extends FrameLayout implements View.OnClickListener {
    private SimpleDraweeView coverImage;
    private TextView titleView;
    private TextView buttonView;
    /**
     * True only after a bindData call passed validation; showAd refuses to show while it is false.
     */
    private boolean bound = false;
    private Context context;
    private AdStyleInfo adStyleInfo;
    private Article article;
    private RelativeLayout clickArea;

    public VideoCompleteCommercialLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoCompleteCommercialLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The ids looked up next must exist in this inflated layout, or the listener calls below
        // fail.
        inflate(context, R.layout.ro, this);
        coverImage = findViewById(R.id.a50);
        titleView = findViewById(R.id.a4y);
        buttonView = findViewById(R.id.arz);
        clickArea = findViewById(R.id.ary);
        // Button and card area share onClick, which tells them apart by view id.
        buttonView.setOnClickListener(this);
        clickArea.setOnClickListener(this);
    }

    /**
     * Returns false and shows nothing when no valid data is bound. Otherwise it shows the view and
     * reports an exposure with title, image and pic_dump_url, using empty strings for missing
     * fields. Turning the view visible can also fire onVisibilityChanged, which reports the ad
     * show when spread data exists.
     */
    public final boolean showAd() {
        if (!bound) {
            return false;
        }
        setVisibility(VISIBLE);
        String curGroupId = "";
        String adTitle = "";
        String adImgUrl = "";
        String adUrl = "";
        // An article is kept from an earlier bind if later binds pass null, so the group id may
        // come from that earlier article.
        if (article != null) {
            curGroupId = String.valueOf(article.getGroupId());
        }
        if (adStyleInfo != null) {
            adTitle = TextUtils.isEmpty(adStyleInfo.title) ? "" : adStyleInfo.title;
            adImgUrl = TextUtils.isEmpty(adStyleInfo.pic_url) ? "" : adStyleInfo.pic_url;
            adUrl = TextUtils.isEmpty(adStyleInfo.pic_dump_url) ? "" : adStyleInfo.pic_dump_url;
        }
        new EventShow()
                .obj_id("ad_video_over_dealer_card")
                .page_id(GlobalStatManager.getCurPageId())
                .group_id(TextUtils.isEmpty(curGroupId) ? "" : curGroupId)
                .obj_text(adTitle)
                .addSingleParam("material_url", adImgUrl)
                .addSingleParam("target_url", adUrl)
                .addSingleParam("content_type", "pgc_video")
                .report();
        return true;
    }

    /**
     * Clears only the flag; the view's visibility and bound data stay, and showAd returns false
     * until the next successful bindData.
     */
    public final void reset() {
        bound = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // On the card area, spread data takes priority over pic_dump_url; with neither present the
        // tap does nothing.
        if (id == R.id.ary) {
            if (adStyleInfo != null && adStyleInfo.raw_spread_data != null) {
                //广告
                AdStats.handleAdClick(context, adStyleInfo.raw_spread_data);
                reportPasterClick();
                AdStats.removeSpread(adStyleInfo.raw_spread_data);
            } else if (adStyleInfo != null && !TextUtils.isEmpty(adStyleInfo.pic_dump_url)) {
                SchemaRouter.open(context, adStyleInfo.pic_dump_url, null, null);
                reportClick("ad_video_over_dealer_card",
                        "car",
                        adStyleInfo.pic_dump_url);
            }
        } else if (id == R.id.arz) {
            // The button follows the same spread path; otherwise it opens btn_dump_url and reports
            // the enquiry event with position "dealer".
            if (adStyleInfo != null && adStyleInfo.raw_spread_data != null) {
                AdStats.handleAdClick(context, adStyleInfo.raw_spread_data);
                reportPasterClick();
                AdStats.removeSpread(adStyleInfo.raw_spread_data);
            } else if (adStyleInfo != null && !TextUtils.isEmpty(adStyleInfo.btn_dump_url)) {
                SchemaRouter.open(context, adStyleInfo.btn_dump_url, null, null);
                reportClick("ad_video_over_dealer_card_enquiry",
                        "dealer",
                        adStyleInfo.btn_dump_url);
            }
        }
    }

    /**
     * Reports a plain, non-spread click; target is the URL just opened and fills target_url, while
     * title and image come from the bound info, empty when missing.
     */
    private void reportClick(String objId, String clkPosition, String target) {
        String curGroupId = "";
        String adTitle = "";
        String adImgUrl = "";
        String adUrl = target;
        if (article != null) {
            curGroupId = String.valueOf(article.getGroupId());
        }
        if (adStyleInfo != null) {
            adTitle = TextUtils.isEmpty(adStyleInfo.title) ? "" : adStyleInfo.title;
            adImgUrl = TextUtils.isEmpty(adStyleInfo.pic_url) ? "" : adStyleInfo.pic_url;
        }
        new EventClick()
                .page_id(GlobalStatManager.getCurPageId())
                .obj_id(objId)
                .group_id(curGroupId)
                .obj_text(adTitle)
                .addSingleParam("material_url", adImgUrl)
                .addSingleParam("target_url", adUrl)
                .addSingleParam("clk_position", clkPosition)
                .addSingleParam("content_type", "pgc_video")
                .report();
    }

    /**
     * Hides the view and clears bound first, so a failed bind leaves nothing that showAd can
     * display. Title, btn_name and pic_url must all be non-empty. On an early return, the previous
     * adStyleInfo and article stay in the fields, but bound stays false.
     */
    public final void bindData(AdStyleInfo adStyleInfo, Article article) {
        setVisibility(GONE);
        bound = false;
        if (adStyleInfo == null) {
            return;
        }
        //数据容错
        if (TextUtils.isEmpty(adStyleInfo.title) ||
                TextUtils.isEmpty(adStyleInfo.btn_name) ||
                TextUtils.isEmpty(adStyleInfo.pic_url)
        ) {
            return;
        }
        this.adStyleInfo = adStyleInfo;
        // A null article keeps whichever article was bound before.
        if (article != null) {
            this.article = article;
        }

        if (!TextUtils.isEmpty(adStyleInfo.title)) {
            UiUtils.setTextSafe(titleView, adStyleInfo.title);
        }
        if (!TextUtils.isEmpty(adStyleInfo.btn_name)) {
            UiUtils.setTextSafe(buttonView, adStyleInfo.btn_name);
        }
        if (!TextUtils.isEmpty(adStyleInfo.pic_url)) {
            FrescoUtils.loadImage(coverImage, adStyleInfo.pic_url);
        }
        // Set last, so only a bind that filled every view can be shown.
        bound = true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE && adStyleInfo != null && adStyleInfo.raw_spread_data != null) {
            //广告pick
            if (adStyleInfo != null) {
                new EventShow()
                        .obj_id("ad_video_over_paster")
                        .demand_id("104084")
                        .log_pb(article != null ? article.mLogPb : "")
                        .group_id(article != null ? "" + article.mGroupId : "")
                        .page_id(GlobalStatManager.getCurPageId())
                        .addSingleParam("video_id", article != null ? article.mVid : "")
                        .sub_tab(GlobalStatManager.getCurSubTab())
                        .addSingleParam("ad_id", AdStats.getAdId(adStyleInfo.raw_spread_data))
                        .addSingleParam("ad_req_id", AdStats.getReqId(adStyleInfo.raw_spread_data))
                        .addSingleParam("log_extra", AdStats.getLogExtra(adStyleInfo.raw_spread_data))
                        .addSingleParam("ad_target_url", AdStats.getTargetUrl(adStyleInfo.raw_spread_data))
                        .addSingleParam("is_ad", "1")
                        .report();
            }
            AdStats.saveSpread(adStyleInfo.raw_spread_data);
        }
    }

    /**
     * Click counterpart of the ad show in onVisibilityChanged, with the same fields; onClick calls
     * it only in the spread-data branches.
     */
    private void reportPasterClick() {
        if (adStyleInfo == null) {
            return;
        }
        new EventClick()
                .obj_id("ad_video_over_paster")
                .demand_id("104084")
                .log_pb(article != null ? article.mLogPb : "")
                .group_id(article != null ? "" + article.mGroupId : "")
                .page_id(GlobalStatManager.getCurPageId())
                .addSingleParam("video_id", article != null ? article.mVid : "")
                .sub_tab(GlobalStatManager.getCurSubTab())
                .addSingleParam("ad_id", AdStats.getAdId(adStyleInfo.raw_spread_data))
                .addSingleParam("ad_req_id", AdStats.getReqId(adStyleInfo.raw_spread_data))
                .addSingleParam("log_extra", AdStats.getLogExtra(adStyleInfo.raw_spread_data))
                .addSingleParam("ad_target_url", AdStats.getTargetUrl(adStyleInfo.raw_spread_data))
                .addSingleParam("is_ad", "1")
                .report();
    }

}
