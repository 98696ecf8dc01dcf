/*
 * Declares the feed adapter that pages program against: a BaseAdapter that also hears when rows go
 * to the list's scrap heap and gets lifecycle events. Pages push state into it through setters
 * (data, edit mode, scroll state, page flags) and read cells back by position. The only call back
 * to the page goes through Callback, which is set with setCallback.
 */
package com.ss.android.article.base.feature.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.performance.LifecycleListener;

import java.util.List;

/**
 * Adapter of a feed list of cells. Positions are of two kinds: the index of a cell in the data,
 * and the position of its row in the list (getListPosition turns the first into the second).
 */
public abstract class FeedAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifecycleListener {

    /**
     * The list whose rows this adapter fills.
     */
    public abstract void setListView(ListView listView);

    /**
     * Replaces every cell shown; FeedAdapterImpl accepts null and treats it as no cells.
     */
    public abstract void setData(List<CellRef> data);

    /**
     * In edit mode, rows offer to remove their cell.
     */
    public abstract void setEditMode(boolean editMode);

    /**
     * Told whether the list is scrolling, so that rows can hold back work while it does.
     */
    public abstract void notifyScrolled(boolean scrolling);

    /**
     * The cell of the row at the given position, or null.
     */
    public abstract Object getCellItem(int position);

    /**
     * The item of the row at the given position, or null.
     */
    public abstract Object getItemByPosition(int position);

    /**
     * The row position of the cell at the given data index, or -1.
     */
    public abstract int getListPosition(int index);

    /**
     * The data index of the cell, or -1.
     */
    public abstract int indexOf(CellRef cellRef);

    /**
     * Keeps the animator that shrinks the row of a removed cell, so that the row is not reused
     * while it runs.
     */
    public abstract void setRemoveAnimator(View itemView, ValueAnimator animator);

    /**
     * The concern whose list this adapter shows (0 for none).
     */
    public abstract void setConcernId(long concernId);

    /**
     * Whether rows show the category of their article.
     */
    public abstract void setShowCategoryTag(boolean show);

    /**
     * Whether the page of this list is the one on screen.
     */
    public abstract void setPrimaryPage(boolean primary);

    /**
     * The city of a local channel.
     */
    public abstract void setCategoryCity(String city);

    /**
     * Told whether the list has come to rest, as notifyScrolled is told the opposite.
     */
    public abstract void onListScroll(boolean idle);

    /**
     * Puts into pos the screen position of the dislike button of the first visible row that has
     * one; false when no visible row has one.
     */
    public abstract boolean findDislikeButtonPosition(ListView listView, int[] pos);

    /**
     * Loads ahead the details of the article rows up to the given row position.
     */
    public abstract void preloadUntil(int position);

    /**
     * What a list page is told by its adapter.
     */
    public interface Callback {
        /**
         * The clickable "last read here" row was tapped.
         */
        void onLastReadClick();
    }

    /**
     * Null means Callback calls are dropped, as FeedAdapterImpl.onLastReadClick shows.
     */
    public abstract void setCallback(Callback callback);
}
