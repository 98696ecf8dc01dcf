/*
 * Models a feed card of up to six recommended car series, some of them ads, and renders it as rows
 * of three image tiles. createItem picks one of two item classes by mUseCarModelStyle. Both
 * classes share the e4 layout and ViewHolder and differ only in margins, title size and tile
 * width. Binding fills the tiles, wires each tile's click to an ad handler or the series detail
 * screen, and calls reportShowEvent when the card is reported visible. The report methods send
 * click, show and send events carrying the car and related-series info from the setters, and pass
 * each item's raw spread data to AdStats.
 */
package com.ss.android.auto.model;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.annotations.SerializedName;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.adsupport.bean.AutoSpreadBean;
import com.ss.android.auto.activity.ConcernDetailActivity;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.event.GlobalStatManager;
import com.ss.android.view.VisibilityDetectableView;

import java.io.Serializable;
import java.util.List;

public class DealerCarAdModel extends SimpleModel {
    public String title;
    public String label;
    public List<CarAdItem> data;
    /**
     * Chooses the item class in createItem and the obj_id and demand_id of every event. It must be
     * set before createItem runs, because the class is chosen there.
     */
    private boolean mUseCarModelStyle;
    /**
     * These four ids and names stay null until setCarInfo or setRelatedSeriesInfo runs, and are
     * sent as they are in every event.
     */
    private String mCarId;
    private String mCarName;
    private String mRelatedSeriesId;
    private String mRelatedSeriesName;

    public static final String type = "1071";

    public void setUseCarModelStyle(boolean useCarModelStyle) {
        mUseCarModelStyle = useCarModelStyle;
    }

    public void setCarInfo(String carId, String carName) {
        mCarId = carId;
        mCarName = carName;
    }

    public void setRelatedSeriesInfo(String relatedSeriesId, String relatedSeriesName) {
        mRelatedSeriesId = relatedSeriesId;
        mRelatedSeriesName = relatedSeriesName;
    }

    /**
     * One tile, with Gson filling cover_url from the JSON key cover_image. spread_type 1 marks an
     * ad: it sets is_ad to "1", and together with raw_spread_data it routes the click to the ad
     * handler.
     */
    public static class CarAdItem implements Serializable{
        @SerializedName("cover_image")
        public String cover_url;
        public String series_id;
        public String series_name;
        public String open_url;
        public int spread_type;
        public AutoSpreadBean raw_spread_data;
    }

    /**
     * Holds the card's views plus the title size and margins read from the freshly inflated
     * layout, before any style changes them, so that updateLayout can restore them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VisibilityDetectableView detectableView;
        public LinearLayout flowLayout;
        public TextView tv_title;
        public TextView tv_label;
        public float defaultTitleSize;
        public ViewGroup.MarginLayoutParams defaultMargins;

        public ViewHolder(View view) {
            super(view);
            detectableView = view.findViewById(R.id.v6);
            flowLayout = view.findViewById(R.id.q);
            tv_title = view.findViewById(R.id.hx);
            tv_label = view.findViewById(R.id.v5);
            if (tv_title != null) {
                defaultTitleSize = tv_title.getTextSize();
            }
            // The margins are copied into a new object, so later edits to the live params leave
            // the saved defaults intact. If the params are not margin params, defaults stay null
            // and restoring is skipped.
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                defaultMargins = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            }
        }
    }

    /**
     * Standard style of the card. CarModelStyleAdItem changes only the layout tweaks and the tile
     * width.
     */
    public static class CarStyleAdItem extends SimpleItem<DealerCarAdModel> {
        public CarStyleAdItem(DealerCarAdModel model, boolean showNegativeFeedback) {
            super(model, showNegativeFeedback);
        }

        protected void updateLayout(ViewHolder viewHolder) {
            // Restore the defaults read from the layout, which the other style may have changed.
            if (viewHolder.defaultMargins != null) {
                ViewGroup.MarginLayoutParams d = viewHolder.defaultMargins;
                LayoutUtils.setMargins(viewHolder.itemView, d.leftMargin, d.topMargin, d.rightMargin, d.bottomMargin);
            }
            if (viewHolder.tv_title != null) {
                viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTitleSize);
            }
        }

        /**
         * The view type equals the layout id, and the subclass keeps both, so holders are recycled
         * across the two styles. That is why every bind starts with updateLayout.
         */
        @Override
        public int getViewType() {
            return getLayoutId();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.e4;
        }

