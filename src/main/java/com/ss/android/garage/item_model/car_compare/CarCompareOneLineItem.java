/*
 * Renders one compare row: the property label, a horizontally scrolling container with one text
 * cell per value, and an optional ding label. CarCompareMoreLineItem also uses it as a nested row,
 * creating the holder from its own inflated layout and calling bindView directly. attached adds
 * the holder's scroll view to the shared ObservableHorizontalScrollView.instances collection and
 * posts a OneLineScrollTask; detached takes the scroll view out again.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.view.ObservableHorizontalScrollView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.view.CarCompareLeftLinearLayout;

import java.util.List;

public class CarCompareOneLineItem extends SimpleItem<CarCompareOneLineModel> {
    public CarCompareOneLineItem(CarCompareOneLineModel model, boolean showNegtiveFeedback) {
        super(model,showNegtiveFeedback);
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_COMPARE_ONE_LINE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cy;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        initView(holder, position, payloads);
        // Any search position highlights the whole row; there is no sub-row index here.
        highLightBackground(holder,mModel.positionBean!=null);
    }

    private void initView(ViewHolder holder, int position, List payloads) {
        holder.tvCompareProperty.setText(mModel.compareProperty);
        boolean hasDing = false;
        if (mModel != null && !CollectionUtils.isEmpty(mModel.itemList)) {
            for (BeanInfo beanInfo : mModel.itemList) {
                // When any value has a ding string, cells without one get a trailing line break so
                // they match the two-line ding cells.
                if (!TextUtils.isEmpty(beanInfo.dingStr)) {
                    hasDing = true;
                    break;
                }
            }
            // Cells are rebuilt on every bind because holders are reused.
            holder.llCompareContainer.removeAllViews();
            for (BeanInfo beanInfo : mModel.itemList) {
                if (beanInfo == null) {
                    continue;
                }
                TextView textView = (TextView) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.d3, holder.llCompareContainer, false);
                if (textView != null) {
                    if (!TextUtils.isEmpty(beanInfo.value)) {
                        if (TextUtils.isEmpty(beanInfo.dingStr)) {
                            if (hasDing) {
                                textView.setText(beanInfo.value + "\n");
                            }
                            else {
                                textView.setText(beanInfo.value);
                            }
                        }
                        else {
                            // Value "A" with ding "B12" gives "A\nB12" of length 5, so the dd or
                            // c8 colour covers 2 to 5 and c1 applies to the rest.
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(beanInfo.value + "\n" + beanInfo.dingStr);
                            int dingLength = beanInfo.dingStr.length();
                            int totalLength = spannableStringBuilder.length();
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(textView.getResources().getColor(
                                    beanInfo.dingRed? R.color.dd:R.color.c8)), totalLength - dingLength, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(spannableStringBuilder);
                            textView.setTextColor(textView.getResources().getColor(R.color.c1));
                        }
                    }
                    else {
                        textView.setText("");
                    }
                }
                holder.llCompareContainer.addView(textView);
            }
        }

        // With no dingBean, the ding label is hidden and the root layout is told that no ding is
        // selected.
        if (mModel.dingBean == null) {
            ViewUtils.setViewVisibility(holder.tvDing, View.GONE);
            holder.llRootView.setSelectDing(false);
        }

        else {
            ViewUtils.setViewVisibility(holder.tvDing, View.VISIBLE);
            // The extra break keeps the label as tall as the two-line ding cells.
            if (hasDing) {
                holder.tvDing.setText(mModel.dingBean.value+"\n");
            }
            else {
                holder.tvDing.setText(mModel.dingBean.value);
            }
            holder.llRootView.setSelectDing(true);
        }

    }

    /**
     * A search hit paints dj across the full width; otherwise the row gets d6 without full width.
     */
    private void highLightBackground(ViewHolder holder, boolean isSearch)
    {
        if(!(holder.itemView instanceof CarCompareLeftLinearLayout))
        {
            return;
        }
        CarCompareLeftLinearLayout carCompareLeftLinearLayout = (CarCompareLeftLinearLayout) holder.itemView;
        if(isSearch)
        {
            carCompareLeftLinearLayout.setDrawBackgroundColor(carCompareLeftLinearLayout.getResources().getColor(R.color.dj));
            carCompareLeftLinearLayout.setDrawAllWidth(true);
        }
        else
        {
            carCompareLeftLinearLayout.setDrawBackgroundColor(carCompareLeftLinearLayout.getResources().getColor(R.color.d6));
            carCompareLeftLinearLayout.setDrawAllWidth(false);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llCompareContainer;
        TextView tvCompareProperty;
        ObservableHorizontalScrollView scrollView;
        TextView tvDing;

        CarCompareLeftLinearLayout llRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            llCompareContainer = itemView.findViewById(R.id.qz);
            tvCompareProperty = itemView.findViewById(R.id.r3);
            scrollView = itemView.findViewById(R.id.kp);
            tvDing = itemView.findViewById(R.id.qy);
            llRootView = itemView.findViewById(R.id.ip);
        }
    }


    /**
     * Holders of other types are ignored; the task is posted on the item view.
     */
    @Override
    public void attached(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        ObservableHorizontalScrollView.instances.add(viewHolder.scrollView);
        viewHolder.itemView.post(new OneLineScrollTask(this, viewHolder));

    }

    /**
     * Only removes the scroll view; nothing is posted.
     */
    @Override
    public void detached(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        ObservableHorizontalScrollView.instances.remove(viewHolder.scrollView);
    }


}
