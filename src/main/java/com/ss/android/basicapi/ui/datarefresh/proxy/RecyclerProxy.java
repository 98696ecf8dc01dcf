/*
 * Base for list proxies that hold a view of type T plus a footer model and the item count at which
 * the footer shows. Subclasses implement the data, adapter and notify methods. initFooter only
 * records the footer, so a subclass decides when to use it; the default RecyclerView one reads it
 * in initAdapter.
 */
package com.ss.android.basicapi.ui.datarefresh.proxy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleAdapter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleDataBuilder;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;

/**
 * 事件 列表适配器代理
 */

public abstract class RecyclerProxy<T> {
    /**
     * Default number of items needed before the footer is shown.
     */
    private static final int MIN_COUNT_SHOW_FOOTER_DEF = 10;
    protected T mRecycleView;
    protected SimpleModel mFooterModel;
    protected int mMinCountToShowFooter = MIN_COUNT_SHOW_FOOTER_DEF;

    public abstract void addData(int type, ArrayList<?> data);

    public abstract void addFooter(SimpleModel model, int minCountToShow);

    public abstract void removeFooter(SimpleModel model);

    public abstract void initAdapter(SimpleAdapter.OnItemListener listener);

    public abstract void setData(ArrayList<?> data);

    public abstract Context getContext();

    public abstract SimpleDataBuilder getData();

    public abstract ArrayList<?> getItems();

    public void initFooter(SimpleModel model, int minCountToShowFooter) {
        this.mFooterModel = model;
        // A negative count keeps the current threshold; zero is accepted and means the footer may
        // show at once.
        if (minCountToShowFooter >= 0) {
            mMinCountToShowFooter = minCountToShowFooter;
        }
    }

    public abstract void notifyChanged(SimpleDataBuilder builder);

    public abstract RecyclerView.Adapter getAdapter();

    public abstract void notifyFooterViewChanged(int status);
}
