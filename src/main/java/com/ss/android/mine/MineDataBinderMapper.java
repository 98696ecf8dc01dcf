/*
 * Maps a layout resource id and a root view to the matching generated binding for three layouts.
 * getDataBinder first turns the resource id into a small local index through layoutIds, then
 * checks the root view's tag string before building the binding. getLayoutId goes the other way
 * and turns a tag string back into a layout resource id. Ids or tags it does not know give null or
 * 0 rather than an error.
 */
package com.ss.android.mine;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.mine.binding.FragmentMineGoldBindingImpl;
import com.ss.android.mine.binding.FragmentMineGoldItemBindingImpl;
import com.ss.android.mine.binding.WalletInfoBinding;

public final class MineDataBinderMapper extends DataBinderMapper {
    /**
     * Resource ids are large and sparse, so they are stored as local indexes 1 to 3.
     * SparseIntArray.get returns 0 for an id that was never put here, and both getDataBinder
     * overloads treat that 0 as "not mine".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.jg, 1);
        layoutIds.put(R.layout.jx, 2);
        layoutIds.put(R.layout.jf, 3);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag is a hard error, not an unknown layout, so this
            // check comes before the switch.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The tag check stops a view from another layout from being bound with this layout's
            // binding. For example, index 2 accepts only the tag layout/fragment_wallet_0, and any
            // other tag throws with the received value in the message.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/fragment_mine_gold_item_0".equals(tag)) {
                        return new FragmentMineGoldItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine_gold_item is invalid. Received: " + tag);
                case 2:
                    if ("layout/fragment_wallet_0".equals(tag)) {
                        return new WalletInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
                case 3:
                    if ("layout/fragment_mine_gold_0".equals(tag)) {
                        return new FragmentMineGoldBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine_gold is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Multi-root layouts are not mapped here. The result is null for an unknown id or a tagged
        // first view. Only a known id whose first view has no tag throws.
        if (layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on hashCode narrows the choice to one candidate, and the equals check rules
        // out hash collisions. A string with a matching hash but different content falls through
        // to 0.
        switch (tag.hashCode()) {
            case -1193035821:
                if (tag.equals("layout/fragment_mine_gold_0")) {
                    return R.layout.jf;
                }
                break;
            case 1941677121:
                if (tag.equals("layout/fragment_mine_gold_item_0")) {
                    return R.layout.jg;
                }
                break;
            case 2081945300:
                if (tag.equals("layout/fragment_wallet_0")) {
                    return R.layout.jx;
                }
                break;
        }
        return 0;
    }
}
