/*
 * Base list adapter that feeds impression tracking: it reads the ImpressionItem stored as the tag
 * of each attached child of a weakly held AbsListView and hands those items to an
 * ImpressionListener through the ImpressionSource methods. resumeImpressions and pauseImpressions
 * switch the whole visible set on and off, while addImpression and removeImpression handle one
 * item at a time. When a child is moved to the recycle heap, its item is paused and cleared before
 * the row is reused.
 */
package com.ss.android.impression;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ImpressionAdapter<T extends AbsListView> extends BaseAdapter implements ImpressionSource, AbsListView.RecyclerListener {

    protected boolean impressionEnabled = true;
    /**
     * Starts true, so pauseImpressions does nothing until a resume has reached the listener; any
     * resume sets it false, and a pause sets it true again.
     */
    protected boolean unregistered = true;

    protected ImpressionListener listener;

    /**
     * Held weakly so the adapter does not keep a detached list alive; once the list is gone,
     * getListView yields null and getVisibleItems returns null.
     */
    public WeakReference<T> viewRef;

    public final void setView(T view) {
        WeakReference<T> reference = null;
        if (view != null) {
            reference = new WeakReference<T>(view);
            this.viewRef = reference;
        }
        this.viewRef = reference;
    }

    public final T getListView() {
        if (viewRef != null) {
            return this.viewRef.get();
        }
        return null;
    }

    /**
     * @param position
     * @param item
     * @return false, which keeps the item from being resumed
     * @see ImpressionSource#isItemEnabled(int, ImpressionItem)
     */
    @Override
    public boolean isItemEnabled(int position, ImpressionItem item) {
        return impressionEnabled;
    }

    /**
     * @return false, resuming the items is skipped
     * @see ImpressionSource#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        return impressionEnabled;
    }

    @Override
    public final List<ImpressionItem> getVisibleItems() {
        T view = getListView();
        if (view == null) {
            return null;
        }
        List<ImpressionItem> result = new ArrayList<ImpressionItem>();
        // Only attached children are scanned, so rows off screen are never reported; children
        // whose tag is null or of another type are skipped.
        for (int i = 0, count = view.getChildCount(); i < count; i++) {
            View child = view.getChildAt(i);
            Object tag = child.getTag();
            ImpressionItem impressionItem = tag instanceof ImpressionItem ? (ImpressionItem) tag : null;
            if (impressionItem != null) {
                result.add(impressionItem);
            }
        }
        return result;
    }

    public ImpressionListener getListener() {
        return this.listener;
    }

    @Override
    public void onMovedToScrapHeap(View v) {
        Object tag = v != null ? v.getTag() : null;
        if (tag instanceof ImpressionItem) {
            ImpressionItem item = (ImpressionItem) tag;
            removeImpression(item);
            item.reset();
        }
    }

    private void ensureListener() {
        if (this.listener == null) {
            this.listener = getListener();
        }
    }

    protected final void addImpression(ImpressionItem item) {
        ensureListener();
        if (null != this.listener && null != item) {
            this.listener.resumeItem(item);
            unregistered = false;
        }
    }

    protected final void removeImpression(ImpressionItem item) {
        ensureListener();
        if (null != this.listener && null != item) {
            this.listener.pauseItem(item);
        }
    }

    /**
     * Call this method when the visible state of this adapter changed
     */
    public final void resumeImpressions() {
        ensureListener();
        if (null != this.listener) {
            this.listener.resumeItems(this);
            unregistered = false;
        }
    }

    /**
     * Call this method when the visible state of this adapter changed
     */
    public final void pauseImpressions() {
        if (unregistered) {
            return;
        }
        ensureListener();
        if (null != this.listener) {
            this.listener.pauseItems(this);
            unregistered = true;
        }
    }
}
