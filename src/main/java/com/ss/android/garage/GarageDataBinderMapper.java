/*
 * Resolves Android data binding classes for thirteen garage layouts. The static table turns each
 * layout resource id into an index from 1 to 13. getDataBinder switches on that index and checks
 * the root view's tag against the expected "layout/<name>_0" string before it builds the matching
 * binding. getLayoutId does the reverse lookup, from such a tag back to the resource id, so both
 * directions must stay in step when a layout is added or renamed.
 */
package com.ss.android.garage;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.garage.binding.ActivityDividerBinding;
import com.ss.android.garage.binding.CarModelBinding;
import com.ss.android.garage.binding.CarSeriesItemBindingImpl;
import com.ss.android.garage.binding.CarSeriesListBindingImpl;
import com.ss.android.garage.binding.DraweeLayoutBindingImpl;
import com.ss.android.garage.binding.EmptyPagerBinding;
import com.ss.android.garage.binding.GarageFragmentBindingImpl;
import com.ss.android.garage.binding.ImagePreviewBindingImpl;
import com.ss.android.garage.binding.ImageViewerBindingImpl;
import com.ss.android.garage.binding.ProgressImageBinding;
import com.ss.android.garage.binding.RecyclerBindingImpl;
import com.ss.android.garage.binding.TabBarBindingImpl;
import com.ss.android.garage.binding.TabPagerBindingImpl;

/**
 * Every override returns null or 0 for layouts outside the table, so bindings come only for the
 * thirteen listed layouts.
 */
public final class GarageDataBinderMapper extends DataBinderMapper {
    // Maps layout resource ids to the index used by getDataBinder
    private static final SparseIntArray layoutIdMap = new SparseIntArray(13);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
        // getDataBinder treats 0 as unregistered, so an entry mapped to 0 could never be reached.
        // Each index here must equal a case label in the switch below.
        layoutIdMap.put(R.layout.activity_image_and_video_detail, 1);
        layoutIdMap.put(R.layout.title_bar_databinding, 2);
        layoutIdMap.put(R.layout.car_page, 3);
        layoutIdMap.put(R.layout.view_one2one_choose, 4);
        layoutIdMap.put(R.layout.activity_atlas_detail, 5);
        layoutIdMap.put(R.layout.activity_garage_pk_detail, 6);
        layoutIdMap.put(R.layout.activity_single_city_dealer_list, 7);
        layoutIdMap.put(R.layout.fragment_simple_head_layout, 8);
        layoutIdMap.put(R.layout.fragment_atlas_detail, 9);
        layoutIdMap.put(R.layout.fragment_garage_image_detail, 10);
        layoutIdMap.put(R.layout.new_car_page, 11);
        layoutIdMap.put(R.layout.fragment_garage_video_detail, 12);
        layoutIdMap.put(R.layout.activity_bill_show, 13);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, layoutId R.layout.car_page gives 3, while any id not put into the table
        // gives 0 and falls through to the null return.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // A null tag throws at once instead of returning null, because every registered layout
            // is expected to carry a tag.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // Each case accepts only the single "_0" tag for its layout and otherwise
                    // throws IllegalArgumentException naming the received tag. Tracing car_page:
                    // index 3 needs the tag "layout/car_page_0" and yields
                    // GarageFragmentBindingImpl. Another variant of a layout would need another
                    // tag check in its case.
                    if ("layout/activity_image_and_video_detail_0".equals(tag)) {
                        return new ImagePreviewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_image_and_video_detail is invalid. Received: " + tag);
                case 2:
                    if ("layout/title_bar_databinding_0".equals(tag)) {
                        return new ActivityDividerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for title_bar_databinding is invalid. Received: " + tag);
                case 3:
                    if ("layout/car_page_0".equals(tag)) {
                        return new GarageFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for car_page is invalid. Received: " + tag);
                case 4:
                    if ("layout/view_one2one_choose_0".equals(tag)) {
                        return new CarSeriesItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_one2one_choose is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_atlas_detail_0".equals(tag)) {
                        return new CarModelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_atlas_detail is invalid. Received: " + tag);
                case 6:
                    if ("layout/activity_garage_pk_detail_0".equals(tag)) {
                        return new TabPagerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_garage_pk_detail is invalid. Received: " + tag);
                case 7:
                    if ("layout/activity_single_city_dealer_list_0".equals(tag)) {
                        return new TabBarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_single_city_dealer_list is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_simple_head_layout_0".equals(tag)) {
                        return new RecyclerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_simple_head_layout is invalid. Received: " + tag);
                case 9:
                    if ("layout/fragment_atlas_detail_0".equals(tag)) {
                        return new EmptyPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_atlas_detail is invalid. Received: " + tag);
                case 10:
                    if ("layout/fragment_garage_image_detail_0".equals(tag)) {
                        return new ImageViewerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_garage_image_detail is invalid. Received: " + tag);
                case 11:
                    if ("layout/new_car_page_0".equals(tag)) {
                        return new CarSeriesListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for new_car_page is invalid. Received: " + tag);
                case 12:
                    if ("layout/fragment_garage_video_detail_0".equals(tag)) {
                        return new DraweeLayoutBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_garage_video_detail is invalid. Received: " + tag);
                case 13:
                    if ("layout/activity_bill_show_0".equals(tag)) {
                        return new ProgressImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_bill_show is invalid. Received: " + tag);
            }
        }
        // Reached only when the layout id is absent from the table, since every registered index
        // either returns a binding or throws.
        return null;
    }

    /**
     * The multi-view overload never builds a binding. It returns null for a null or empty array
     * and for an unregistered layout, and for a registered layout it throws if the first view
     * lacks a tag and otherwise still returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The checks run only for a non-empty array, and views[0] is the only element inspected.
        if (views != null && views.length != 0) {
            if (layoutIdMap.get(layoutId) <= 0) {
                return null;
            }
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Inverse of the table above, mapping a root tag to its layout resource id and returning 0 for
     * a null or unknown tag. For example, "layout/new_car_page_0" gives R.layout.new_car_page,
     * which the table turns into index 11 and so into CarSeriesListBindingImpl.
     */
    @Override
    public final int getLayoutId(String tag) {
        // The null check has to come first because a switch on a null String throws
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // A string switch matches by equals, so the order of cases does not matter. Each of the
        // thirteen tags here matches one tag checked in getDataBinder.
        switch (tag) {
            case "layout/view_one2one_choose_0":
                return R.layout.view_one2one_choose;
            case "layout/activity_single_city_dealer_list_0":
                return R.layout.activity_single_city_dealer_list;
            case "layout/fragment_garage_image_detail_0":
                return R.layout.fragment_garage_image_detail;
            case "layout/fragment_atlas_detail_0":
                return R.layout.fragment_atlas_detail;
            case "layout/activity_atlas_detail_0":
                return R.layout.activity_atlas_detail;
            case "layout/fragment_garage_video_detail_0":
                return R.layout.fragment_garage_video_detail;
            case "layout/fragment_simple_head_layout_0":
                return R.layout.fragment_simple_head_layout;
            case "layout/title_bar_databinding_0":
                return R.layout.title_bar_databinding;
            case "layout/activity_bill_show_0":
                return R.layout.activity_bill_show;
            case "layout/car_page_0":
                return R.layout.car_page;
            case "layout/activity_garage_pk_detail_0":
                return R.layout.activity_garage_pk_detail;
            case "layout/activity_image_and_video_detail_0":
                return R.layout.activity_image_and_video_detail;
            case "layout/new_car_page_0":
                return R.layout.new_car_page;
        }
        return 0;
    }
}
