/*
 * Renders a feed section title with an optional subtitle, choosing the title's colour and side
 * icons by whether the model carries a colour value. bindView runs after the base class has
 * inflated the layout and built the holder. It returns without touching the views when the model
 * or its title is missing, and otherwise writes them only on full binds without payloads.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarFeatureTitleModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public final class CarFeatureTitleItem extends SimpleItem<CarFeatureTitleModel> {
    public CarFeatureTitleItem(CarFeatureTitleModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_FEATURE_TITLE;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.df;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(
            final View rootView) {
        return new CarFeatureTitleViewHolder(rootView);
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder baseViewHolder, final int position, List payloads) {
        if (baseViewHolder == null)
            return;
        if (mModel == null)
            return;
        // An empty title stops binding before any view changes, so a recycled holder keeps the
        // previous row's title, subtitle and listener.
        if (TextUtils.isEmpty(mModel.title))
            return;
        CarFeatureTitleViewHolder viewHolder = (CarFeatureTitleViewHolder) baseViewHolder;
        if (payloads == null || payloads.isEmpty()) {
            viewHolder.titleText.setText(mModel.title);
            viewHolder.subTitleText.setText(mModel.sub_title);
            try {
                Drawable drawable;
                // Only the emptiness of color is tested. A null or empty value gives black text
                // with one drawable; any non-empty value gives the fixed colour #F85959 with the
                // other drawable, whatever the value holds.
                if(TextUtils.isEmpty(mModel.color)){
                    drawable = viewHolder.titleText.getResources().getDrawable(R.drawable.a9q);
                    viewHolder.titleText.setTextColor(Color.BLACK);
                }else{
                    viewHolder.titleText.setTextColor(Color.parseColor("#F85959"));
                    drawable= viewHolder.titleText.getResources().getDrawable(R.drawable.a9r);
                }
                // setCompoundDrawables draws nothing for a drawable with empty bounds, so the
                // bounds are set to the drawable's minimum size first; the same drawable goes on
                // both the left and right of the title.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.titleText.setCompoundDrawables(drawable, null, drawable, null);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            viewHolder.subTitleText.setVisibility(TextUtils.isEmpty(mModel.sub_title) ? View.GONE : View.VISIBLE);
            viewHolder.titleText.setVisibility(TextUtils.isEmpty(mModel.title) ? View.GONE : View.VISIBLE);

            viewHolder.itemView.setOnClickListener(getOnItemClickListener());
        }
    }

    public static final class CarFeatureTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView subTitleText;

        public CarFeatureTitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.sh);
            subTitleText = (TextView) itemView.findViewById(R.id.oj);
        }
    }
}
