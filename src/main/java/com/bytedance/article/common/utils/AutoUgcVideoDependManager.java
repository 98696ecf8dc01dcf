/*
 * An eagerly created singleton that delegates isUseSyntheticHardCode to the adapter given through
 * setAdapter, returning false until one is set.
 */
package com.bytedance.article.common.utils;

/**
 * 提供给AutoUgcVideo的依赖
 */
public class AutoUgcVideoDependManager implements IAutoUgcVideoDepend {

  private IAutoUgcVideoDepend mAdapter;
  private static AutoUgcVideoDependManager sInstance = new AutoUgcVideoDependManager();

  public static AutoUgcVideoDependManager getIns() {
    return sInstance;
  }

  public void setAdapter(IAutoUgcVideoDepend adapter) {
    this.mAdapter = adapter;
  }

  @Override
  public boolean isUseSyntheticHardCode () {
    if (mAdapter != null) {
      return mAdapter.isUseSyntheticHardCode();
    } else {
      return false;
    }
  }
}
