package com.ss.android.mine.function;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.mine.MineBaseItemView;

import java.util.List;

/**
 * Titled section that shows its function items in a four-column grid.
 */
public class FunctionGroupView extends MineBaseItemView {
    private FunctionListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;

    public FunctionGroupView(Context context) {
        this(context, null);
    }

    public FunctionGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.s8, this);
        this.titleView = (TextView) findViewById(R.id.bt);
        this.recyclerView = (RecyclerView) findViewById(R.id.ath);
        // The grid is made non-focusable so it does not take focus inside the page.
        this.recyclerView.setFocusable(false);
        this.recyclerView.setLayoutManager(new FunctionGroupLayoutManager(this, getContext()));
        this.adapter = new FunctionListAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * An empty or null title hides the title view instead of showing blank text.
     */
    public final void setData(String title, List<FunctionItem> items) {
        if (TextUtils.isEmpty(title)) {
            UiUtils.setVisibilityIfChanged(this.titleView, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(this.titleView, View.VISIBLE);
            this.titleView.setText(title);
        }
        // Each item gets this view's mine context before binding; a null or empty list is handed
        // to the adapter as is.
        if (!CollectionUtils.isEmpty(items)) {
            for (FunctionItem functionItem : items) {
                functionItem.mineContext = getMineContext();
            }
        }
        this.adapter.setItems(items);
    }
}
