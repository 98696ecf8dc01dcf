/*
 * Binds one model to a root view through cards registered by view id. addChild stores cards in a
 * SparseArray, and bind walks it, resolving each id to a view, assigning that view to the card and
 * calling its bind. Cards sharing an id are wrapped in a CompositeCard.
 */
package com.ss.android.presenter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.ss.android.ui.inflate.ViewFinder;

/**
 * 视图展示类
 */

public final class ViewPresenter implements Bindable {

    public final View view;

    public final Context context;

    private final ViewFinder viewFinder;

    private final SparseArray<BaseCard> children;

    public Object model;

    public ViewPresenter(View v) {
        this.view = v;
        this.context = view.getContext();
        this.viewFinder = new ViewFinder(view);
        this.children = new SparseArray<>();
    }

    @Override
    public final void bind(Object data) {
        this.model = data;
        // SparseArray keeps its keys sorted, so cards bind in ascending id order.
        for (int i = 0; i < children.size(); i++) {
            int id = children.keyAt(i);
            View target;
            // id 0 stands for the root view itself
            if (id == 0) {
                target = view;
            } else {
                target = viewFinder.findView(id).getView();
            }
            BaseCard child;
            // When the id resolves to no view, the card is skipped and a warning with the id in
            // hex is logged; the card stays registered and is tried again on the next bind.
            if (target == null)
                child = null;
            else {
                child = children.valueAt(i);
                child.view = target;
            }
            if (child != null)
                child.bind(data);
            else
                Log.w("Presenter", "IGNORED, VIEW ID NOT FOUND:" + Integer.toHexString(children.keyAt(i)));
        }
    }

    public final BaseCard getChild(int id) {
        return children.get(id);
    }

    public final ViewPresenter addChild(int id, BaseCard card) {
        // Only an exact repeat of the current entry is a no-op; a card already wrapped inside a
        // composite would be wrapped again and bound twice.
        BaseCard old = children.get(id);
        if (old == card) {
            return this;
        }
        card.presenter = this;
        // a second card on the same id is combined with the existing one
        if (old != null)
            (card = new CompositeCard(old, card)).presenter = this;
        children.put(id, card);
        return this;
    }
}
