/*
 * Pause-time ad card shown over a video, built from the first entry of a VideoShoppingGuideInfo
 * stop-ad list. bindData hides the card, loads cover, name and price, wires the click listeners
 * and records how many times the card may be shown. show then displays it, reports an exposure and
 * uses up one of those showings. Close and play taps go to separate listeners that read this
 * layout's stopAd, video fields and PlayButtonListener, which the host sets through
 * setOnPlayBtnClickListener.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo;
import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo.StopAdBean;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;

import java.util.HashMap;
import java.util.List;

public class VideoPauseAdLayout extends FrameLayout {
    private SimpleDraweeView coverImage;
    private TextView seriesNameView;
    private TextView priceView;
    private TextView enquiryView;
    private ImageView closeButton;
    private LinearLayout playArea;
    private RelativeLayout coverContainer;

    private boolean bound = false;
    /**
     * Package-private so the close listener can read series data; it is set only by a bindData
     * call that succeeds.
     */
    StopAdBean stopAd;
    private Article article;

    public VideoPauseAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bj, this);
        // Being clickable, the card consumes touches on its area instead of passing them to views
        // beneath.
        setClickable(true);

        seriesNameView = findViewById(R.id.mb);
        priceView = findViewById(R.id.mc);
        coverImage = findViewById(R.id.ma);
        coverContainer = findViewById(R.id.mg);
        enquiryView = findViewById(R.id.md);
        closeButton = findViewById(R.id.mh);
        playArea = findViewById(R.id.mi);

        closeButton.setOnClickListener(new PauseAdCloseListener(this));
        playArea.setOnClickListener(new PauseAdPlayListener(this));
    }

    /**
     * PGC user id as text, or empty when there is no article or no user.
     */
    final String getMediaId() {
        if (article == null) {
            return "";
        }
        if (article.mPgcUser == null) {
            return "";
        }
        return article.mPgcUser.id + "";
    }

    public void setOnPlayBtnClickListener(PlayButtonListener listener) {
        this.playListener = listener;
    }

    /**
     * Null until the host sets it; both listener classes check for null before calling it.
     */
    PlayButtonListener playListener;

    public interface PlayButtonListener {
        void onPlay();

        void onClose();
    }

    public final void bindData(VideoShoppingGuideInfo data, Article article) {
        bound = false;
        setVisibility(GONE);
        Logger.d("VideoPauseAdLayout == bindData");
        if (data == null) {
            return;
        }
        // The show budget is reset before the list is checked, so it changes even when no card
        // ends up bound.
        remainingShowTimes = data.pause_show_max_times;
        List<StopAdBean> stop_ad_list = data.stop_ad_list;
        if (stop_ad_list == null || stop_ad_list.isEmpty()) {
            return;
        }

        // 只取第一个落地页
        int width = LayoutUtils.dpToPxAdaptive(224.0F);
        int height = LayoutUtils.dpToPxAdaptive(148.0F);
        // Only the first list entry is used; a null first entry ends the bind with bound false.
        StopAdBean bean = stop_ad_list.get(0);
        if (bean == null) {
            return;
        }
        FrescoUtils.loadImage(this.coverImage, bean.head_cover_url, width, height);

        seriesNameView.setText(bean.series_name);
        priceView.setText(bean.agent_price_wenan);
        // The enquiry view and the cover with its container each get listeners built from this
        // bean.
        enquiryView.setOnClickListener(new StopAdClickListener(this, bean));
        StopAdCarClickListener listener = new StopAdCarClickListener(this, bean);
        this.coverImage.setOnClickListener(listener);
        this.coverContainer.setOnClickListener(listener);

        bound = true;
        this.article = article;
        this.stopAd = bean;
    }

    /**
     * Duration multiplied by 1000 and turned into text, or empty without an article.
     */
    final String getVideoDuration() {
        if (article == null) {
            return "";
        }
        return article.mVideoDuration * 1000 + "";
    }

    final String getVideoId() {
        if (article == null) {
            return "";
        }
        return article.mVid;
    }

    public final void reset() {
        bound = false;
    }

    /**
     * Zero until bindData sets it from pause_show_max_times; show refuses once it reaches zero or
     * below.
     */
    private int remainingShowTimes;

    /**
     * Returns false when unbound or out of showings. Otherwise it spends one showing, for example
     * with a maximum of 2 the first two calls succeed and the third returns false until bindData
     * runs again.
     */
    public final boolean show() {
        if (!bound) {
            return false;
        }
        if (remainingShowTimes <= 0) {
            return false;
        }
        remainingShowTimes--;
        setVisibility(VISIBLE);
        // The exposure is reported only when a bean is bound; its extra_params receives the map's
        // text form.
        if (stopAd != null) {

            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("push_stage", "stop");
            extraParams.put("video_id", getVideoId());
            extraParams.put("series_id", stopAd.series_id + "");
            extraParams.put("video_duration", getVideoDuration());


            new EventShow()
                    .obj_id("video_dealer_card")
                    .car_series_name(stopAd.series_name)
                    .car_series_id(stopAd.series_id + "")
                    .extra_params(extraParams.toString())
                    .addSingleParam("push_stage", "stop")
                    .demand_id("101608")
                    .report();
        }

        return true;
    }
}
