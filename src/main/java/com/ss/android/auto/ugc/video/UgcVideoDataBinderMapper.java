/*
 * Builds the data binding class for a layout of this module. For a layout id, it looks up a local
 * index in layoutIds and checks the tag that data binding writes on the inflated root view. If the
 * tag matches, it constructs that layout's binding class. getLayoutId works the other way, from
 * tag to layout id. Layouts outside the map give null or 0, so other mappers can take them. The
 * map, the switch and the tag chain must list the same twelve layouts; a layout added to only some
 * of them is returned as null or 0 by the rest.
 */
package com.ss.android.auto.ugc.video;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.auto.ugc.video.binding.CarGuideBindingImpl;
import com.ss.android.auto.ugc.video.binding.SingleTextBinding;
import com.ss.android.auto.ugc.video.binding.UgcDetailToolBarBinding;
import com.ss.android.auto.ugc.video.binding.VideoDetailBindingImpl;
import com.ss.android.auto.ugc.video.binding.RelationInfoLinearBinding;
import com.ss.android.auto.ugc.video.binding.RelationCardImageBinding;
import com.ss.android.auto.ugc.video.binding.RelationCardAltBinding;
import com.ss.android.auto.ugc.video.binding.MotorAdBinding;
import com.ss.android.auto.ugc.video.binding.UgcVideoCardBindingImpl;
import com.ss.android.auto.ugc.video.binding.UgcVideoDetailFragmentBinding;
import com.ss.android.auto.ugc.video.binding.UgcVideoPagerBindingImpl;
import com.ss.android.autoprice.R;

/**
 * Maps the ugc video module's data-binding layouts to their binding classes, checking each
 * root view's tag against the expected layout name.
 */
public final class UgcVideoDataBinderMapper extends DataBinderMapper {
    /**
     * Keys are layout resource ids, values are local indexes 1 to 12; a missing key reads as 0,
     * meaning the layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(12);

    static {
        // Indexes only select a switch case and carry no other meaning: R.layout.yn maps to 2, so
        // case 2 builds CarGuideBindingImpl.
        layoutIds.put(R.layout.am, 1);
        layoutIds.put(R.layout.yn, 2);
        layoutIds.put(R.layout.ugc_video_card, 3);
        layoutIds.put(R.layout.yq, 4);
        layoutIds.put(R.layout.yr, 5);
        layoutIds.put(R.layout.er, 6);
        layoutIds.put(R.layout.yo, 7);
        layoutIds.put(R.layout.yp, 8);
        layoutIds.put(R.layout.ys, 9);
        layoutIds.put(R.layout.yt, 10);
        layoutIds.put(R.layout.b8, 11);
        layoutIds.put(R.layout.pb, 12);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, which the test below treats as a layout
        // not handled here.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Layouts outside this module return null so another mapper can try them.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A handled layout with no tag on its root cannot be checked, so it fails loudly
            // instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must be the layout name with "layout/" before it and "_0" after it;
                    // any other tag throws an IllegalArgumentException naming the tag received.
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
                case 4:
                    // This tag names a layout other than the map's key R.layout.yq; getLayoutId
                    // maps the same tag back to R.layout.yq, so the two stay paired.
                    if ("layout/ugcvideo_include_comment_bottom_input_container_0".equals(tag)) {
                        return new SingleTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ugcvideo_include_comment_bottom_input_container is invalid. Received: " + tag);
                case 5:
                    if ("layout/ugcvideo_include_video_comment_layout_0".equals(tag)) {
                        return new UgcDetailToolBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ugcvideo_include_video_comment_layout is invalid. Received: " + tag);
                case 6:
                    if ("layout/comment_list_0".equals(tag)) {
                        return new VideoDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for comment_list is invalid. Received: " + tag);
                case 7:
                    if ("layout/ugcvideo_include_car_series_1_0".equals(tag)) {
                        return new RelationInfoLinearBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ugcvideo_include_car_series_1 is invalid. Received: " + tag);
                case 8:
                    if ("layout/ugcvideo_include_car_series_2_0".equals(tag)) {
                        return new RelationCardImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ugcvideo_include_car_series_2 is invalid. Received: " + tag);
                case 9:
                    if ("layout/ugcvideo_poi_layout_0".equals(tag)) {
                        return new RelationCardAltBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ugcvideo_poi_layout is invalid. Received: " + tag);
                case 10:
                    if ("layout/ugcvideo_spread_layout_0".equals(tag)) {
                        return new MotorAdBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for ugcvideo_spread_layout is invalid. Received: " + tag);
                case 11:
                    if ("layout/b8_0".equals(tag)) {
                        return new UgcVideoDetailFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for b8 is invalid. Received: " + tag);
                case 12:
                    if ("layout/item_ugc_video_detail_fragment_bottom_0".equals(tag)) {
                        return new UgcVideoCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_ugc_video_detail_fragment_bottom is invalid. Received: " + tag);
            }
        }
        // Reached only for layouts missing from the map, since every handled case either returns
        // or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No views means no binding.
        if (views == null || views.length == 0) {
            return null;
        }
        // For several root views: null when the layout is not handled here or the first root has a
        // tag; a handled layout whose first root has no tag throws, and no binding is built here.
        if (layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag has no layout.
        if (tag == null) {
            return 0;
        }
        // Each tag appears once in this chain, so the order of the checks does not change the
        // result.
        if (tag.equals("layout/am_0")) {
            return R.layout.am;
        }
        if (tag.equals("layout/yn_0")) {
            return R.layout.yn;
        }
        if (tag.equals("layout/ugc_video_card_0")) {
            return R.layout.ugc_video_card;
        }
        // These ugcvideo_ tags pair with the short keys yq, yr, yo, yp, ys and yt, matching the
        // tags checked in the switch above.
        if (tag.equals("layout/ugcvideo_include_comment_bottom_input_container_0")) {
            return R.layout.yq;
        }
        if (tag.equals("layout/ugcvideo_include_video_comment_layout_0")) {
            return R.layout.yr;
        }
        if (tag.equals("layout/comment_list_0")) {
            return R.layout.er;
        }
        if (tag.equals("layout/ugcvideo_include_car_series_1_0")) {
            return R.layout.yo;
        }
        if (tag.equals("layout/ugcvideo_include_car_series_2_0")) {
            return R.layout.yp;
        }
        if (tag.equals("layout/ugcvideo_poi_layout_0")) {
            return R.layout.ys;
        }
        if (tag.equals("layout/ugcvideo_spread_layout_0")) {
            return R.layout.yt;
        }
        if (tag.equals("layout/b8_0")) {
            return R.layout.b8;
        }
        if (tag.equals("layout/item_ugc_video_detail_fragment_bottom_0")) {
            return R.layout.pb;
        }
        // Unknown tags map to 0, which is not a valid resource id.
        return 0;
    }
}
