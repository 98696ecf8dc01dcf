/*
 * Static data-binding adapters for layout attributes. One gives a RecyclerView an adapter that
 * holds only a footer, with the retry and item-event listeners wired in. The other loads an image
 * URL into a SimpleDraweeView at a size given in dp.
 */
package com.ss.android.globalcard.binding;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ss.android.basicapi.ui.datarefresh.defaultimpl.FooterModel;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerItemStore;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;

public final class BindingAdapters {

    @BindingAdapter({"adapter_footer_model", "retry_listener", "item_event_listener"})
    public static void bindFooter(RecyclerView recyclerView, FooterModel model,
                                  FooterModel.RetryListener listener, SimpleRecyclerAdapter.ItemEventListener itemListener) {
        // If the list or the footer model is null, the call returns and leaves any existing
        // adapter in place.
        if (recyclerView == null || model == null) {
            return;
        }
        model.setRetryListener(listener);
        // Every call builds a new store and adapter, so each rebind replaces the RecyclerView's
        // current adapter. The retry listener is set on the model before the model goes into the
        // store.
        RecyclerItemStore store = new RecyclerItemStore();
        store.addFooter(model, 1);
        recyclerView.setAdapter(new SimpleRecyclerAdapter(recyclerView, store).
                setItemListener(itemListener));
    }

    @BindingAdapter({"url", "size_w", "size_h"})
    public static void bindImage(SimpleDraweeView view, String url, int width, int height) {
        // The attributes are in dp and become pixels before the sized load. For example, size_w of
        // 40 is passed on as dpToPx(40).
        width = LayoutUtils.dpToPx(width);
        height = LayoutUtils.dpToPx(height);
        GlobalCardModuleCallbacks.getDraweeCallback().loadUrlSized(view, url, width, height);
    }

}
