/*
 * Renders a browsing-history card that shows the first three car series of a
 * CarSeriesListHistoryModel, each with an image, a name, a click target and an optional inquiry
 * button, and reports ad impressions when the card becomes visible. Both holder factories wrap the
 * row in a VisibilityDetectableView. When the row turns visible, the listener stamps each car's
 * rank with its list index and calls reportAdShow for cars that carry spread data, reading the
 * model back from the holder view's tag. createHackHolder does the same for a view already placed
 * in a layout, putting the wrapper back in its slot. bindView hides the card when there are fewer
 * than three cars and otherwise fills the three fixed slots.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.adsupport.ad.AdStats;
import com.ss.android.auto.view.InquiryPriceTextView;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.view.VisibilityDetectableView;

import java.util.HashMap;
import java.util.List;

public class CarSeriesListHistoryItem extends SimpleItem<CarSeriesListHistoryModel> {
    public CarSeriesListHistoryItem(CarSeriesListHistoryModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView) {
        // The wrapper copies the item's layout params and holds the item filling it, so it takes
        // the item's place in the list.
        VisibilityDetectableView visibilityDetectableView = new VisibilityDetectableView(itemView.getContext());
        visibilityDetectableView.setLayoutParams(itemView.getLayoutParams());
        visibilityDetectableView.addView(itemView, -1, -1);
        final ViewHolder holder = new ViewHolder(visibilityDetectableView);
        visibilityDetectableView.setOnVisibilityChangedListener((v, isVisible) ->  {
            // Only a change to visible reports; becoming hidden does nothing.
            if (!isVisible) {
                return;
            }
            try {
                // The model comes from the tag of holder.itemView, which here is the wrapper
                // rather than the original item view.
                CarSeriesListHistoryModel model = (CarSeriesListHistoryModel) holder.itemView.getTag();
                for (int i = 0; i < model.list.size(); i++) {
                    CarSeriesListHistoryModel.HistoryCar car = model.list.get(i);
                    // rank is assigned before reportAdShow because that method sends it; every car
                    // gets a rank, but only cars with raw_spread_data are reported, and each new
                    // visible change reports again.
                    car.rank = i;
                    if (car.raw_spread_data != null) {
                        car.reportAdShow(model.brandId, model.brandName);
                    }
                }
            } catch (Exception e) {
                // Any exception in the loop, such as one from a missing or wrongly typed tag, is
                // printed and dropped, so a visibility callback does not propagate it.
                ThrowableExtension.printStackTrace(e);
            }
        });
        return holder;
    }

    /**
     * Builds a holder for a view that is already laid out; the model set as v's tag is what the
     * visibility listener reads back.
     */
    public ViewHolder createHackHolder(View v) {
        ViewHolder holder =  new ViewHolder(v);
        holder.itemView.setTag(mModel);

        ViewGroup itemParent = (ViewGroup) v.getParent();
        // With no parent the view is returned unwrapped, so no visibility reporting is attached.
        if (itemParent != null) {
            // 重新包一层，添加监听
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // The index and layout params are captured before removal so the wrapper takes the
            // same slot and size; a view at index 2 comes back as a wrapper at index 2.
            int indexOfItem = itemParent.indexOfChild(v);
            itemParent.removeView(v);
            VisibilityDetectableView visibilityDetectableView = new VisibilityDetectableView(v.getContext());
            visibilityDetectableView.addView(v, -1, -1);
            visibilityDetectableView.setOnVisibilityChangedListener((view,  isVisible) ->  {
                if (!isVisible) {
                    return;
                }
                try {
                    CarSeriesListHistoryModel model = (CarSeriesListHistoryModel) holder.itemView.getTag();
                    for (int i = 0; i < model.list.size(); i++) {
                        CarSeriesListHistoryModel.HistoryCar car = model.list.get(i);
                        car.rank = i;
                        if (car.raw_spread_data != null) {
                            car.reportAdShow(model.brandId, model.brandName);
                        }
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            });
            // The global layout listener receives this item, the view and its wrapper, and is
            // registered before the wrapper is attached.
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerRectLayoutListener(this, v, visibilityDetectableView));

            // indexOfChild returns -1 when v is not a direct child, in which case the wrapper is
            // appended at the end.
            if (indexOfItem != -1) {
                itemParent.addView(visibilityDetectableView, indexOfItem, layoutParams);
            } else {
                itemParent.addView(visibilityDetectableView, layoutParams);
            }
        }
        return holder;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Delegates to the three-argument overload with the adapter's click listener.
        bindView(viewHolder, this.mModel, getOnItemClickListener());
    }

    public void bindView(RecyclerView.ViewHolder holder, CarSeriesListHistoryModel model, View.OnClickListener onItemClickListener) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Binding reads mModel; a null or empty list leaves the holder untouched, visibility
        // included.
        if (this.mModel == null || this.mModel.list == null || this.mModel.list.isEmpty()) {
            return;
        }
        // The card has three fixed slots, so fewer than three cars hide the whole row: two cars
        // give GONE, and three or more give VISIBLE.
        if (this.mModel.list.size() < 3) {
            UiUtils.setVisibilityIfChanged(holder.itemView, View.GONE);
            return;
        } else {
            UiUtils.setVisibilityIfChanged(holder.itemView, View.VISIBLE);
        }

        // The first car's dealer_inquiry_ab_v1 decides for all three buttons: 2 or 3 shows them
        // with different backgrounds, and any other value hides them.
        int inquiryAbVersion = this.mModel.list.get(0).dealer_inquiry_ab_v1;
        if (inquiryAbVersion == 2 || inquiryAbVersion == 3) {
            UiUtils.setVisibilityIfChanged(viewHolder.mTxCarHistoryInquiryFirst, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(viewHolder.mTxCarHistoryInquirySecond, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(viewHolder.mTxCarHistoryInquiryThird, View.VISIBLE);
            initInquiryTextView(viewHolder.mTxCarHistoryInquiryFirst, 0);
            initInquiryTextView(viewHolder.mTxCarHistoryInquirySecond, 1);
            initInquiryTextView(viewHolder.mTxCarHistoryInquiryThird, 2);
            if (inquiryAbVersion == 2) {
                viewHolder.mTxCarHistoryInquiryFirst.setBackgroundResource(R.drawable.f5);
                viewHolder.mTxCarHistoryInquirySecond.setBackgroundResource(R.drawable.f5);
                viewHolder.mTxCarHistoryInquiryThird.setBackgroundResource(R.drawable.f5);
            } else {
                viewHolder.mTxCarHistoryInquiryFirst.setBackgroundResource(R.drawable.f3);
                viewHolder.mTxCarHistoryInquirySecond.setBackgroundResource(R.drawable.f3);
                viewHolder.mTxCarHistoryInquiryThird.setBackgroundResource(R.drawable.f3);
            }
        } else {
            UiUtils.setVisibilityIfChanged(viewHolder.mTxCarHistoryInquiryFirst, View.GONE);
            UiUtils.setVisibilityIfChanged(viewHolder.mTxCarHistoryInquirySecond, View.GONE);
            UiUtils.setVisibilityIfChanged(viewHolder.mTxCarHistoryInquiryThird, View.GONE);
        }
        // Only indices 0 to 2 match a case, so cars after the third are skipped; all three slots
        // share the same click listener.
        for (int i = 0; i < mModel.list.size(); i++) {
            CarSeriesListHistoryModel.HistoryCar car = this.mModel.list.get(i);
            switch (i) {
                case 0:
                    // A null or empty series name shows as an empty string.
                    viewHolder.mTxCarHistoryFirst.setText(TextUtils.isEmpty(car.series_name) ? "" : car.series_name);
                    viewHolder.mImageCarHistoryFirst.setImageURI(car.image_url);
                    viewHolder.mFirstContainer.setOnClickListener(onItemClickListener);
                    break;
                case 1:
                    viewHolder.mTxCarHistorySecond.setText(TextUtils.isEmpty(car.series_name) ? "" : car.series_name);
                    viewHolder.mImageCarHistorySecond.setImageURI(car.image_url);
                    viewHolder.mSecondContainer.setOnClickListener(onItemClickListener);
                    break;
                case 2:
                    viewHolder.mTxCarHistoryThird.setText(TextUtils.isEmpty(car.series_name) ? "" : car.series_name);
                    viewHolder.mImageCarHistoryThird.setImageURI(car.image_url);
                    viewHolder.mThirdContainer.setOnClickListener(onItemClickListener);
                    break;
            }
        }
    }

    /**
     * Configures one inquiry button from the car at index, using a fixed source string. It also
     * attaches an event map with the brand, the car's ad fields from AdStats, is_ad set to "1"
     * only when spread data exists, and the slot index as rank.
     */
    private void initInquiryTextView(InquiryPriceTextView textView, int index) {
        // Restricts index to the three slots; bindView calls this only after confirming at least
        // three cars, so get(index) is in range.
        if (index < 0 || index >= 3) {
            return;
        }
        final CarSeriesListHistoryModel.HistoryCar historyCar = mModel.list.get(index);
        final InquiryPriceTextView.InquiryData inquiryData = new InquiryPriceTextView.InquiryData(historyCar.series_id, "dcd_zt_series_list_favor");
        inquiryData.brandName = mModel.brandName;
        inquiryData.seriesName = historyCar.series_name;
        textView.setInquiryData(inquiryData);

        final HashMap<String, String> map = new HashMap<>();
        map.put("obj_id", "recommend_series_inquire");
        map.put("demand_id", "103480");
        map.put("brand_id", mModel.brandId);
        map.put("log_extra", AdStats.getLogExtra(historyCar.raw_spread_data));
        map.put("req_id", AdStats.getReqId(historyCar.raw_spread_data));
        map.put("ad_id", AdStats.getAdId(historyCar.raw_spread_data));
        map.put("is_ad", (historyCar.raw_spread_data != null)? "1" : "0");
        map.put("rank", String.valueOf(index));
        textView.setEventMap(map);
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_SERIES_HISTORY;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dz;
    }

    /**
     * Holds the twelve views of the three slots: per slot a container, an image, a name text and
     * an inquiry button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mFirstContainer;
        public LinearLayout mSecondContainer;
        public LinearLayout mThirdContainer;
        public SimpleDraweeView mImageCarHistoryFirst;
        public SimpleDraweeView mImageCarHistorySecond;
        public SimpleDraweeView mImageCarHistoryThird;
        public TextView mTxCarHistoryFirst;
        public TextView mTxCarHistorySecond;
        public TextView mTxCarHistoryThird;
        public InquiryPriceTextView mTxCarHistoryInquiryFirst;
        public InquiryPriceTextView mTxCarHistoryInquirySecond;
        public InquiryPriceTextView mTxCarHistoryInquiryThird;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageCarHistoryFirst = (SimpleDraweeView) itemView.findViewById(R.id.ui);
            mImageCarHistorySecond = (SimpleDraweeView) itemView.findViewById(R.id.um);
            mImageCarHistoryThird = (SimpleDraweeView) itemView.findViewById(R.id.ur);
            mTxCarHistoryFirst = (TextView) itemView.findViewById(R.id.uj);
            mTxCarHistorySecond = (TextView) itemView.findViewById(R.id.un);
            mTxCarHistoryThird = (TextView) itemView.findViewById(R.id.us);
            mFirstContainer = (LinearLayout) itemView.findViewById(R.id.uh);
            mSecondContainer = (LinearLayout) itemView.findViewById(R.id.ul);
            mThirdContainer = (LinearLayout) itemView.findViewById(R.id.uq);
            mTxCarHistoryInquiryFirst = (InquiryPriceTextView) itemView.findViewById(R.id.uk);
            mTxCarHistoryInquirySecond = (InquiryPriceTextView) itemView.findViewById(R.id.uo);
            mTxCarHistoryInquiryThird = (InquiryPriceTextView) itemView.findViewById(R.id.ut);
        }
    }
}