        // The width of item.
        protected int getItemWidth() {
            // Short side minus 30dp, split in three: a 1080px short side at density 3 gives (1080
            // - 90) / 3 = 330.
            return (int) ((LayoutUtils.getShortSide() - LayoutUtils.dpToPx(30f)) / 3f);
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder vh, int position, List payloads) {
            // All content is filled in on every bind, so a recycled holder shows this model's data.
            final ViewHolder holder = (ViewHolder) vh;
            View view = holder.itemView;
            updateLayout(holder);
            int itemWidth = getItemWidth();
            // Without data no tiles are rebuilt, though the visibility listener below is still
            // attached.
            if (null != mModel && null != mModel.data) {
                if (!TextUtils.isEmpty(mModel.title)) {
                    holder.tv_title.setText(mModel.title);
                }
                if (!TextUtils.isEmpty(mModel.label)) {
                    holder.tv_label.setText(mModel.label);
                }
                Context ctx = view.getContext();
                // Old tiles are removed first because the rows are rebuilt from scratch on every
                // bind.
                holder.flowLayout.removeAllViews();
                final LayoutInflater layout = LayoutInflater.from(ctx);
                // At most six items are shown, which makes two rows of three. subList is a view
                // into data, not a copy.
                List<CarAdItem> dataList = mModel.data.size() > 6 ? mModel.data.subList(0, 6) : mModel.data;
                // This first LinearLayout is never attached: i = 0 passes i % 3 == 0 and replaces
                // it with a new row that is added.
                LinearLayout rowLayout = new LinearLayout(ctx);
                int size = dataList.size();
                for (int i = 0; i < size; i++) {
                    // Three items per row.
                    if (i % 3 == 0) {
                        rowLayout = new LinearLayout(ctx);
                        holder.flowLayout.addView(rowLayout);
                    }

                    final CarAdItem item = dataList.get(i);
                    // A null item adds no tile but still uses its slot, so with items 0..4 and
                    // item 1 null, the first row holds two tiles and the second holds two.
                    if (item != null) {
                        ViewGroup v = (ViewGroup) layout.inflate(
                                R.layout.e5, holder.flowLayout, false);
                        SimpleDraweeView imageview = v.findViewById(R.id.v7);
                        if (!TextUtils.isEmpty(item.cover_url)) {
                            imageview.setImageURI(Uri.parse(item.cover_url));
                        }
                        TextView textView = v.findViewById(R.id.v8);
                        textView.setText(TextUtils.isEmpty(item.series_name) ? "" : item.series_name);
                        // curIndex is the position in the capped list, and it is reported as rank.
                        final int curIndex = i;
                        v.setOnClickListener((clickedView) -> {
                            try {
                                // Ads with raw spread data go to the ad click handler, and other
                                // items open the series page with series_id parsed as a long. A
                                // non-numeric or null series_id throws NumberFormatException,
                                // which is caught, so reportClickEvent is skipped for that click.
                                if (item.spread_type == 1 && item.raw_spread_data != null) {
                                    AdStats.handleAdClick(clickedView.getContext(), item.raw_spread_data);
                                } else {
                                    ConcernDetailActivity.startActivity(clickedView.getContext(), Long.valueOf(item.series_id), null, null);
                                }
                                mModel.reportClickEvent(item, curIndex);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        });
                        // Each tile gets the fixed width from getItemWidth and the height of its
                        // content.
                        rowLayout.addView(v, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
            // The container and listener are set again on every bind. reportShowEvent runs
            // whenever the listener is told the card is visible.
            holder.detectableView.setContainerView(VisibilityDetectableView.findRecyclerView(holder.detectableView));
            holder.detectableView.setOnVisibilityChangedListener(new VisibilityDetectableView.OnVisibilityChangedListener() {
                @Override
                public void onVisibilityChanged(View changedView, boolean isVisible) {
                    if (isVisible) {
                        mModel.reportShowEvent();
                    }
                }
            });
        }
    }

    /**
     * Alternative style: left and right margins 0, top and bottom margins -100, a 16dp title, and
     * tiles a full third of the short side.
     */
    public static class CarModelStyleAdItem extends CarStyleAdItem {
        public CarModelStyleAdItem(DealerCarAdModel model, boolean showNegativeFeedback) {
            super(model, showNegativeFeedback);
        }

        @Override
        protected void updateLayout(ViewHolder viewHolder) {
            // Unlike the base version, this guards against a null holder and itemView.
            if (viewHolder == null) {
                return;
            }
            if (viewHolder.itemView != null) {
                LayoutUtils.setMargins(viewHolder.itemView, 0, -100, 0, -100);
            }
            if (viewHolder.tv_title != null) {
                viewHolder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }

        // The width of item.
        @Override
        protected int getItemWidth() {
            // A 1080 short side gives 1080 / 3 = 360, with no 30dp gutter subtracted.
            return (int) (LayoutUtils.getShortSide() / 3f);
        }
    }

    /**
     * Both items get false for negative feedback, whatever the argument says.
     */
    @Override
    public SimpleItem createItem(boolean shouldShowNegativeFeedback) {
        if (mUseCarModelStyle) {
            return new CarModelStyleAdItem(this, false);
        }
        return new CarStyleAdItem(this, false);
    }

    /**
     * Rank is the tile's index in the capped list. After the event is sent, the item's spread data
     * goes to AdStats.removeSpread. Any exception is printed and swallowed, so the click itself
     * still proceeds.
     */
    public void reportClickEvent(CarAdItem item, int position) {
        try {
            // Default ids for the standard style, and the model style replaces both.
            String objId = "ad_style_list_buttom_series_card";
            String demandId = "102667";
            if (mUseCarModelStyle) {
                objId = "ad_style_bottom_recommend_series";
                demandId = "104320";
            }
            new EventClick()
                    .demand_id(demandId)
                    .obj_id(objId)
                    .page_id(GlobalStatManager.getCurPageId())
                    .sub_tab(GlobalStatManager.getCurSubTab())
                    .addSingleParam("ad_id", AdStats.getAdId(item.raw_spread_data))
                    .addSingleParam("req_id", AdStats.getReqId(item.raw_spread_data))
                    .addSingleParam("log_extra", AdStats.getLogExtra(item.raw_spread_data))
                    .addSingleParam("ad_target_url", AdStats.getTargetUrl(item.raw_spread_data))
                    .addSingleParam("car_series_id", item.series_id)
                    .addSingleParam("car_series_name", item.series_name)
                    .addSingleParam("car_style_id", mCarId)
                    .addSingleParam("car_style_name", mCarName)
                    .addSingleParam("related_car_series_id", mRelatedSeriesId)
                    .addSingleParam("related_car_series_name", mRelatedSeriesName)
                    .addSingleParam("is_ad", item.spread_type == 1 ? "1" : "0")
                    .addSingleParam("rank",String.valueOf(position))
                    .report();
            AdStats.removeSpread(item.raw_spread_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one show event per item among the first six, with rank i, and then hands that item's
     * spread data to AdStats.saveSpread. Unlike the click event, there is no sub_tab.
     */
    public void reportShowEvent() {
        if (data != null) {
            List<CarAdItem> dataList = data.size() > 6 ? data.subList(0, 6) : data;
            for (int i = 0; i < dataList.size(); i++) {
                CarAdItem item = dataList.get(i);
                // Each item has its own try, so one failure, such as a null item, does not stop
                // events for the rest.
                try {
                    String objId = "ad_style_list_buttom_series_card";
                    String demandId = "102667";
                    if (mUseCarModelStyle) {
                        objId = "ad_style_bottom_recommend_series";
                        demandId = "104320";
                    }
                    new EventShow().demand_id(demandId)
                            .obj_id(objId)
                            .page_id(GlobalStatManager.getCurPageId())
                            .addSingleParam("ad_id", AdStats.getAdId(item.raw_spread_data))
                            .addSingleParam("req_id", AdStats.getReqId(item.raw_spread_data))
                            .addSingleParam("log_extra", AdStats.getLogExtra(item.raw_spread_data))
                            .addSingleParam("ad_target_url", AdStats.getTargetUrl(item.raw_spread_data))
                            .addSingleParam("car_series_id", item.series_id)
                            .addSingleParam("car_series_name", item.series_name)
                            .addSingleParam("car_style_id", mCarId)
                            .addSingleParam("car_style_name", mCarName)
                            .addSingleParam("related_car_series_id", mRelatedSeriesId)
                            .addSingleParam("related_car_series_name", mRelatedSeriesName)
                            .addSingleParam("is_ad", item.spread_type == 1 ? "1" : "0")
                            .addSingleParam("rank",String.valueOf(i))
                            .report();
                    AdStats.saveSpread(item.raw_spread_data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same loop and fields as reportShowEvent, but with obj_ids ending in _send and no saveSpread
     * call.
     */
    public void reportDataSendEvent() {
        if (data != null) {
            List<CarAdItem> dataList = data.size() > 6 ? data.subList(0, 6) : data;
            for (int i = 0; i < dataList.size(); i++) {
                CarAdItem item = dataList.get(i);
                try {
                    String objId = "ad_style_list_buttom_series_card_send";
                    String demandId = "102667";
                    if (mUseCarModelStyle) {
                        objId = "ad_style_bottom_recommend_series_send";
                        demandId = "104320";
                    }
                    new EventShow().demand_id(demandId)
                            .obj_id(objId)
                            .page_id(GlobalStatManager.getCurPageId())
                            .addSingleParam("ad_id", AdStats.getAdId(item.raw_spread_data))
                            .addSingleParam("req_id", AdStats.getReqId(item.raw_spread_data))
                            .addSingleParam("log_extra", AdStats.getLogExtra(item.raw_spread_data))
                            .addSingleParam("ad_target_url", AdStats.getTargetUrl(item.raw_spread_data))
                            .addSingleParam("car_series_id", item.series_id)
                            .addSingleParam("car_series_name", item.series_name)
                            .addSingleParam("is_ad", item.spread_type == 1 ? "1" : "0")
                            .addSingleParam("car_style_id", mCarId)
                            .addSingleParam("car_style_name", mCarName)
                            .addSingleParam("related_car_series_id", mRelatedSeriesId)
                            .addSingleParam("related_car_series_name", mRelatedSeriesName)
                            .addSingleParam("rank",String.valueOf(i))
                            .report();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
