/*
 * Factory that gives a binder a new map-change callback and returns that callback's WeakListener.
 */
package com.bytedance.common.databinding;

final class MapChangedCallbackFactory implements ViewDataBinder.BindingFactory {
  MapChangedCallbackFactory() {
  }

  public final ViewDataBinder.WeakListener createListener(ViewDataBinder viewDataBinder) {
    return new ViewDataBinder.MapChangedListener(viewDataBinder).owner;
  }
}
