/*
 * Builds a row of promotion cards for the screen shown after a video finishes, one card per
 * non-null entry of the guide info's stop_ad_list. bindData always hides the view, rebuilds the
 * cards and marks the layout bound only when the list is non-empty. showAndReport then reveals it
 * and sends one show event built from the bound list and article. reset clears the bound flag, so
 * showAndReport does nothing until the next bindData.
 */
package com.ss.android.article.base.feature.detail2.ad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.article.base.feature.detail.model.VideoShoppingGuideInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 停播落地页-推广
 */
public class VideoCompleteAdLayout extends FrameLayout {


    /**
     * Card width in pixels, computed once when the class loads and used only to centre a lone
     * card.
     */
    private static int cardWidth =  LayoutUtils.dpToPx(277f);
    private LinearLayout container;

    /**
     * Gate for showAndReport; cleared at the start of bindData and by reset, and set only at the
     * end of a bind that had data.
     */
    private boolean dataBound = false;

    private LayoutInflater inflater;

    private List<VideoShoppingGuideInfo.StopAdBean> stopAdList;
    private Article article;


    public VideoCompleteAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        LayoutInflater.from(context).inflate(R.layout.bg, this);
        container = findViewById(R.id.me);

    }

    String getVideoDuration() {
        if (article == null) {
            return "";
        }
        // Multiplies the article's duration by 1000 before turning it into text; with no article
        // the value is empty text.
        return "" + article.mVideoDuration * 1000;
    }

    String getVideoId() {
        if (article == null) {
            return "";
        }
        return article.mVid;
    }


    /**
     * 绑定停播推广卡片，无数据时保持隐藏
     */
    public void bindData(VideoShoppingGuideInfo stopAdInfo, Article article) {
        // Hiding and unbinding first means any early return leaves the layout invisible; the
        // container then keeps its old cards and the fields their old values, but showAndReport
        // refuses to show them.
        this.setVisibility(GONE);
        dataBound = false;

        Logger.d("VideoCompleteAdLayout == bindData");

        if (stopAdInfo == null) {
            return;
        }

        List<VideoShoppingGuideInfo.StopAdBean> stop_ad_list = stopAdInfo.stop_ad_list;
        if (stop_ad_list == null || stop_ad_list.isEmpty()) {
            return;
        }

        // Old cards are removed only once there is new data to replace them.
        container.removeAllViews();
        for (VideoShoppingGuideInfo.StopAdBean data : stop_ad_list) {
            if (data == null) {
                continue;
            }

            View root = inflater.inflate(R.layout.bf, container, false);
            bindCard(root, data);
            //主动调整ITEM位置，使得只有一张卡片的时候居中
            if (stop_ad_list.size() == 1) {
                ViewGroup.LayoutParams lp = root.getLayoutParams();
                // Margin = (short screen side − card width) / 2 − 8dp; e.g. a 1080px side, an
                // 831px card and 24px for 8dp give 249 / 2 = 124, minus 24 = 100px. The size test
                // counts null entries too.
                if (lp instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) lp).leftMargin = (LayoutUtils.getShortSide() - cardWidth) / 2 - LayoutUtils.dpToPx(8f);
                }
            }
            container.addView(root);
        }

        // Stored only after the cards are built; the series getters read this list, and the
        // article supplies the video id and duration.
        this.stopAdList = stop_ad_list;
        this.article = article;

        dataBound = true;
    }

    public boolean showAndReport() {
        if (!dataBound) {
            return false;
        }

        setVisibility(VISIBLE);

        HashMap<String, String> tmp = new HashMap<>();
        tmp.put("push_stage", "finish");
        tmp.put("video_id", getVideoId());
        // Only in this extra map is the series id wrapped in double quotes; the map's toString, in
        // HashMap's {key=value, ...} form, becomes extra_params.
        tmp.put("series_id", "\"" + getSeriesId() + "\"");
        tmp.put("video_duration", getVideoDuration());
        new EventShow().obj_id("video_dealer_card")
                .car_series_name(getSeriesName())
                .car_series_id(getSeriesId())
                .addSingleParam("push_stage", "finish")
                .extra_params(tmp.toString())
                .demand_id("101608")
                .report();

        return true;
    }

    /**
     * Joins the series names with commas in list order, skipping null entries; e.g. names A and B
     * give "A,B". Before any bind, or with an empty list, the result is empty text.
     */
    public String getSeriesName() {
        if (stopAdList == null || stopAdList.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stopAdList.size(); i++) {
            VideoShoppingGuideInfo.StopAdBean data = stopAdList.get(i);
            if (data == null) {
                continue;
            }
            builder.append(data.series_name);

            if (i < stopAdList.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * Joins the same way as getSeriesName, using each series_id as text; e.g. ids 12 and 34 give
     * "12,34".
     */
    public String getSeriesId() {
        if (stopAdList == null || stopAdList.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stopAdList.size(); i++) {
            VideoShoppingGuideInfo.StopAdBean data = stopAdList.get(i);
            if (data == null) {
                continue;
            }
            builder.append(String.valueOf(data.series_id));

            if (i < stopAdList.size() - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    public void reset() {
        // Only the flag is cleared; visibility, cards and stored data stay as they are.
        dataBound = false;
    }

    /**
     * Fills one inflated card with an image loaded at an adaptive 118 by 78 dp size, the name and
     * price text, and separate click listeners for the ask-price button and the whole card, each
     * given this layout and the card data.
     */
    private void bindCard(View root, VideoShoppingGuideInfo.StopAdBean card) {

        if (card == null) {
            return;
        }

        TextView carName = root.findViewById(R.id.mb);
        TextView price = root.findViewById(R.id.mc);
        SimpleDraweeView pic = root.findViewById(R.id.ma);
        TextView askPrice = root.findViewById(R.id.md);

        int width = LayoutUtils.dpToPxAdaptive(118f);
        int height = LayoutUtils.dpToPxAdaptive(78f);
        FrescoUtils.loadImage(pic, card.head_cover_url, width, height);

        carName.setText(card.series_name);
        price.setText(card.agent_price_wenan);
        askPrice.setOnClickListener(new AskPriceClickListener(this, card));
        root.setOnClickListener(new CarCardClickListener(this, card));
    }
}
