/*
 * Maps data binding layout ids and tag strings to a generated binding class for a single layout.
 * getLayoutId turns a root view's tag string into R.layout.zj. getDataBinder turns that layout id
 * into a CarSeriesCardBindingImpl after confirming the view's tag. Layouts not registered here
 * yield 0 or null.
 */
package com.ss.android.detail;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.detail.adcar.CarSeriesCardBindingImpl;

public final class DetailDataBinderMapper extends DataBinderMapper {
    /**
     * Maps a layout id to a small local index used by the switch below. SparseIntArray.get returns
     * 0 for absent keys, which is why 0 means the layout is not handled.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

    static {
        LAYOUT_IDS.put(R.layout.zj, 1);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        //check if view is not merge, otherwise it does not have a layout
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root without a tag cannot be matched to a layout version, so a registered layout
            // with no tag is treated as an error instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/video_ad_single_car_layout_four_entrance_0".equals(tag)) {
                        return new CarSeriesCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                        "The tag for video_ad_single_car_layout_four_entrance is invalid. Received: "
                            + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        //check if views is not merge, otherwise it does not have a layout
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        // Only the first view's tag is checked, and no binding is built on this path, so the
        // result is null once the tag check passes.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        // The switch picks a candidate by hash, and equals confirms it, since another string can
        // share the same hash.
        switch (code) {
            case -1954463270: {
                if (tag.equals("layout/video_ad_single_car_layout_four_entrance_0")) {
                    return R.layout.zj;
                }
                break;
            }
        }
        return 0;
    }
}
