/*
 * Inflates a section made of an optional title above a RecyclerView of function entries, with the
 * adapter set up once at construction. bindData shows or hides the title, gives each item this
 * view's current mine context, and then hands the list to the adapter.
 */
package com.ss.android.mine.function;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.mine.MineItemView;
import com.ss.android.mine.R;

import java.util.List;

public class MineFunctionView extends MineItemView {

    private TextView titleView;
    private RecyclerView functionTable;
    private FunctionListAdapter adapter;

    public MineFunctionView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so initView runs exactly
        // once.
        this(context, null);
    }

    public MineFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as parent attaches the layout, which is why findViewById on
        // this view finds the title and table.
        LayoutInflater.from(context).inflate(R.layout.mine_item_function, this);
        titleView = (TextView) findViewById(R.id.title);
        functionTable = (RecyclerView) findViewById(R.id.function_table);
        functionTable.setFocusable(false);
        functionTable.setLayoutManager(new FunctionLayoutManager(this, getContext(), 4));
        adapter = new FunctionListAdapter();
        functionTable.setAdapter(adapter);
    }

    public void bindData(String title, List<FunctionItem> functionItemList) {
        // A null or empty title hides the title view as GONE, so it takes no space.
        if (TextUtils.isEmpty(title)) {
            UIUtils.setViewVisibility(titleView, GONE);
        } else {
            UIUtils.setViewVisibility(titleView, VISIBLE);
            titleView.setText(title);
        }
        // Items get the context before setItems so the adapter already sees it. A null or empty
        // list skips the loop but is still passed on.
        if (!CollectionUtils.isEmpty(functionItemList)) {
            for (FunctionItem functionItem : functionItemList) {
                // This is the context at bind time; a context attached later does not reach items
                // that are already bound.
                functionItem.mineContext = getMineContext();
            }
        }
        adapter.setItems(functionItemList);
    }
}
