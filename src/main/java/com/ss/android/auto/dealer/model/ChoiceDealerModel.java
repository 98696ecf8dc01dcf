/*
 * Holds one dealer card in the chosen-dealer list, filled by Gson from dealer_info, exist_detail
 * and series_info. Binding writes the dealer fields, caps the name width by screen size and badge,
 * then inflates one fixed-width cell per series into a horizontal strip. Tapping the card opens
 * the dealer's detail fragment by dealer id and reports a click tagged with sortType. The nested
 * VerificationBean is public and also used by ChoiceDealerHeadModel.
 */
package com.ss.android.auto.dealer.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.auto.dealer.ChoiceDealerFragment;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.activity.CommonActivity;

import java.io.Serializable;
import java.util.List;

public class ChoiceDealerModel extends SimpleModel {
    @SerializedName("dealer_info")
    public DealerBean dealer_info;
    @SerializedName("exist_detail")
    public String exist_detail;
    @SerializedName("series_info")
    public List<SeriesBean> series_info;
    /**
     * Has no SerializedName and is read only by reportClickEvent, which sends it as sort_type.
     */
    public String sortType;

    /**
     * Private nested beans are still filled by Gson through reflection. Only this class can reach
     * their fields.
     */
    private static class DealerBean implements Serializable {
        public String address;
        public String dealer_full_name;
        public String dealer_id;
        public String dealer_name;
        public List<String> dealer_phone;
        public String dealer_type;
        public String grade;
        public String image_url;
        public String lati;
        public String longi;
        public String sale_region;
        public VerificationBean verification;
    }

    private static class SeriesBean implements Serializable {
        public String image_url;
        public String series_id;
        public String series_name;
    }

    public static class ChoiceDealerItem extends SimpleItem<ChoiceDealerModel> {
        @Override
        public int getViewType() {
            // Matching the view type to the layout id lets these cards share recycled holders.
            return getLayoutId();
        }

