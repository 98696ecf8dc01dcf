/*
 * Holds one car series sold by a dealer and shows it as a recycler row. The item writes price,
 * sales info, name and cover image into its holder. The ask-price button saves a tracking source,
 * starts an inquiry for the series and dealer, then reports a click event. The button listener
 * reads the model from the row view's tag, not from the item, so the tag must hold the bound
 * ChoiceDealerCarSeriesModel.
 */
package com.ss.android.auto.dealer.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.adnroid.event.ClickEvent;
import com.ss.android.article.base.tracking.QueryPriceTrackerStore;
import com.ss.android.auto.dealer.InquiryNavigator;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.StringUtils2;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.event.GlobalStatManager;

import java.util.List;

public class ChoiceDealerCarSeriesModel extends SimpleModel {
    public String dealer_id;
    public String dealer_name;
    public String dealer_price;
    public String image_url;
    public String sales_car_info;
    /**
     * Kept as an int, unlike dealer_id, so it is turned into a String wherever it is sent on.
     */
    public int series_id;
    public String series_name;

    public static class ChoiceDealerCarSeriesItem extends SimpleItem<ChoiceDealerCarSeriesModel> {
        @Override
        public int getViewType() {
            // Using the layout id as the view type lets every row with this layout share one view
            // type, so their holders can be recycled for each other.
            return getLayoutId();
        }

        public ChoiceDealerCarSeriesItem(ChoiceDealerCarSeriesModel choiceDealerCarSeriesModel, boolean create) {
            super(choiceDealerCarSeriesModel, create);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.ov;
        }

        @Override
        protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
            // Any exception while binding is printed and swallowed, so a bad model leaves the row
            // partly filled instead of crashing the list.
            try {
                if (holder != null && this.mModel != null) {
                    // A holder of any other type is silently left untouched.
                    if (holder instanceof ViewHolder) {
                        ViewHolder viewHolder = (ViewHolder) holder;
                        // Null text fields are shown as empty strings rather than the text "null".
                        viewHolder.tv_series_price.setText(StringUtils2.nullToEmpty(this.mModel.dealer_price));
                        viewHolder.tv_series_count.setText(StringUtils2.nullToEmpty(this.mModel.sales_car_info));
                        viewHolder.tv_series_name.setText(StringUtils2.nullToEmpty(this.mModel.series_name));
                        // The image URL is passed as it is, without the null-to-empty step used
                        // for the text fields.
                        viewHolder.iv_cover.setImageURI(this.mModel.image_url);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        protected RecyclerView.ViewHolder createHolder(View view) {
            final ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.btn_ask_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model comes from the row's tag at click time, so a recycled row acts on
                    // whatever model it is currently bound to.
                    if (viewHolder.itemView.getTag() instanceof ChoiceDealerCarSeriesModel) {
                        ChoiceDealerCarSeriesModel choiceDealerCarSeriesModel = (ChoiceDealerCarSeriesModel) viewHolder.itemView.getTag();
                        // Without a dealer_id the tap does nothing: no tracker, no inquiry and no
                        // event.
                        if (choiceDealerCarSeriesModel != null && choiceDealerCarSeriesModel.dealer_id != null) {
                            // The same source label is also passed to startInquiry below, so both
                            // the stored tracker and the inquiry carry
                            // "choice_dealer_series_card".
                            QueryPriceTrackerStore.saveQueryPriceTracker("choice_dealer_series_card");
                            // series_id is converted from int, e.g. 4213 becomes "4213", and it
                            // goes in with the series name, dealer id and dealer name.
                            InquiryNavigator.startInquiry(view.getContext(), String.valueOf(choiceDealerCarSeriesModel.series_id), choiceDealerCarSeriesModel.series_name, choiceDealerCarSeriesModel.dealer_id, choiceDealerCarSeriesModel.dealer_name, "choice_dealer_series_card");
                            // The report runs only after the inquiry has been started. The outer
                            // class's private method can be called here because the item is a
                            // nested class.
                            choiceDealerCarSeriesModel.reportClickAskPriceButton();
                        }
                    }
                }
            });
            return viewHolder;
        }
    }

    /**
     * Looks up the five child views once per holder, so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btn_ask_price;
        SimpleDraweeView iv_cover;
        TextView tv_series_count;
        TextView tv_series_name;
        TextView tv_series_price;

        public ViewHolder(View view) {
            super(view);
            this.iv_cover = (SimpleDraweeView) view.findViewById(R.id.v7);
            this.tv_series_name = (TextView) view.findViewById(R.id.qu);
            this.tv_series_price = (TextView) view.findViewById(R.id.qv);
            this.tv_series_count = (TextView) view.findViewById(R.id.ajq);
            this.btn_ask_price = (TextView) view.findViewById(R.id.vn);
        }
    }

    @Override
    public SimpleItem createItem(boolean preload) {
        // Wraps this model in its row item, passing the preload flag to the item constructor.
        return new ChoiceDealerCarSeriesItem(this, preload);
    }

    private void reportClickAskPriceButton() {
        // The event carries dealer and series ids and names, with series_id sent as a string under
        // car_series_id.
        new ClickEvent().demand_id("103914").obj_id("selected_dealer_series_inquiry").page_id(GlobalStatManager.getCurPageId()).addSingleParam("dealer_id", this.dealer_id).addSingleParam("dealer_name", this.dealer_name).addSingleParam("car_series_id", String.valueOf(this.series_id)).addSingleParam("car_series_name", this.series_name).report();
    }
}
