/*
 * Binds a search row made of a search box and an optional category button. All work happens on a
 * full bind. The box gets a background and a compound icon, the button gets a tinted image, and
 * both send clicks to the base item's listener. CarsClassifyConfig decides whether the category
 * button is shown.
 */
package com.ss.android.garage.item_model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.newmedia.helper.CarsClassifyConfig;
import com.ss.android.skin.tint.ImageTintBuilder;
import com.ss.android.theme.drawable.TextDrawableBuilder;
import com.ss.android.view.SvgCompatAlphaImageView;

import java.util.List;

public class GarageSearchItem extends SimpleItem<GarageSearchModel> {

    public GarageSearchItem(GarageSearchModel model, boolean showLastDivider) {
        super(model, showLastDivider);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // A partial bind that carries payloads changes nothing, so payload-only updates leave the
        // row as it was.
        if (payloads == null || payloads.isEmpty()) {
            if (mModel != null) {
                UiUtils.setVisibilityIfChanged(holder.mSearchContainer, View.VISIBLE);

                // A failure in these styling calls is printed and skipped, so the click listeners
                // below still get set.
                try {
                    holder.mTvSearchBox.setBackgroundResource(R.drawable.qo);
                    new TextDrawableBuilder()
                            .view(holder.mTvSearchBox)
                            .drawable(R.drawable.jq)
                            .apply();
                    // Sets a 4dp gap between the icon and the box's text.
                    holder.mTvSearchBox.setCompoundDrawablePadding(LayoutUtils.dpToPx(4.0F));

                    new ImageTintBuilder()
                            .with(holder.mCarsClassifyView)
                            .drawable(R.drawable.ji)
                            .apply();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                holder.mTvSearchBox.setOnClickListener(getOnItemClickListener());
                // The config is read from the application context on each full bind, so a change
                // in it shows on the next full bind.
                holder.mCarsClassifyView.setVisibility(CarsClassifyConfig.getInstance(holder.mCarsClassifyView.getContext().getApplicationContext()).isEnabled()
                                ? View.VISIBLE : View.GONE);
                holder.mCarsClassifyView.setOnClickListener(getOnItemClickListener());
            } else {
                UiUtils.setVisibilityIfChanged(holder.mSearchContainer, View.GONE);
            }
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_SEARCH;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mSearchContainer;
        public TextView mTvSearchBox;
        public SvgCompatAlphaImageView mCarsClassifyView;

        public ViewHolder(View view) {
            super(view);
            mSearchContainer = (LinearLayout) view.findViewById(R.id.a95);
            mTvSearchBox = (TextView) view.findViewById(R.id.a80);
            mCarsClassifyView = (SvgCompatAlphaImageView) view.findViewById(R.id.a7z);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.kf;
    }

}
