/*
 * Feed item for a drivers card in the landscape layout. Holder creation and binding are left to
 * DriversItemHolder, which the portrait item also uses, so the two items differ only in layout and
 * view type.
 */
package com.ss.android.globalcard.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.simplemodel.DriversModel;

import java.util.List;

/**
 * Drivers card whose cover is wider than tall (or square), one column of the two-column feed.
 */
public final class DriversLandscapeItem extends SimpleItem<DriversModel> {

    public DriversLandscapeItem(DriversModel model, boolean create) {
        super(model, create);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DriversItemHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Nothing is bound without a holder or a model. Otherwise the holder is taken to be the
        // DriversItemHolder that createHolder made.
        if (holder == null || mModel == null) {
            return;
        }
        ((DriversItemHolder) holder).bind(mModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.global_card_drivers_landscape_item;
    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_LANDSCAPE;
    }
}
