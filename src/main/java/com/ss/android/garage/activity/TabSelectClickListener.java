/*
 * Handles taps on the category tabs of the car compare controller. It moves the selected state
 * from the previous tab to the tapped one, redraws both rows and reports a click with the catalog
 * text. It then scrolls the comparison to the tapped catalog's section.
 */
package com.ss.android.garage.activity;

import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.event.EventClick;
import com.ss.android.garage.item_model.car_compare.CatalogModel;

final class TabSelectClickListener extends SimpleRecyclerAdapter.ItemEventListener {
    final CarCompareController controller;

    TabSelectClickListener(CarCompareController carCompareController) {
        this.controller = carCompareController;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position, int type) {
        // Tapping the current tab skips the selection change and the scroll, but still reaches the
        // padding update below.
        if (controller.currentSection != position) {
            // getItem may return null. Each side is then skipped, but both rows are still redrawn.
            SimpleItem item = controller.propertyAdapter.getItem(controller.currentSection);
            if (item != null) {
                item.setSelected(false);
            }
            SimpleItem item2 = controller.propertyAdapter.getItem(position);
            if (item2 != null) {
                item2.setSelected(true);
                if (item2.getModel() instanceof CatalogModel) {
                    new EventClick().page_id(controller.pageId).obj_id("params_pk_menu_tag").obj_text(((CatalogModel)item2.getModel()).text).report();
                }
            }
            // Both rows are redrawn so the highlight moves. currentSection must still hold the old
            // index here.
            controller.propertyAdapter.notifyItemChanged(controller.currentSection);
            controller.propertyAdapter.notifyItemChanged(position);
            controller.currentSection = position;
            // The catalog model comes from the tapped view's tag. Without a tag the selection
            // changes but nothing scrolls.
            CatalogModel catalogModel = (CatalogModel)viewHolder.itemView.getTag();
            if (catalogModel != null) {
                controller.scrollCarToPosition(catalogModel.sectionId, 0);
            }
        }
        // Outside addMode, every tap, including one on the current tab, calls
        // updateScrollPadding(false).
        if (!controller.addMode) {
            controller.updateScrollPadding(false);
        }
    }
}
