/*
 * Shows one car series card with an image, an optional discount line, up to four entrance buttons
 * and a price button, and reports show events for the card and for each entrance. bindCard pushes
 * the series info into the data binding and loads the image at a size fixed from the screen width.
 * It then calls bindEntrances to fill the four text views and bindClicks to wire the card and the
 * price button. Entrances of type 5 handle their own click through IRentService, and the other
 * entrances use CarSeriesEntranceClickListener. Show and click events carry the group id, the
 * series id and name, and the article's mLogPb when an article is given.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.article.base.auto.module.ModuleLoader;
import com.ss.android.article.base.feature.detail.model.AdSingleCarSeriesInfo;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.tracking.QueryPriceTrackerConstants;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.article.common.service.IRentService;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.detail.R;
import com.ss.android.detail.adcar.CarSeriesCardBinding;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.model.RentInfo;
import com.ss.android.newmedia.config.app.remote.MotorGarageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张车系卡，四个入口的卡片
 */

public class PgcSingleCarLayoutFourEntranceView extends FrameLayout {
    private CarSeriesCardBinding binding;
    /**
     * Scaled from a 375-wide design: on a 1080px screen, 1080 / 375 * 126 gives 362px wide and
     * 1080 / 375 * 84 gives 241px high. Both values are computed once, when the class loads.
     */
    private static final int cardWidth = (int) (LayoutUtils.getScreenWidth() / 375.0f * 126);
    private static final int cardHeight = (int) (LayoutUtils.getScreenWidth() / 375.0f * 84);

    /**
     * Holds the four entrance text views in layout order; bindEntrances never binds more entrances
     * than this list holds.
     */
    private List<TextView> entranceViews = new ArrayList<>();

