/*
 * A header card for one compared car. bindView shows the car's name, a pin button whose label and
 * selected state follow isDingSelect(), and a price that may have a ding string appended with part
 * of it coloured red or default. The pin icon and the pin button get the same item click listener,
 * so the handler has to tell them apart by the clicked view.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.garage.R;

import java.util.List;

public class TopItem extends SimpleItem<BeanCarInfo> {

    public TopItem(BeanCarInfo model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_top;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new TopHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List droplets) {
        TopHolder itemHolder = (TopHolder) viewHolder;
        itemHolder.nameView.setText(mModel.getName());
        itemHolder.dingIcon.setOnClickListener(getOnItemClickListener());
        // The label and the selected state both come from isDingSelect(), so they always agree;
        // setSelected drives any selected-state styling in the layout.
        itemHolder.dingButton.setText(mModel.isDingSelect() ? "已钉住" : "钉在左侧");
        itemHolder.dingButton.setSelected(mModel.isDingSelect());
        itemHolder.dingButton.setOnClickListener(getOnItemClickListener());

        if (!TextUtils.isEmpty(mModel.dealer_price)) {
            if (TextUtils.isEmpty(mModel.dingStr)) {
                itemHolder.priceView.setText(mModel.dealer_price);
                // Only this plain branch sets a base text colour. The span branch below sets none
                // and colours only the span range.
                itemHolder.priceView.setTextColor(itemHolder.priceView.getResources().getColor(R.color.text_primary));
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(mModel.dealer_price + mModel.dingStr);
                int start = mModel.dealer_price.length();
                // Worked example: a dealer_price of four characters and a dingStr of four give
                // start 4 and end 8. Indices 5 and 6 are coloured, and the first and last ding
                // characters keep the base colour.
                int end = start + mModel.dingStr.length();

                // colour the appended ding text without its first and last character
                builder.setSpan(new ForegroundColorSpan(
                                itemHolder.priceView.getResources().getColor(mModel.dingRed ? R.color.ding_red : R.color.ding_default)),
                        start + 1, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.priceView.setText(builder);
            }
        } else {
            // A null or empty price clears the text, so a recycled holder shows no price left over
            // from an earlier bind.
            itemHolder.priceView.setText("");
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_TOP;
    }

    private class TopHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView priceView;
        ImageView dingIcon;
        TextView dingButton;

        public TopHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_content);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            dingIcon = (ImageView) itemView.findViewById(R.id.iv_ding);
            dingButton = (TextView) itemView.findViewById(R.id.tv_ding);
        }
    }
}