        public ChoiceDealerItem(ChoiceDealerModel choiceDealerModel, boolean create) {
            super(choiceDealerModel, create);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ou;
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
            int nameMaxWidth;
            try {
                // The whole bind is skipped when dealer_info is null, leaving the holder as it
                // was.
                if (!(holder == null || this.mModel == null || this.mModel.dealer_info == null)) {
                    if (holder instanceof ViewHolder) {
                        ViewHolder viewHolder = (ViewHolder) holder;
                        viewHolder.tv_4s.setText(StringUtils2.nullToEmpty(this.mModel.dealer_info.dealer_type));
                        viewHolder.tv_address.setText(StringUtils2.nullToEmpty(this.mModel.dealer_info.address));
                        // Name width budget is the screen's short side minus 160dp. For example,
                        // 1080 px at density 3 gives 1080 - 480 = 600 px.
                        int maxWidth = LayoutUtils.getShortSide() - LayoutUtils.dpToPxCeil(160.0f);
                        viewHolder.tv_label.setText(StringUtils2.nullToEmpty(this.mModel.dealer_info.sale_region));
                        viewHolder.iv_logo.setImageURI(this.mModel.dealer_info.image_url);
                        if (this.mModel.dealer_info.verification == null || !this.mModel.dealer_info.verification.show) {
                            // The badge is GONE when verification is missing or not flagged to
                            // show, and the name keeps the full budget.
                            viewHolder.iv_brand.setVisibility(View.GONE);
                            nameMaxWidth = maxWidth;
                        } else {
                            viewHolder.iv_brand.setImageURI(StringUtils2.nullToEmpty(this.mModel.dealer_info.verification.icon_url));
                            viewHolder.iv_brand.setVisibility(View.VISIBLE);
                            // Leave room for the brand badge next to the name
                            nameMaxWidth = maxWidth - LayoutUtils.dpToPx(20.0f);
                        }
                        // With a badge at density 3 the cap becomes 600 - 60 = 540 px, so a long
                        // name is held back before it meets the badge.
                        viewHolder.tv_name.setMaxWidth(nameMaxWidth);
                        viewHolder.tv_name.setText(StringUtils2.nullToEmpty(this.mModel.dealer_info.dealer_name));
                        // A null or empty series list hides the strip, and the return skips
                        // building cells.
                        if (this.mModel.series_info == null || this.mModel.series_info.size() <= 0) {
                            viewHolder.ll_series.setVisibility(View.GONE);
                            return;
                        }
                        viewHolder.ll_series.setVisibility(View.VISIBLE);
                        // The holder is recycled, so old cells are cleared first. Without this,
                        // each rebind would add another dealer's series cells to the strip.
                        viewHolder.ll_series.removeAllViews();
                        // Three series cells share the row width
                        int cellWidth = (int) (((float) (LayoutUtils.getShortSide() - LayoutUtils.dpToPx(78.0f))) / 3.0f);
                        // Every series entry gets a cell of cellWidth. For example, with a 1080 px
                        // short side at density 3, (1080 - 234) / 3 gives 282 px per cell.
                        for (int i = 0; i < this.mModel.series_info.size(); i++) {
                            SeriesBean seriesBean = this.mModel.series_info.get(i);
                            // attachToRoot is false so the cell can be added below with an
                            // explicit width and height.
                            View inflate = LayoutInflater.from(viewHolder.ll_series.getContext()).inflate(R.layout.ql, viewHolder.ll_series, false);
                            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.v7);
                            TextView textView = (TextView) inflate.findViewById(R.id.qu);
                            // The cover is loaded through FrescoUtils, while the logo above is set
                            // directly by URI.
                            FrescoUtils.loadImage(simpleDraweeView, seriesBean.image_url);
                            textView.setText(StringUtils2.nullToEmpty(seriesBean.series_name));
                            // Each cell fills the row's height.
                            viewHolder.ll_series.addView(inflate, cellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View view) {
            final ViewHolder viewHolder = new ViewHolder(view);
            // The whole card row is the tap target.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.itemView.getTag() instanceof ChoiceDealerModel) {
                        ChoiceDealerModel choiceDealerModel = (ChoiceDealerModel) viewHolder.itemView.getTag();
                        // Without dealer_info or its dealer_id, the tap neither navigates nor
                        // reports.
                        if (!(choiceDealerModel.dealer_info == null || choiceDealerModel.dealer_info.dealer_id == null)) {
                            // Opens ChoiceDealerFragment inside CommonActivity, with the dealer id
                            // packed by the fragment's getStartBundle.
                            CommonActivity.start(view.getContext(), ChoiceDealerFragment.class, ChoiceDealerFragment.getStartBundle(choiceDealerModel.dealer_info.dealer_id));
                            // The click is reported after the navigation call.
                            choiceDealerModel.reportClickEvent();
                        }
                    }
                }
            });
            return viewHolder;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_brand;
        SimpleDraweeView iv_logo;
        LinearLayout ll_series;
        TextView tv_4s;
        TextView tv_address;
        TextView tv_label;
        TextView tv_name;

        public ViewHolder(View view) {
            super(view);
            this.iv_logo = (SimpleDraweeView) view.findViewById(R.id.ajm);
            this.tv_4s = (TextView) view.findViewById(R.id.ajn);
            this.tv_name = (TextView) view.findViewById(R.id.ie);
            this.iv_brand = (SimpleDraweeView) view.findViewById(R.id.ajo);
            this.tv_label = (TextView) view.findViewById(R.id.v5);
            this.tv_address = (TextView) view.findViewById(R.id.v4);
            this.ll_series = (LinearLayout) view.findViewById(R.id.ajp);
        }
    }

    /**
     * Badge data from the server. show gates whether text and icon_url are used at all.
     */
    public static class VerificationBean implements Serializable {
        public String icon_url;
        public boolean show;
        public String text;
    }

    @Override
    public SimpleItem createItem(boolean preload) {
        return new ChoiceDealerItem(this, preload);
    }

    private void reportClickEvent() {
        // Nothing is reported without dealer_info, since the event's ids come from it.
        if (this.dealer_info != null) {
            new ClickEvent().demand_id("103914").obj_id("selected_dealer_cell").page_id(GlobalStatManager.getCurPageId()).addSingleParam("dealer_id", this.dealer_info.dealer_id).addSingleParam("dealer_name", this.dealer_info.dealer_name).addSingleParam("sort_type", this.sortType).report();
        }
    }
}
