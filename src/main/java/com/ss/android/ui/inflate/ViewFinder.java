/*
 * Fluent helper that looks views up by id once, caches them, and applies setters to the most
 * recently found view. Call findView before each setter chain: every setter acts on currentView
 * and does nothing when it is null or, for setText, not a TextView.
 */
package com.ss.android.ui.inflate;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class ViewFinder {
    private static WeakHashMap<Dialog, Void> sharedDialogs = new WeakHashMap<>();
    private Activity activity;
    private View currentView;
    private final SparseArray<View> viewCache = new SparseArray<>();
    private View rootView;

    public ViewFinder() {
    }

    public ViewFinder(View view) {
        this();
        this.rootView = view;
        this.currentView = view;
    }

    /**
     * Lookup prefers rootView over activity, and with neither set the result is null. A null
     * result is cached too, but SparseArray.get returns null for it, so the search repeats on the
     * next call.
     */
    public final ViewFinder findView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            if (rootView != null) {
                view = this.rootView.findViewById(id);
            } else if (activity != null) {
                view = this.activity.findViewById(id);
            }
            this.viewCache.put(id, view);
        }
        this.currentView = view;
        return this;
    }



    public final View getView() {
        return this.currentView;
    }

    public final ViewFinder setOnClickListener(View.OnClickListener listener) {
        if (this.currentView != null) {
            this.currentView.setOnClickListener(listener);
        }
        return this;
    }

    public final ViewFinder setSelected(boolean selected) {
        if (this.currentView != null) {
            this.currentView.setSelected(selected);
        }
        return this;
    }

    public final ViewFinder setText(int resourceInt) {
        if (this.currentView instanceof TextView) {
            ((TextView) this.currentView).setText(resourceInt);
        }
        return this;
    }
}
