/*
 * Base for every player UI part. A subclass builds the view in createView; the base places it in a
 * parent, applies the default visibility and reports visibility changes through
 * onVisibilityChanged. attachTo creates the view with attach set to true and adds it to fill the
 * parent, unless the view already has a parent. reloadView recreates the view with attach set to
 * false and does not add it. The component is also a click listener whose onClick is empty, and
 * onShow and onHide are empty hooks.
 */
package com.ss.android.auto.playerframework.custom.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class ViewComponent<T extends View> implements View.OnClickListener {

    public T view;

    public ViewComponent() {

    }

    public void attachTo(ViewGroup parentView) {
        // A null parent returns early and leaves any existing view in place.
        if (parentView == null) {
            return;
        }
        // createView runs on every call, so a second attachTo replaces the view field.
        this.view = createView(parentView, true);
        if (this.view == null) {
            return;
        }
        // A view that already has a parent is left where it is. Adding it again would throw, so
        // only the default visibility is applied in that case.
        if (this.view.getParent() != null) {
            setVisibility(getDefaultVisibility());
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // CENTER_IN_PARENT only takes effect when the parent is a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Visibility is set before adding, so the view enters the layout already at its default
        // state.
        setVisibility(getDefaultVisibility());
        parentView.addView(this.view, params);
    }

    public void reloadView(ViewGroup parentView) {
        // Unlike attachTo, the parent is passed through without a null check and the result is not
        // added. If createView returns null, the following setVisibility does nothing.
        this.view = createView(parentView, false);
        setVisibility(getDefaultVisibility());
    }

    protected abstract T createView(ViewGroup parentView, boolean attach);

    public void setVisibility(int visibility) {
        // With no view, both the change and the callback are skipped; with a view, the callback
        // fires even if the visibility did not change.
        if (view != null) {
            view.setVisibility(visibility);
            onVisibilityChanged(visibility);
        }
    }

    protected void onVisibilityChanged(int visibility) {

    }

    protected abstract int getDefaultVisibility();

    public T getView() {
        return view;
    }

    public void onShow() {

    }

    public void onHide() {

    }

    @Override
    public void onClick(View v) {

    }

    public Context getContext2() {
        // Returns null until a view has been created.
        return view == null ? null : view.getContext();
    }
}
