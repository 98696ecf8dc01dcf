/*
 * Factory that gives a binder a new list-change callback and returns that callback's WeakListener.
 */
package com.bytedance.common.databinding;

final class ListChangedCallbackFactory implements ViewDataBinder.BindingFactory {
  ListChangedCallbackFactory() {
  }

  public final ViewDataBinder.WeakListener createListener(ViewDataBinder viewDataBinder) {
    return new ViewDataBinder.ListChangedListener(viewDataBinder).owner;
  }
}
