/*
 * Creates a property-change callback for a binder and returns its WeakListener; bindListeners uses
 * one per ObservableProperty.
 */
package com.bytedance.common.databinding;

// 被 ViewDataBinder 所使用。
final class PropertyChangedCallbackFactory implements ViewDataBinder.BindingFactory {
  PropertyChangedCallbackFactory() {
  }

  public final ViewDataBinder.WeakListener createListener(ViewDataBinder viewDataBinder) {
    return new ViewDataBinder.PropertyChangedListener(viewDataBinder).owner;
  }
}
