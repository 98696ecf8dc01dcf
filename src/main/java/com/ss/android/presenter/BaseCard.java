/*
 * Base for cards. ViewPresenter or CompositeCard sets view and presenter and then calls bind, and
 * each accessor throws until view is set.
 */
package com.ss.android.presenter;

import android.content.Context;
import android.view.View;

import com.ss.android.ui.inflate.ViewFinder;

public abstract class BaseCard implements Bindable {

    View view;
    ViewPresenter presenter;

    private ViewFinder viewFinder;

    public final View getView() {
        checkBound();
        return view;
    }

    /**
     * Created on first use from the view bound at that moment, and kept even if a later bind
     * assigns another view.
     */
    public final ViewFinder getViewFinder() {
        if (viewFinder == null) {
            viewFinder = new ViewFinder(getView());
        }
        return viewFinder;
    }

    public final Context getContext() {
        checkBound();
        checkBound();
        return presenter.context;
    }

    private void checkBound() {
        if (!(view != null))
            throw new IllegalArgumentException("This method should not be invoke before bind.");
    }
}
