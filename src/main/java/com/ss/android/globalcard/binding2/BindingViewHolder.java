/*
 * A feed text view holder that, when built, attaches a data binding of type T to its item view and
 * keeps it in binding for later binds.
 */
package com.ss.android.globalcard.binding2;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.ss.android.globalcard.cell.thread.FeedTextAdapter;

public class BindingViewHolder<T extends ViewDataBinding> extends FeedTextAdapter.TextViewHolder {
    public final T binding;

    public BindingViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