    public PgcSingleCarLayoutFourEntranceView(@NonNull Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.zj, this, true);
        ViewGroup.LayoutParams lp = binding.seriesImageView.getLayoutParams();
        // Without layout params the image view keeps its layout size, but the image is still
        // requested at the card size.
        if (lp != null) {
            lp.width = cardWidth;
            lp.height = cardHeight;
            binding.seriesImageView.setLayoutParams(lp);
        }
        entranceViews.add(binding.entranceText1);
        entranceViews.add(binding.entranceText2);
        entranceViews.add(binding.entranceText3);
        entranceViews.add(binding.entranceText4);
    }

    public void bindCard(final AdSingleCarSeriesInfo info, final long groupId, final Article article) {
        // A null info leaves the card unbound and reports nothing.
        if (info == null) {
            return;
        }
        binding.setSeriesInfo(info);
        // Applies the binding now, so the per-view changes below are made on top of the bound
        // values.
        binding.executePendingBindings();

        FrescoUtils.loadImage(binding.seriesImageView, info.seriesImage, cardWidth, cardHeight);
        // Empty, "0" and "0%" all hide the discount line. Any other value is shown after 优惠; for
        // example, "12%" appears as 优惠12%.
        if (TextUtils.isEmpty(info.percent) || "0".equals(info.percent) || "0%".equals(info.percent)) {
            binding.subTitleText.setVisibility(GONE);
        } else {
            binding.subTitleText.setVisibility(VISIBLE);
            binding.subTitleText.setText("优惠" + info.percent);
        }

        bindEntrances(info, groupId, article);
        bindClicks(info, groupId, article);

        // One card-level show event is sent per bind, and each bound entrance sends its own show
        // event in bindEntrances.
        new EventShow().obj_id("video_buttom_multifunctional_card")
                .page_id(GlobalStatManager.getCurPageId()).group_id("" + groupId)
                .req_id(article == null ? "" : article.mLogPb)
                .channel_id(article == null ? "" : article.mLogPb)
                .car_series_id("" + info.seriesId)
                .car_series_name(info.seriesTitle)
                .addSingleParam("list_item_num", "1")
                .demand_id("104085").report();
    }


    /********************* 绑定4个入口 ************************/
    private void bindEntrances(final AdSingleCarSeriesInfo info, final long groupId, final Article article) {
        List<AdSingleCarSeriesInfo.EntranceInfoListBean> beans = info.entranceInfoList;
        // A null list binds no entrances, and the text views keep whatever state the layout gave
        // them.
        if (beans == null) {
            return;
        }
        List<AdSingleCarSeriesInfo.EntranceInfoListBean> entranceList = new ArrayList<>();
        for (AdSingleCarSeriesInfo.EntranceInfoListBean item : beans) {
            // Entries that are null or have no text are skipped, and collection stops at four, so
            // every index i below has a matching text view.
            if (item == null || TextUtils.isEmpty(item.text)) {
                continue;
            }
            entranceList.add(item);
            if (entranceList.size() >= 4) {
                break;
            }
        }

        for (int i = 0; i < entranceList.size(); i++) {
            final AdSingleCarSeriesInfo.EntranceInfoListBean bean = entranceList.get(i);
            final TextView entranceView = entranceViews.get(i);
            entranceView.setVisibility(VISIBLE);
            // Only enable == 1 enables the entrance; any other value disables it.
            entranceView.setEnabled(bean.enable == 1);

            new EventShow().obj_id("video_buttom_multifunctional_card_button")
                    .page_id(GlobalStatManager.getCurPageId()).group_id("" + groupId)
                    .req_id(article == null ? "" : article.mLogPb)
                    .channel_id(article == null ? "" : article.mLogPb)
                    .car_series_id("" + info.seriesId)
                    .car_series_name(info.seriesTitle)
                    .rank(0).obj_text(bean.text) //按钮文案
                    .demand_id("104085").report();

            // Type 4 gets a leading icon and a fixed orange text color, so a disabled type 4
            // entrance is faded with alpha. Other types use a color state list, which follows the
            // enabled state set above.
            if (bean.type == 4) {
                // 车友说，橘色
                entranceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_pgc_series_card_friend, 0, 0, 0);
                entranceView.setCompoundDrawablePadding(LayoutUtils.dpToPx(2));
                entranceView.setTextColor(getResources().getColor(R.color.color_FF9100));
                if (bean.enable != 1) { // 橘色 无效了
                    entranceView.setAlpha(0.4f);
                }
            } else {
                entranceView.setTextColor(getResources().getColorStateList(R.color.color_pgc_series_card_entrance_selector));
            }
            entranceView.setText(bean.text);

            // Type 5 opens a rent order directly instead of going through CarSeriesEntranceClickListener.
            if (bean.type == 5) { // 租车，有自己的点击逻辑
                entranceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RentInfo rentInfo = bean.rent_info;
                        // The entrance's own rent info is used first and the card's rent info is
                        // the fallback; with neither, the click does nothing.
                        if (rentInfo == null) {
                            rentInfo = info.rentInfo;
                        }
                        if (info == null || rentInfo == null) {
                            return;
                        }
                        // The tracker and the tag are set before either order page is opened.
                        QueryPriceTrackerStore.saveQueryPriceTracker("app_video_rc_bottom");
                        QueryPriceTrackerConstants.tag = "rent_submit_order_in_video";
                        // inquiryPriceDialogAb 1 opens the plain rent order. Any other value opens the
                        // store order, which takes car and store ids.
                        if (MotorGarageConfig.getInstance().inquiryPriceDialogAb == 1) {
                            ModuleLoader.getService(IRentService.class).openRentOrder(getContext(), rentInfo.title, info.brandName, String.valueOf(info.seriesId), info.seriesTitle, info.seriesImage, groupId + "");
                        } else {
                            ModuleLoader.getService(IRentService.class).openRentStoreOrder(getContext(), rentInfo.title, info.brandName, String.valueOf(info.seriesId), info.seriesTitle, rentInfo.car_id, rentInfo.car_name, rentInfo.rent_store_ids, groupId + "", true);
                        }

                        // Two click events are reported: one for the rent enquiry button and one
                        // for the multifunctional card button.
                        new EventClick().page_id(GlobalStatManager.getCurPageId())
                                .obj_id("rent_video_buttom_series_enquiry_card_button")
                                .req_id(article == null ? "" : article.mLogPb)
                                .channel_id(article == null ? "" : article.mLogPb)
                                .group_id(groupId + "")
                                .car_series_id("" + info.seriesId)
                                .car_series_name(info.seriesTitle)
                                .rank(0)
                                .demand_id("102661").report();
                        new EventClick().obj_id("video_buttom_multifunctional_card_button")
                                .page_id(GlobalStatManager.getCurPageId()).group_id("" + groupId)
                                .req_id(article == null ? "" : article.mLogPb)
                                .channel_id(article == null ? "" : article.mLogPb)
                                .car_series_id("" + info.seriesId)
                                .car_series_name(info.seriesTitle)
                                .demand_id("104085").rank(0).obj_text(bean.text).report();
                    }
                });
            } else {
                entranceView.setOnClickListener(new CarSeriesEntranceClickListener(this, bean, groupId, article, info));
            }
        }
    }

    /**
     * The whole card and the price button each get their own listener, built from the same info,
     * group id and article.
     */
    private void bindClicks(final AdSingleCarSeriesInfo info, final long groupId, final Article article) {
        binding.cardLayout.setOnClickListener(new OpenUrlClickListener(this, info, groupId, article));
        binding.priceButton.setOnClickListener(new InquiryPriceClickListener(this, info, groupId, article));
    }
}
