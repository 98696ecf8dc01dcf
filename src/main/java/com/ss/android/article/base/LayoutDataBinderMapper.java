/*
 * Resolves data-binding objects for two layouts. getDataBinder turns a layout id into an internal
 * index through layoutIds, checks the root view's tag and builds the matching binding class.
 * getLayoutId does the reverse, turning a tag string back into the layout id. An unknown layout id
 * yields null and an unknown tag yields 0, so callers can tell that another mapper must handle it.
 */
package com.ss.android.article.base;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.article.base.databinding.FooterListBindingImpl;
import com.ss.android.article.base.databinding.PgcItemBindingImpl;
import com.ss.android.autoprice.R;

public final class LayoutDataBinderMapper extends DataBinderMapper {

  private static final int LAYOUT_FRAGMENTGUIDEFOLLOW = 1;

  private static final int LAYOUT_FRAGMENTSIMPLELOADMORELAYOUT = 2;

  /**
   * SparseIntArray returns 0 for an unmapped key, which is why the internal indexes start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.je, LAYOUT_FRAGMENTGUIDEFOLLOW);
    layoutIds.put(R.layout.jo, LAYOUT_FRAGMENTSIMPLELOADMORELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout whose root view has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, the key R.layout.je maps to index 1, and the view's tag must then be
      // "layout/fragment_guidefollow_0" to produce a PgcItemBindingImpl; any other tag throws.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTGUIDEFOLLOW: {
          if ("layout/fragment_guidefollow_0".equals(tag)) {
            return new PgcItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guidefollow is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLELOADMORELAYOUT: {
          if ("layout/fragment_simple_load_more_layout_0".equals(tag)) {
            return new FooterListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_load_more_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // For multi-view roots the switch has no cases, so even mapped layouts return null once the
    // tag check passes.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The case labels match the tags' String hash codes; the equals check confirms the match,
    // because different strings can share a hash.
    final int code = tag.hashCode();
    switch(code) {
      case 159923956: {
        if(tag.equals("layout/fragment_guidefollow_0")) {
          return R.layout.je;
        }
        break;
      }
      case 5859823: {
        if(tag.equals("layout/fragment_simple_load_more_layout_0")) {
          return R.layout.jo;
        }
        break;
      }
    }
    return 0;
  }
}
