/*
 * Maps the two data-binding layout resource ids and their tags to generated binding classes. A
 * static SparseIntArray turns a resource id into a small local constant, and getDataBinder
 * switches on that constant, checks the root view's tag and builds the matching binding.
 * getLayoutId does the reverse, from a tag string back to a resource id. Unknown ids or tags give
 * null or 0 rather than an error.
 */
package com.ss.android.baseframework;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.baseframework.binding.EmptyViewBindingImpl;
import com.ss.android.baseframework.binding.TabViewPagerBindingImpl;

public final class BaseframeworkDataBinderMapper extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * always means unmapped.
   */
  private static final int LAYOUT_BASEFRAMEWORKFRAGMENTVIEWPAGERTAB = 1;

  private static final int LAYOUT_FRAGMENTBASELOAD = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.ce, LAYOUT_BASEFRAMEWORKFRAGMENTVIEWPAGERTAB);
    layoutIds.put(R.layout.ix, LAYOUT_FRAGMENTBASELOAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A result of 0 means the layout id is not one of the two mapped here, so the method falls
    // through to null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_BASEFRAMEWORKFRAGMENTVIEWPAGERTAB: {
          // The tag must match exactly; a mapped layout whose view carries any other tag throws
          // instead of returning null.
          if ("layout/baseframework_fragment_view_pager_tab_0".equals(tag)) {
            return new TabViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for baseframework_fragment_view_pager_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASELOAD: {
          if ("layout/fragment_base_load_0".equals(tag)) {
            return new EmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_load is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    if(view == null || view.length == 0) {
      return null;
    }
    //Check for tag
    if (layoutIds.get(layoutId) > 0) {
      final Object tag = view[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // The switch narrows by hash code and the equals check confirms the string, so a different tag
    // that shares a hash falls through to 0.
    switch(code) {
      case -1633818981: {
        if(tag.equals("layout/fragment_base_load_0")) {
          return R.layout.ix;
        }
        break;
      }
      case -1378595672: {
        if(tag.equals("layout/baseframework_fragment_view_pager_tab_0")) {
          return R.layout.ce;
        }
        break;
      }
    }
    return 0;
  }
}
