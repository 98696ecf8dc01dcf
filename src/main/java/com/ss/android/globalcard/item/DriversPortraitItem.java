/*
 * Feed item for a drivers card in the portrait layout. It shares DriversItemHolder with the
 * landscape item, so only the layout and view type set it apart.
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
 * Drivers card whose cover is taller than wide, one column of the two-column feed.
 */
public final class DriversPortraitItem extends SimpleItem<DriversModel> {

    public DriversPortraitItem(DriversModel model, boolean create) {
        super(model, create);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DriversItemHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A null holder or model skips binding. Otherwise the holder is cast to the
        // DriversItemHolder that createHolder returns.
        if (holder == null || mModel == null) {
            return;
        }
        ((DriversItemHolder) holder).bind(mModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.global_card_drivers_portrait_item;
    }

    @Override
    public int getViewType() {
        return ViewTypes.DRIVERS_PORTRAIT;
    }
}
