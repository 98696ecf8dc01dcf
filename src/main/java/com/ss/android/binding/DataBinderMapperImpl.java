/*
 * Maps layout resource IDs and root-view tags to the four binding classes in this package. A
 * lookup first turns the layout ID into a local index through layoutIdMap. It then checks the root
 * view's tag against the tag expected for that layout before it constructs the matching
 * ...BindingImpl. getLayoutId goes the other way, from a tag string back to a layout ID. Unknown
 * layout IDs and tags yield null or 0.
 */
package com.ss.android.binding;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.binding.layout.DiCarFansSubscribeBindingImpl;
import com.ss.android.binding.layout.FansSubscribeLayoutBindingImpl;
import com.ss.android.binding.layout.LayoutSubscribeDriveBindingImpl;
import com.ss.android.binding.layout.SubscribeDriveContentLayoutBindingImpl;

public final class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource ID to a local index from 1 to 4. SparseIntArray.get returns 0 for an
   * absent key, so 0 is never used as an index and callers test for a value above 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(4);

  static {
    layoutIdMap.put(R.layout.j3, 1);
    layoutIdMap.put(R.layout.j4, 2);
    layoutIdMap.put(R.layout.xh, 3);
    layoutIdMap.put(R.layout.r3, 4);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A result of 0 means no binding here belongs to the layout, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagless root cannot be matched to a layout, so it is an error here rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag of its own layout. For example, index 2 requires
      // "layout/fragment_fans_subscribe_layout_0", and any other tag throws
      // IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/fragment_di_car_fans_subscribe_0".equals(tag)) {
            return new DiCarFansSubscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_di_car_fans_subscribe is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_fans_subscribe_layout_0".equals(tag)) {
            return new FansSubscribeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fans_subscribe_layout is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/subscribe_drive_content_layout_0".equals(tag)) {
            return new SubscribeDriveContentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscribe_drive_content_layout is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/layout_subscribe_drive_0".equals(tag)) {
            return new LayoutSubscribeDriveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_subscribe_drive is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For a known layout the first view must carry a tag, or this throws. Every other path returns
    // null, so none of these layouts is built from several root views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // The hash only picks a branch. The equals check confirms the tag, so a different string with
    // a colliding hash breaks out and returns 0.
    switch(code) {
      case -1174053322: {
        if(tag.equals("layout/layout_subscribe_drive_0")) {
          return R.layout.r3;
        }
        break;
      }
      case -177149353: {
        if(tag.equals("layout/fragment_di_car_fans_subscribe_0")) {
          return R.layout.j3;
        }
        break;
      }
      case 6451173: {
        if(tag.equals("layout/fragment_fans_subscribe_layout_0")) {
          return R.layout.j4;
        }
        break;
      }
      case -465015728: {
        if(tag.equals("layout/subscribe_drive_content_layout_0")) {
          return R.layout.xh;
        }
        break;
      }
    }
    return 0;
  }
}
