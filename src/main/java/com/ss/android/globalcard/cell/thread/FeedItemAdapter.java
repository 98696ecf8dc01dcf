/*
 * Base feed item that, when built, looks up a click handler in the shared CardHandlerRegistry
 * keyed by its view type and exposes it through getItemClickHandler.
 */
package com.ss.android.globalcard.cell.thread;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.globalcard.impression.CardHandlerRegistry;
import com.ss.android.globalcard.cardclick.BaseCardHandler;
import com.ss.android.globalcard.simplemodel.FeedBaseModel;

public abstract class FeedItemAdapter<T extends FeedBaseModel> extends SimpleItem<T> {

    private BaseCardHandler mItemClickHandler;

    public FeedItemAdapter(T model, boolean isSingle) {
        super(model, isSingle);
        // getViewType runs here inside the constructor, so an override must not rely on fields
        // that a subclass constructor assigns, since those are still unset at this point.
        initClickHandler();
    }

    private void initClickHandler(){
        mItemClickHandler = CardHandlerRegistry.getInstance().getHandler(getViewType());
    }

    public BaseCardHandler getItemClickHandler(){
        return mItemClickHandler;
    }

}
