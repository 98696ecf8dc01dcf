package com.ss.android.auto.ugc.video;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.auto.ugc.video.binding.CarGuideBindingImpl;
import com.ss.android.auto.ugc.video.binding.UgcVideoCardBindingImpl;
import com.ss.android.auto.ugc.video.binding.UgcVideoPagerBindingImpl;
import com.ss.android.autoprice.R;

/**
 * Maps the ugc video module's three data-binding layouts to their binding classes, checking each
 * root view's tag against the expected layout name.
 */
public final class UgcVideoDataBinderMapper extends DataBinderMapper {
    /**
     * Keys are layout resource ids, values are local indexes 1 to 3; a missing key reads as 0,
     * meaning the layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.am, 1);
        layoutIds.put(R.layout.yn, 2);
        layoutIds.put(R.layout.ugc_video_card, 3);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Layouts outside this module return null so another mapper can try them.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/am_0".equals(tag)) {
                        return new UgcVideoPagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for am is invalid. Received: " + tag);
                case 2:
                    if ("layout/yn_0".equals(tag)) {
                        return new CarGuideBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for yn is invalid. Received: " + tag);
                case 3:
                    if ("layout/ugc_video_card_0".equals(tag)) {
                        return new UgcVideoCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ugc_video_card is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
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
        if (tag.equals("layout/am_0")) {
            return R.layout.am;
        }
        if (tag.equals("layout/yn_0")) {
            return R.layout.yn;
        }
        if (tag.equals("layout/ugc_video_card_0")) {
            return R.layout.ugc_video_card;
        }
        // Unknown tags map to 0, which is not a valid resource id.
        return 0;
    }
}
