/*
 * Keeps three parallel lists, the start position, row count and title of each section.
 * buildSections fills them whenever notifyDataSetChanged runs. getView wraps every item in a
 * SectionRow, showing a section view above the first row of a section and hiding it elsewhere.
 * configureHeader, called by the list, binds the section of the top data row into one shared
 * pinned header view. Subclasses supply the item views and section views and bind them.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for PinnedHeaderListView whose rows are grouped in titled sections: the first row of a
 * section carries the section view above it, and the section of the top row is pinned over the
 * list. Sections are rebuilt by buildSections on every data change.
 */
public abstract class PinnedSectionAdapter<T> extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
    protected final Context mContext;
    /**
     * Parallel lists indexed by section: starts ascend, and each section begins where the one
     * before it ends.
     */
    private final List<Integer> sectionStarts = new ArrayList<>();
    private final List<Integer> sectionCounts = new ArrayList<>();
    private final List<T> sectionTitles = new ArrayList<>();
    private View pinnedHeader;
    /**
     * Section currently bound into pinnedHeader; -1 forces a rebind after the sections are
     * rebuilt.
     */
    private int pinnedSection = -1;

    public PinnedSectionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the sections; subclasses call it first and then add theirs in order.
     */
    protected void buildSections() {
        sectionStarts.clear();
        sectionCounts.clear();
        sectionTitles.clear();
        pinnedSection = -1;
    }

    /**
     * Adds a section of count rows right after the sections added before it.
     */
    protected final void addSection(int count, T title) {
        // Each start follows from the section before it: after (3 rows, A) and (2 rows, B), a
        // third section begins at 5.
        int last = sectionStarts.size() - 1;
        int start = last < 0 ? 0 : sectionStarts.get(last) + sectionCounts.get(last);
        sectionStarts.add(start);
        sectionCounts.add(count);
        sectionTitles.add(title);
    }

    protected int getItemViewTypeCount() {
        return 1;
    }

    protected abstract View createSectionView(Context context, ViewGroup parent);

    protected abstract void bindSectionView(boolean attached, int section, View convertView, T title);

    public abstract Object getDataItem(int position);

    /**
     * isSection: the row is the first of its section; newSection: its section view was made for
     * this call.
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent, boolean isSection, boolean newSection);

    protected abstract int getDataCount();

    /**
     * The section holding the data position, or -1 when it lies in none.
     */
    public final int getSectionForPosition(int position) {
        // Linear scan over the sections; a position past the last section, or in a section of 0
        // rows, matches none.
        for (int i = 0; i < sectionStarts.size(); i++) {
            int start = sectionStarts.get(i);
            if (position >= start && position < start + sectionCounts.get(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void notifyDataSetChanged() {
        buildSections();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public int getViewTypeCount() {
        // Kept at 1 or more even when a subclass returns 0.
        return Math.max(1, getItemViewTypeCount());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a SectionRow; any other convertView is ignored
        // and a new row is built.
        SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(mContext);
        int section = getSectionForPosition(position);
        // A row is a section start only at its section's first position: with sections of 3 and 2
        // rows, positions 0 and 3.
        boolean isSection = section >= 0 && sectionStarts.get(section) == position;
        boolean newSection = false;
        if (isSection) {
            // The section view is created once per row and then reused; in rows that are not
            // section starts it stays attached but GONE.
            if (row.sectionView == null) {
                row.sectionView = createSectionView(mContext, row);
                row.addView(row.sectionView, 0);
                newSection = true;
            }
            row.sectionView.setVisibility(View.VISIBLE);
            bindSectionView(false, section, row.sectionView, sectionTitles.get(section));
        } else if (row.sectionView != null) {
            row.sectionView.setVisibility(View.GONE);
        }

        View old = row.itemView;
        // The row's current item view is offered for reuse; a different returned view replaces it,
        // and null leaves only the section view.
        View item = getItemView(position, old, row, isSection, newSection);
        if (item != old) {
            if (old != null) {
                row.removeView(old);
            }
            if (item != null) {
                row.addView(item);
            }
            row.itemView = item;
        }
        // The row carries the tag of its item view, so recycler listeners find the item's holder.
        row.setTag(item != null ? item.getTag() : null);
        return row;
    }

    @Override
    public View getPinnedHeader(ViewGroup owner) {
        // One pinned header for the whole adapter, made lazily by the same factory as the in-list
        // section views.
        if (pinnedHeader == null) {
            pinnedHeader = createSectionView(mContext, owner);
        }
        return pinnedHeader;
    }

    @Override
    public void configureHeader(PinnedHeaderListView listview) {
        int firstVisible = listview.getFirstVisiblePosition();
        // Header views of the list are subtracted to get a data position: firstVisible 4 with one
        // header view gives 3, and a header view on top hides the pin.
        int first = firstVisible - listview.getHeaderViewsCount();
        int section = first < 0 ? -1 : getSectionForPosition(first);
        if (section < 0 || pinnedHeader == null) {
            listview.hideHeaderAnimated();
            return;
        }
        // Rebinds only when the top section changes, passing attached true to mark this binding
        // apart from the in-list one.
        if (section != pinnedSection) {
            pinnedSection = section;
            bindSectionView(true, section, pinnedHeader, sectionTitles.get(section));
        }
        // On the last row of a section the header follows that row, so the next section's view
        // pushes it up.
        int last = sectionStarts.get(section) + sectionCounts.get(section) - 1;
        // The last section has no successor to push it, so on its final row the header stays in
        // place.
        if (first == last && section + 1 < sectionStarts.size()) {
            listview.pinHeaderAt(firstVisible, true);
        } else {
            listview.init();
        }
    }

    /** A list row: the optional section view above the item view. */
    private static final class SectionRow extends LinearLayout {
        View sectionView;
        View itemView;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }
}
