/*
 * Feed card holding a list of accessory entries. getSimpleDataBuilder stamps each entry with this
 * card's server type and wraps the list in a RecyclerItemStore for the inner adapter. The show
 * methods log one event per fully visible entry, and each entry's own shown flag keeps that entry
 * from being logged twice.
 */
package com.ss.android.globalcard.simplemodel.afterhavingcar;

import android.support.v4.util.ArrayMap;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.fittings.FittingsListAdapter;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

import java.util.List;
import java.util.Map;

public class CustomizeFittingsListModel extends FeedBaseModel {
    public String thread_id;
    public FittingsContentBean card_content;
    /**
     * Guards only reportBindShowEvent, once per card instance.
     */
    private transient boolean isShowed;

    @Override
    public SimpleItem createItem(boolean isOwner) {
        return new FittingsListAdapter(this, isOwner);
    }

    /**
     * Returns null when there is no content or list. Null entries are skipped when stamping, but
     * they are still added to the store.
     */
    public RecyclerItemStore getSimpleDataBuilder() {
        if (card_content == null || card_content.parts_list == null) return null;
        for (CustomizeFittingsItemModel itemModel : card_content.parts_list) {
            if (itemModel != null) {
                itemModel.setCardType(getServerType());
            }
        }
        RecyclerItemStore recyclerItemStore = new RecyclerItemStore();
        recyclerItemStore.addItems(card_content.parts_list);
        return recyclerItemStore;
    }

    /**
     * Logs the given range on the first call only. Later ranges are logged only through
     * reportShowEvent.
     */
    public void reportBindShowEvent(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        if (isShowed) return;
        reportShowEvent(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
        isShowed = true;
    }

    public void reportShowEvent(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        if (card_content == null || card_content.parts_list == null) return;
        // Rejects bad ranges. With 5 entries, (0,4) is logged, while (-1,2), (3,1) or (2,5) log
        // nothing.
        if (firstCompletelyVisibleItemPosition < 0 || firstCompletelyVisibleItemPosition > lastCompletelyVisibleItemPosition || lastCompletelyVisibleItemPosition >= card_content.parts_list.size())
            return;
        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; ++i) {
            CustomizeFittingsItemModel itemModel = card_content.parts_list.get(i);
            if (itemModel == null || itemModel.isShowed()) continue;
            // The shown flag is set only when a callback exists, so an entry that was visible
            // while no callback was registered can still be logged on a later call.
            if (GlobalCardModuleCallbacks.getEventCallback() != null) {
                itemModel.setShowed(true);
                Map<String, String> params = new ArrayMap<>();
                params.put("card_type", getServerType());
                params.put("material_url", itemModel.getMaterialUrl());
                // rank is the entry's zero-based index in parts_list.
                params.put("rank", String.valueOf(i));
                params.put("obj_text", itemModel.parts_cid);
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("car_fittings_card", "104638", params);
            }
        }
    }

    public static class FittingsContentBean {
        public List<CustomizeFittingsItemModel> parts_list;
    }
}
