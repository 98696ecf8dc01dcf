/*
 * Resolves data binding classes for this module's layouts. A static table maps each of eleven
 * layout resource ids to a local index from 1 to 11. getDataBinder looks up that index, checks
 * that the view's tag names the expected layout, and builds the matching binding. getLayoutId maps
 * a tag string back to its layout id. Layouts and tags outside the table give null and 0.
 */
package com.ss.android.globalcard;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;
import com.ss.android.globalcard.binding.CommentDividerBindingImpl;
import com.ss.android.globalcard.binding.DriversVideoBindingImpl;
import com.ss.android.globalcard.binding.FrameItemBinding;
import com.ss.android.globalcard.binding.HeadLabelBindingImpl;
import com.ss.android.globalcard.binding.LoadMoreBindingImpl;
import com.ss.android.globalcard.binding.MotorThreadCellBindingImpl;
import com.ss.android.globalcard.binding.MotorThreadExpandedBindingImpl;
import com.ss.android.globalcard.binding.PinnedRecyclerBindingImpl;
import com.ss.android.globalcard.binding.ThreadCardBindingImpl;
import com.ss.android.globalcard.binding.ThreadCellBindingImpl;
import com.ss.android.globalcard.binding.UgcUserInfoBindingImpl;

public final class GlobalCardDataBinderMapper extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local indexes. SparseIntArray.get returns 0 for a
   * missing key, which is why 0 means "not handled here".
   */
  private static final SparseIntArray layoutIds ;

  static {
    // The initial capacity of 11 equals the number of entries put below.
    layoutIds = new SparseIntArray(11);
    layoutIds.put(R.layout.me, 1);
    layoutIds.put(R.layout.m7, 2);
    layoutIds.put(R.layout.i0, 3);
    layoutIds.put(R.layout.mv, 4);
    layoutIds.put(R.layout.jz, 5);
    layoutIds.put(R.layout.lg, 6);
    layoutIds.put(R.layout.jj, 7);
    layoutIds.put(R.layout.lm, 8);
    layoutIds.put(R.layout.m4, 9);
    layoutIds.put(R.layout.li, 10);
    layoutIds.put(R.layout.m6, 11);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout skips the tag check entirely and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout whose root view carries no tag fails with RuntimeException, not an
      // argument error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string, compared with equals. Any other tag,
      // including a non-String object, throws IllegalArgumentException that shows the received
      // tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/global_card_recycle_item_new_drivers_video_0".equals(tag)) {
            return new DriversVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_card_recycle_item_new_drivers_video is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/global_card_recycle_item_drivers_video_v4_0".equals(tag)) {
            return new MotorThreadExpandedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_card_recycle_item_drivers_video_v4 is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/feed_recommend_label_0".equals(tag)) {
            return new HeadLabelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feed_recommend_label is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/global_db_include_common_divider_0".equals(tag)) {
            return new CommentDividerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_db_include_common_divider is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/framework_fragment_page_0".equals(tag)) {
            return new LoadMoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for framework_fragment_page is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/global_card_include_common_divider_0".equals(tag)) {
            return new FrameItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_card_include_common_divider is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_recycler_view_base_layout_0".equals(tag)) {
            return new PinnedRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recycler_view_base_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/global_card_include_ugc_common_head_0".equals(tag)) {
            return new UgcUserInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_card_include_ugc_common_head is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/global_card_recycle_item_drivers_pic_v4_0".equals(tag)) {
            return new ThreadCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_card_recycle_item_drivers_pic_v4 is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/global_card_include_drivers_bottom_v4_0".equals(tag)) {
            return new ThreadCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_card_include_drivers_bottom_v4 is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/global_card_recycle_item_drivers_text_v4_0".equals(tag)) {
            return new MotorThreadCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for global_card_recycle_item_drivers_text_v4 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in the table, since every handled case either returns or
    // throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before the table is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a handled layout, only views[0] must carry a tag. A missing tag throws; otherwise the
    // method still returns null, because no case here builds a binding.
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
    // Each tag maps to the layout id registered in the table. For example,
    // "layout/feed_recommend_label_0" gives R.layout.i0, whose local index is 3.
    switch(tag) {
      case "layout/feed_recommend_label_0":
        return R.layout.i0;
      case "layout/fragment_recycler_view_base_layout_0":
        return R.layout.jj;
      case "layout/global_card_recycle_item_drivers_text_v4_0":
        return R.layout.m6;
      case "layout/global_db_include_common_divider_0":
        return R.layout.mv;
      case "layout/framework_fragment_page_0":
        return R.layout.jz;
      case "layout/global_card_include_ugc_common_head_0":
        return R.layout.lm;
      case "layout/global_card_include_common_divider_0":
        return R.layout.lg;
      case "layout/global_card_include_drivers_bottom_v4_0":
        return R.layout.li;
      case "layout/global_card_recycle_item_new_drivers_video_0":
        return R.layout.me;
      case "layout/global_card_recycle_item_drivers_video_v4_0":
        return R.layout.m7;
      case "layout/global_card_recycle_item_drivers_pic_v4_0":
        return R.layout.m4;
      default:
        break;
    }
    return 0;
  }
}
