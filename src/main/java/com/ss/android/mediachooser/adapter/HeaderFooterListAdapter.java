/*
 * List adapter that wraps another ListAdapter and shows header views before its rows and footer
 * views after them. Each outer position is mapped to an inner one by subtracting the header count.
 * Header and footer positions return null items and -1 ids and types. Observers are registered on
 * the wrapped adapter too, so its data changes reach the list.
 */
package com.ss.android.mediachooser.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HeaderFooterListAdapter extends BaseAdapter {
    private ListAdapter adapter;
    protected final List<View> headers;
    private final List<View> footers;

    private HeaderFooterListAdapter(ListAdapter listadapter, byte byte0)
    {
        adapter = listadapter;
        headers = new ArrayList<View>();
        footers = new ArrayList<View>();
    }

    public HeaderFooterListAdapter(ListAdapter listadapter)
    {
        this(listadapter, (byte)0);
    }

    public final int getHeaderCount()
    {
        return headers.size();
    }

    private int getFooterCount()
    {
        return footers.size();
    }

    /**
     * A view already present is ignored, so the same header cannot appear twice; adding one
     * triggers a refresh.
     */
    public final void addHeader(View view)
    {
        if (!headers.contains(view))
        {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public final int getCount()
    {
        if (adapter != null)
        {
            // For example, 2 headers, 5 wrapped rows and no footers give 7 positions.
            return getFooterCount() + getHeaderCount() + adapter.getCount();
        } else
        {
            return getFooterCount() + getHeaderCount();
        }
    }

    public final Object getItem(int i)
    {
        int j = getHeaderCount();
        // With 2 headers, position 3 maps to wrapped item 1; positions 0 and 1 return null.
        if (i >= j)
        {
            j = i - j;
            if (adapter != null && j < adapter.getCount())
            {
                return adapter.getItem(j);
            }
        }
        return null;
    }

    public final long getItemId(int i)
    {
        int j = getHeaderCount();
        if (adapter != null && i >= j)
        {
            j = i - j;
            if (j < adapter.getCount())
            {
                return adapter.getItemId(j);
            }
        }
        return -1L;
    }

    public final int getItemViewType(int i)
    {
        int j = getHeaderCount();
        if (adapter != null && i >= j)
        {
            j = i - j;
            if (j < adapter.getCount())
            {
                return adapter.getItemViewType(j);
            }
        }
        // -1 is the AdapterView ignore type, so header and footer views are never recycled into
        // other rows.
        return -1;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        int j = getHeaderCount();
        if (i >= j)
        {
            int k = i - j;
            j = 0;
            if (adapter != null)
            {
                j = adapter.getCount();
                if (k < j)
                {
                    return adapter.getView(k, view, viewgroup);
                }
            }
            // Positions past the wrapped rows index the footers; with 2 headers and 5 rows,
            // position 8 gives k 6 and footer 1.
            return footers.get(k - j);
        } else
        {
            return headers.get(i);
        }
    }

    /**
     * Headers and footers use the ignore type, so they need no slot of their own in this count.
     */
    public final int getViewTypeCount()
    {
        if (adapter != null)
        {
            return adapter.getViewTypeCount();
        } else
        {
            return 1;
        }
    }

    public final boolean hasStableIds()
    {
        if (adapter != null)
        {
            return adapter.hasStableIds();
        } else
        {
            return false;
        }
    }

    /**
     * Empty depends only on the wrapped adapter, even if headers exist.
     */
    public final boolean isEmpty()
    {
        return adapter == null || adapter.isEmpty();
    }

    /**
     * Registering on the wrapped adapter as well lets its notifyDataSetChanged refresh the list
     * that shows this wrapper.
     */
    public final void registerDataSetObserver(DataSetObserver datasetobserver)
    {
        super.registerDataSetObserver(datasetobserver);
        if (adapter != null)
        {
            adapter.registerDataSetObserver(datasetobserver);
        }
    }

    public final void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
        super.unregisterDataSetObserver(datasetobserver);
        if (adapter != null)
        {
            adapter.unregisterDataSetObserver(datasetobserver);
        }
    }
}
