/*
 * Renders an upgrade card with two optional text lines, the upgrade text and the upgrade config
 * count, each hidden when its model field is empty. bindView ignores the payload list. On every
 * call after the base class has inflated the layout and created the holder, it rebinds both lines
 * and the row click listener.
 */
package com.ss.android.article.base.feature.feed.simpleitem.old;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.feed.simplemodel.CarUpgradeCardModel;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.UiUtils;

import java.util.List;

public final class CarUpgradeCardItem extends SimpleItem<CarUpgradeCardModel> {
    public CarUpgradeCardItem(CarUpgradeCardModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_UPGRADE_CARD;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.pk;
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(
            final View rootView) {
        return new CarUpgradeCardViewHolder(rootView);
    }

    @Override
    protected final void bindView(final RecyclerView.ViewHolder baseViewHolder, final int position, List payloads) {
        if (baseViewHolder == null)
            return;
        if (mModel == null)
            return;
        CarUpgradeCardViewHolder viewHolder = (CarUpgradeCardViewHolder) baseViewHolder;

        // Each line is shown and filled when its field is non-empty and set to GONE otherwise, so
        // a recycled holder's old text stays hidden rather than shown.
        if(!TextUtils.isEmpty(mModel.upgrade_config_count)){
            UiUtils.setVisibilityIfChanged(viewHolder.upgradeConfigCountText, View.VISIBLE);
            viewHolder.upgradeConfigCountText.setText(mModel.upgrade_config_count);
        }else{
            UiUtils.setVisibilityIfChanged(viewHolder.upgradeConfigCountText, View.GONE);
        }

        if(!TextUtils.isEmpty(mModel.upgrade_text)){
            UiUtils.setVisibilityIfChanged(viewHolder.upgradeText, View.VISIBLE);
            viewHolder.upgradeText.setText(mModel.upgrade_text);
        }else{
            UiUtils.setVisibilityIfChanged(viewHolder.upgradeText, View.GONE);
        }
        viewHolder.itemView.setOnClickListener(getOnItemClickListener());
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to the
     * CarUpgradeCardItem that created it. Its private fields can be read in bindView because the
     * enclosing class has access to them.
     */
    final class CarUpgradeCardViewHolder extends RecyclerView.ViewHolder {
        private TextView upgradeText;
        private TextView upgradeConfigCountText;

        public CarUpgradeCardViewHolder(View itemView) {
            super(itemView);
            upgradeText = (TextView) itemView.findViewById(R.id.amh);
            upgradeConfigCountText = (TextView) itemView.findViewById(R.id.ami);
        }
    }
}
