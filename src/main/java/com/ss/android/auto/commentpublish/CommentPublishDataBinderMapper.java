/*
 * Maps a data-binding layout id and a view tag to a generated binding, and supports one layout.
 * getLayoutId turns the tag string into that layout's resource id. getDataBinder turns the
 * resource id back into a binding after checking that the view's tag names the expected layout. A
 * wrong tag throws instead of returning a binding.
 */
package com.ss.android.auto.commentpublish;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.ss.android.autoprice.R;

public final class CommentPublishDataBinderMapper extends DataBinderMapper {

  /**
   * Maps the layout resource id to an internal case number; an absent key reads as 0, which both
   * getDataBinder methods treat as unknown and answer with null.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.h1, 1);
  }

  @Override public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int index) {
    int foundId = layoutIds.get(index);
    if (foundId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        switch (foundId) {
          case 1: {
            // Only the exact tag string builds the binding; any other non-null tag for this layout
            // throws IllegalArgumentException.
            if ("layout/dialog_answer_comment_0".equals(tag)) {
              return new com.ss.android.auto.commentpublish.binding.CommentInputBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_answer_comment is invalid. Received: " + tag);
          }
        }
      }
    }
    return null;
  }

  /**
   * The array form checks only that the first view has a tag, and returns null in every case.
   */
  @Override public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int index) {
    if (view == null || view.length == 0) {
      return null;
    }
    int foundId = layoutIds.get(index);
    if (foundId > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on hashCode picks a candidate fast, and the equals check inside rules out another
    // string that shares the same hash.
    switch (tag.hashCode()) {
      case -2016839359: {
        if (tag.equals("layout/dialog_answer_comment_0")) {
          return R.layout.h1;
        }
        break;
      }
    }
    return 0;
  }
}
