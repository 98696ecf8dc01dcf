/*
 * Binds a section title row in the car model list. The holder finds one text view, and bindView
 * copies the model's title into it, skipping the bind when no model is set. Its view type comes
 * from the shared constants, and isPinnedViewType returns true for this row.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarModelTitleItem extends SimpleItem<CarModelTitleModel> {
    @Override
    protected boolean isPinnedViewType() {
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.bo);
        }
    }

    public CarModelTitleItem(CarModelTitleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ds;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new CarModelTitleItem.ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CarModelTitleItem.ViewHolder holder = (CarModelTitleItem.ViewHolder) viewHolder;
        if (null == mModel) {
            return;
        }
        // A null title leaves the view empty, since TextView shows null text as empty.
        holder.textView.setText(mModel.title);
    }

    @Override
    public int getViewType() {
        return AppConstants.TYPE_CAR_MODEL_TITLE;
    }
}
