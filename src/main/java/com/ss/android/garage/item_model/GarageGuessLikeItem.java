/*
 * Draws a tabbed card with grids of series cards for three categories (recommended, browsing
 * history and followed cars). bindView sets the top padding from brandListABV1, drops tabs without
 * usable data, then rebuilds every grid on a full bind or when the first payload is 0.
 * setupContainerUI collects tab labels for the tab strip and fills each category's container.
 * setUpEachContainerUI lays cards out three per row, wraps ad cards in a visibility detector and
 * adds a plus tile for followed cars. onAdShowEvent limits ad show reports per position through a
 * static map. changeContainerVisible shows one grid and records its category on the model.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.event.EventShow;
import com.ss.android.garage.bean.ImageDescBean;
import com.ss.android.garage.view.GarageClickTabStrip;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

import java.util.ArrayList;
import java.util.List;

public class GarageGuessLikeItem extends SimpleItem<GarageGuessLikeModel> {
    /**
     * Rebuilt on each setupContainerUI. Each tab's index is its position in the filtered
     * mModel.tab_list.
     */
    private List<GarageClickTabStrip.TabItem> mTabs = new ArrayList<>();
    /**
     * Static, so every instance of this item shares it for as long as the class stays loaded. It
     * maps a position to the last time, in milliseconds, that an ad show was reported there.
     */
    private static ArrayMap<Integer, Long> adShowTimeStore = new ArrayMap<>();

    public GarageGuessLikeItem(GarageGuessLikeModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    /**
     * Looks up the three grid containers, the tab strip, the followed-cars frame, the empty view
     * and the go-to-concern button once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout LLGuessLikeContainer;
        LinearLayout LLBrowseHistoryContainer;
        LinearLayout LLMyConcernContainer;
        GarageClickTabStrip clickTabStrip;
        FrameLayout mFLMyConcern;
        RelativeLayout mRootView;
        View mCommonEmptyView;
        View mGotoConcern;

        public ViewHolder(View itemView) {
            super(itemView);
            LLGuessLikeContainer = itemView.findViewById(R.id.a_e);
            LLBrowseHistoryContainer  = itemView.findViewById(R.id.a_f);
            LLMyConcernContainer = itemView.findViewById(R.id.a_h);
            clickTabStrip = itemView.findViewById(R.id.a7r);
            mCommonEmptyView = itemView.findViewById(R.id.a_i);
            mFLMyConcern = itemView.findViewById(R.id.a_g);
            mGotoConcern = itemView.findViewById(R.id.a_j);
            mRootView = itemView.findViewById(R.id.v0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ka;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // When the model has no tabs nothing is bound, and the views keep whatever the last bind
        // left.
        if (viewHolder != null
                && mModel != null
                && !CollectionUtils.isEmpty(mModel.tab_list)) {

            // Values 1 and 2 set the top padding to 15dp, value 3 to 8dp and value 4 to 21dp.
            // Other values keep the current top padding. Bottom, left and right padding are always
            // kept.
            if (mModel.brandListABV1 == 1 || mModel.brandListABV1 == 2) {
                viewHolder.mRootView.setPadding(viewHolder.mRootView.getPaddingLeft(), LayoutUtils.dpToPx(15),
                        viewHolder.mRootView.getPaddingRight(), viewHolder.mRootView.getPaddingBottom());
            } else if (mModel.brandListABV1 == 3) {
                viewHolder.mRootView.setPadding(viewHolder.mRootView.getPaddingLeft(), LayoutUtils.dpToPx(8)
                        , viewHolder.mRootView.getPaddingRight(), viewHolder.mRootView.getPaddingBottom());
            } else if (mModel.brandListABV1 == 4) {
                viewHolder.mRootView.setPadding(viewHolder.mRootView.getPaddingLeft(), LayoutUtils.dpToPx(21)
                        , viewHolder.mRootView.getPaddingRight(),viewHolder.mRootView.getPaddingBottom());
            }

            // Runs before both full and partial refreshes and replaces mModel.tab_list, so the
            // shared model is filtered again on every bind.
            checkData();

            // A non-empty payload list must hold an Integer first; anything else throws
            // ClassCastException at the cast.
            if (payloads == null || payloads.size() == 0) {
                //首屏完全刷新
                setupContainerUI(viewHolder);
            } else {
                //局部刷新
                localRefresh(viewHolder, (Integer) payloads.get(0));
            }
        }
    }

    //筛选掉没有数据的 tab
    private void checkData() {
        // A follow_cars tab is kept even with no cars, because setupContainerUI shows an empty
        // view for it. Any other tab needs a non-empty image list, category and title. Kept tabs
        // stay in their original order.
        if (mModel != null
                && !CollectionUtils.isEmpty(mModel.tab_list)) {
            List<GarageGuessLikeModel.TabListBean> newTabList = new ArrayList<>();
            for (GarageGuessLikeModel.TabListBean tabListBean : mModel.tab_list) {
                if ("follow_cars".equals(tabListBean.category)) {
                    newTabList.add(tabListBean);
                } else {
                    if (!CollectionUtils.isEmpty(tabListBean.imageDataList)
                            && !TextUtils.isEmpty(tabListBean.category)
                            && !TextUtils.isEmpty(tabListBean.title)) {
                        newTabList.add(tabListBean);
                    }
                }
            }
            // A new list is assigned instead of removing items, so the original list object itself
            // is left as it was.
            mModel.tab_list = newTabList;
        }
    }

    /**
     * Only payload 0 rebuilds the grids; any other value changes nothing.
     */
    private void localRefresh(ViewHolder viewHolder, int position) {
        switch (position) {
            case 0:
                //刷新新的卡片列表
                setupContainerUI(viewHolder);
                break;
        }
    }

    final void setupContainerUI(ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        // All three containers and mTabs are cleared first, so repeated binds never stack cards or
        // tabs.
        viewHolder.LLGuessLikeContainer.removeAllViews();
        viewHolder.LLBrowseHistoryContainer.removeAllViews();
        viewHolder.LLMyConcernContainer.removeAllViews();
        mTabs.clear();
        for (int i = 0 ; i < mModel.tab_list.size(); i++) {
            GarageGuessLikeModel.TabListBean tabListBean = mModel.tab_list.get(i);

            // After checkData, every remaining tab meets this condition. So mTabs holds one entry
            // per tab, and the index i matches tab_list.
            if (!CollectionUtils.isEmpty(tabListBean.imageDataList)
                    || "follow_cars".equals(tabListBean.category)) {
                mTabs.add(new GarageClickTabStrip.TabItem(tabListBean.title, tabListBean.category, i));

                // A tab whose category is none of the three known names still gets a tab label but
                // no grid.
                if ("recommended_series".equals(tabListBean.category)) {
                    //猜你喜欢
                    setUpEachContainerUI(viewHolder.LLGuessLikeContainer, tabListBean);
                } else if ("historical_series".equals(tabListBean.category)) {
                    //浏览历史
                    setUpEachContainerUI(viewHolder.LLBrowseHistoryContainer, tabListBean);
                } else if ("follow_cars".equals(tabListBean.category)) {
                    //我的关注
                    if (CollectionUtils.isEmpty(tabListBean.imageDataList)) {
                        //如果没有关注的车，显示空白样式页
                        UiUtils.setVisibilityIfChanged(viewHolder.mCommonEmptyView, View.VISIBLE);
                        UiUtils.setVisibilityIfChanged(viewHolder.LLMyConcernContainer, View.GONE);
                        // The go-to-concern button uses the same item click listener as the cards.
                        viewHolder.mGotoConcern.setOnClickListener(getOnItemClickListener());
                    } else {
                        UiUtils.setVisibilityIfChanged(viewHolder.mCommonEmptyView, View.GONE);
                        UiUtils.setVisibilityIfChanged(viewHolder.LLMyConcernContainer, View.VISIBLE);
                        setUpEachContainerUI(viewHolder.LLMyConcernContainer, tabListBean);
                    }
                }
            }
        }

        // The tab callback gets this item and the holder. populateTabs receives
        // mModel.currentCategory as the selected tab, which starts as recommended_series.
        viewHolder.clickTabStrip.setTabClickCallBack(new GarageGuessLikeTabListener(this, viewHolder));

        viewHolder.clickTabStrip.populateTabs(mTabs,mModel.currentCategory);
    }

    /**
     * Returns at once for a null container or bean, or an empty list, so no row or click listener
     * is added.
     */
    private void setUpEachContainerUI(LinearLayout LLContainer, GarageGuessLikeModel.TabListBean tabListBean) {
        if (LLContainer == null
                || tabListBean == null
                || CollectionUtils.isEmpty(tabListBean.imageDataList)) {
            return;
        }

        Context context = LLContainer.getContext();

        //单行布局
        LinearLayout horizontalLayout = null;

        //每行3个，最多6个
        for (int i = 0; i < tabListBean.imageDataList.size() && i < 6; i++) {

            ImageDescBean descBean = tabListBean.imageDataList.get(i);

            // Indexes 0 and 3 start new rows, so five cards give a row of 3 and a row of 2.
            // Because i starts at 0, horizontalLayout is set before any card is added.
            if (i % 3 == 0) {
                //新起一行
                horizontalLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                horizontalLayout.setLayoutParams(params);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setWeightSum(3f);
                LLContainer.addView(horizontalLayout);
            }

            // Inflated with the row as parent but not attached, so the row's layout params apply;
            // the card is added further down.
            RelativeLayout eachContainer = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.hj, horizontalLayout, false);

            SimpleDraweeView img = eachContainer.findViewById(R.id.a46);
            TextView seriesNameTv = eachContainer.findViewById(R.id.a47);
            TextView discountText = eachContainer.findViewById(R.id.sx);

            FrescoUtils.loadImage(img, descBean.cover_image,
                    LayoutUtils.dpToPx(84f), LayoutUtils.dpToPx(56f));

            seriesNameTv.setText(descBean.series_name);

            // Only recommended cards set or clear the discount text. Other categories keep the
            // default the freshly inflated view came with.
            if ("recommended_series".equals(tabListBean.category)) {
                if (descBean.discount_tag != null && !TextUtils.isEmpty(descBean.discount_tag.text)) {
                    discountText.setVisibility(View.VISIBLE);
                    discountText.setText(descBean.discount_tag.text);
                    // Called every time this card is built, including rebuilds from payload 0.
                    descBean.reportPromotionShowEvent();
                } else {
                    discountText.setText("");
                    discountText.setVisibility(View.GONE);
                }
            }

            // The wrapper copies the card's layout params and holds the card at MATCH_PARENT in
            // both directions (-1). Its visibility listener gets this item, the card's bean and
            // index i.
            if ("recommended_series".equals(tabListBean.category)
                    && descBean.spread_type == 1) {
                //来自广告的车系卡片
                VisibilityDetectableView visibilityDetectableView = new VisibilityDetectableView(horizontalLayout.getContext());
                visibilityDetectableView.setLayoutParams(eachContainer.getLayoutParams());
                visibilityDetectableView.addView(eachContainer, -1, -1);
                visibilityDetectableView.setOnVisibilityChangedListener(new GarageGuessLikeVisibilityListener(this, descBean, i));
                // If no RecyclerView is found above the container, no container view is set on the
                // detector.
                RecyclerView recyclerView = VisibilityDetectableView.findRecyclerView(LLContainer);
                if (recyclerView != null) {
                    visibilityDetectableView.setContainerView(recyclerView);
                }
                eachContainer.setOnClickListener(new GarageGuessLikeSeriesClickListener(this, descBean, i, LLContainer));
                horizontalLayout.addView(visibilityDetectableView);
            } else {
                eachContainer.setOnClickListener(new GarageGuessLikeSeriesClickListener(this, descBean, i, LLContainer));
                horizontalLayout.addView(eachContainer);
            }
        }

        //特殊处理我的关注
        if ("follow_cars".equals(tabListBean.category) && tabListBean.imageDataList.size() < 6) {

            if (tabListBean.imageDataList.size() == 3) {
                //那么需要展示另外一行
                horizontalLayout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                horizontalLayout.setLayoutParams(params);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setWeightSum(3f);
                LLContainer.addView(horizontalLayout);
            }

            //添加一张加号样式的图片。
            if (horizontalLayout != null) {
                LinearLayout eachContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ph, horizontalLayout, false);
                eachContainer.setOnClickListener(getOnItemClickListener());
                horizontalLayout.addView(eachContainer);
            }
        }

        // The container itself also gets the item click listener.
        LLContainer.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Reports at most one ad show per position every 1500 ms. A show at time t and another at
     * t+1000 report once; a third at t+1600 reports again. A position with no record counts from
     * 0, so its first show is reported.
     */
    final void onAdShowEvent(ImageDescBean imageDescBean, int position, Context context) {

        try {
            long adLastShowTime = 0;
            if (adShowTimeStore.containsKey(position)) {
                adLastShowTime = adShowTimeStore.get(position);
            }

            if (System.currentTimeMillis() - adLastShowTime < 1500) {
                return;
            }
            // The time is stored before the event is built, so a report that throws still blocks
            // this position for 1500 ms.
            adShowTimeStore.put(position, System.currentTimeMillis());
            new EventShow()
                    .obj_id("recommend_series")
                    .page_id(mModel.pageId)
                    .sub_tab(mModel.subTab)
                    .demand_id("102331")
                    .car_series_id(imageDescBean.series_id)
                    .car_series_name(imageDescBean.series_name)
                    .addSingleParam("req_id", AdStats.getReqId(imageDescBean.raw_spread_data))
                    .addSingleParam("card_tab", "recommend")
                    .addSingleParam("rank", String.valueOf(position))
                    .addSingleParam("is_ad", AdStats.isAd(imageDescBean.raw_spread_data))
                    .addSingleParam("log_extra", AdStats.getLogExtra(imageDescBean.raw_spread_data))
                    .addSingleParam("ad_id", AdStats.getAdId(imageDescBean.raw_spread_data))
                    .report();
            // Tracking URLs from the spread data go through AdStats only when the bean, its spread
            // data and a context are all present. This happens after the show event is reported.
            if (imageDescBean != null && imageDescBean.raw_spread_data != null && context != null) {
                AdStats.trackUrls(imageDescBean.raw_spread_data.track_url_list, context);
            }

        } catch (Exception e) {
            // Any exception here is printed and swallowed, so the caller never sees it.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Shows only the container for the given category and hides the other two; an unknown category
     * hides all three. Saving the category lets the next setupContainerUI select the same tab.
     */
    final void changeContainerVisible(ViewHolder viewHolder, String category) {
        UiUtils.setVisibilityIfChanged(viewHolder.LLGuessLikeContainer, "recommended_series".equals(category) ? View.VISIBLE : View.GONE);
        UiUtils.setVisibilityIfChanged(viewHolder.LLBrowseHistoryContainer, "historical_series".equals(category) ? View.VISIBLE : View.GONE);
        UiUtils.setVisibilityIfChanged(viewHolder.mFLMyConcern, "follow_cars".equals(category) ? View.VISIBLE : View.GONE);
        mModel.currentCategory = category;
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_GARAGE_GUESS_LIKE;
    }
}
