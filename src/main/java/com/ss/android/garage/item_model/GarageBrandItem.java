/*
 * Renders a row of up to five brand logos with names, inflating the brand views at bind time, and
 * hides the whole row when there are fewer than four brands. Brands that carry ad spread data are
 * wrapped in a visibility-detecting view. Each time such a wrapper becomes visible, reportAdShow
 * sends a show event and saves the spread data, throttled per index through a static map shared by
 * all instances. A partial rebind with payload 0 repeats the full setup.
 */
package com.ss.android.garage.item_model;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;
import com.ss.android.view.VisibilityDetectableView;

import java.util.List;

public class GarageBrandItem extends SimpleItem<GarageBrandModel> {

    /**
     * Holds the last report time in milliseconds for each brand index. Because it is static, the
     * throttle also spans rebinds and other instances of this item; entries are never removed.
     */
    private static ArrayMap<Integer,Long> adShowTimeStore = new ArrayMap<>();

    public GarageBrandItem(GarageBrandModel model, boolean animate) {
        super(model, animate);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (holder == null || mModel == null) {
            return;
        }

        // The first payload must be an Integer. A value of 0 rebuilds the row; any other value
        // leaves the views as they are.
        if (payloads != null && payloads.size() != 0) {
            localRefresh(holder, (Integer) payloads.get(0));
        } else {
            setupContainerUI(holder);
        }
    }

    private void localRefresh(ViewHolder holder, int payLoad) {
        if (payLoad == 0) {
            setupContainerUI(holder);
        }
    }

    private void setPadding(ViewHolder holder) {
        if (holder == null) {
            return;
        }
        // brandListABV1 picks the top and bottom padding: 3 or 4 give 10dp/6dp, 1 gives 6dp/10dp,
        // and 2 gives 4dp/10dp. Any other value keeps the current padding. Left and right padding
        // are always preserved.
        if (mModel.brandListABV1 == 3 || mModel.brandListABV1 == 4) {
            holder.llRootContainer.setPadding(holder.llRootContainer.getPaddingLeft(), LayoutUtils.dpToPx(10f), holder.llRootContainer
                    .getPaddingRight(), LayoutUtils.dpToPx(6f));
        } else if (mModel.brandListABV1 == 1) {
            holder.llRootContainer.setPadding(holder.llRootContainer.getPaddingLeft(), LayoutUtils.dpToPx(6f), holder
                    .llRootContainer.getPaddingRight(), LayoutUtils.dpToPx(10f));
        } else if (mModel.brandListABV1 == 2) {
            holder.llRootContainer.setPadding(holder.llRootContainer.getPaddingLeft(), LayoutUtils.dpToPx(4f), holder
                    .llRootContainer.getPaddingRight(), LayoutUtils.dpToPx(10f));
        }
    }

    private void setupContainerUI(ViewHolder holder) {
        // Fewer than four brands, for example three, hides the row. Seven brands show only the
        // first five, because of the loop limit below.
        if (CollectionUtils.isEmpty(mModel.brandList) || mModel.brandList.size() < 4) {
            UiUtils.setVisibilityIfChanged(holder.llRootContainer, View.GONE);
            return;
        }
        UiUtils.setVisibilityIfChanged(holder.llRootContainer, View.VISIBLE);

        setPadding(holder);

        Context context = holder.itemView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Old brand views are removed first, so rebinding a recycled holder does not add a second
        // set.
        holder.llBrandContainer.removeAllViews();
        holder.llBrandContainer.setOnClickListener(getOnItemClickListener());
        int imageRadiusSize = LayoutUtils.dpToPx(32f);

        int bindCount = mModel.brandList.size();
        for (int i = 0; i < bindCount && i < 5; i++) {
            final GarageBrandModel.BrandBean brandBean = mModel.brandList.get(i);
            RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.hh, holder.llBrandContainer, false);
            SimpleDraweeView imageView = root.findViewById(R.id.a45);
            TextView brandName = root.findViewById(R.id.ie);
            FrescoUtils.loadImage(imageView, brandBean.image_url, imageRadiusSize, imageRadiusSize);
            brandName.setText(brandBean.brand_name);
            // Each brand view gets its own listener, built with its index i.
            root.setOnClickListener(new GarageBrandClickListener(this, i, holder));
            // Ad brands are wrapped so that their show event is reported once visible
            if (brandBean.raw_spread_data != null) {
                VisibilityDetectableView visibilityView = new VisibilityDetectableView(context);
                // Width 0 with weight 1 and height -1 (MATCH_PARENT) give the wrapper a weighted
                // share of the container's width; the brand view fills the wrapper.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1);
                lp.gravity = Gravity.CENTER;
                lp.weight = 1;
                visibilityView.setLayoutParams(lp);
                visibilityView.addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Copied into a final local because the lambda cannot capture the changing loop
                // variable.
                final int listPos = i;
                visibilityView.setOnVisibilityChangedListener((view, visibility) -> {
                    if (visibility) {
                        reportAdShow(brandBean, listPos);
                    }
                });
                holder.llBrandContainer.addView(visibilityView);
            } else {
                holder.llBrandContainer.addView(root);
            }
        }
    }

    private void reportAdShow(GarageBrandModel.BrandBean brand, int listPos) {
        long lastShowTime = 0;
        if (adShowTimeStore.containsKey(listPos)) {
            lastShowTime = adShowTimeStore.get(listPos);
        }
        // Skips the report when the same index was reported less than 1500 ms ago; the default of
        // 0 for a missing entry lets the first report through. For example, shows at 10000 ms and
        // 11000 ms produce one event, and a third show at 11600 ms produces another.
        if (System.currentTimeMillis() - lastShowTime < 1500) {
            return;
        }
        adShowTimeStore.put(listPos, System.currentTimeMillis());
        // is_ad is always "1" here, because only wrappers for brands with spread data call this
        // method. rank is the brand's index in the row.
        new EventShow()
                .obj_id("hot_feed_tag")
                .demand_id("102789")
                .page_id(mModel.pageId)
                .sub_tab(mModel.subTab)
                .addSingleParam("brand_id", brand.brand_id)
                .addSingleParam("brand_name", brand.brand_name)
                .addSingleParam("tag_type", "brand")
                .addSingleParam("ad_id", AdStats.getAdId(brand.raw_spread_data))
                .addSingleParam("req_id", AdStats.getReqId(brand.raw_spread_data))
                .addSingleParam("log_extra", AdStats.getLogExtra(brand.raw_spread_data))
                .addSingleParam("is_ad",
                        brand.raw_spread_data != null ? "1" : "0")
                .addSingleParam("rank", String.valueOf(listPos))
                .report();
        if (brand.raw_spread_data != null) {
            AdStats.saveSpread(brand.raw_spread_data);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_GARAGE_BRAND;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oj;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRootContainer;
        public LinearLayout llBrandContainer;

        public ViewHolder(View view) {
            super(view);
            llRootContainer = (LinearLayout) view.findViewById(R.id.aj1);
            llBrandContainer = (LinearLayout) view.findViewById(R.id.aj2);
        }
    }
}
