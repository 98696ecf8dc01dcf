/*
 * Wraps ViewUtils screen size, dp conversion and visibility calls. It also resizes a view's layout
 * params and checks for fast repeated clicks through FastClickChecker.
 */
package com.ss.android.plugins.common.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.globalcard.util.FastClickChecker;

public class PluginUIUtils {
  /**
   * Marker meaning that a dimension is left unchanged. -3 does not clash with MATCH_PARENT (-1) or
   * WRAP_CONTENT (-2).
   */
  public static final int LAYOUT_PARAMS_KEEP_OLD = -3;

  public static int getScreenHeight(Context mContext) {
    return ViewUtils.getScreenHeight(mContext);
  }

  public static int getScreenWidth(Context mContext) {
    return ViewUtils.getScreenWidth(mContext);
  }

  public static float dp2px(Context mContext, float dp) {
    return ViewUtils.dpToPx(mContext, dp);
  }

  public static void setViewVisibility(View v, int visibility) {
    ViewUtils.setViewVisibility(v, visibility);
  }

  public static void updateLayout(View view, int width, int height) {
    if(view == null){
      return;
    }

    ViewGroup.LayoutParams params = view.getLayoutParams();

    // A view with no layout params, or one already at the requested size, is left alone, which
    // avoids an extra setLayoutParams and relayout. For example, 100x200 with (KEEP_OLD, 300)
    // keeps the width at 100 and sets the height to 300.
    if(params != null && (params.width != width || params.height != height)){
      if (width != LAYOUT_PARAMS_KEEP_OLD) {
        params.width = width;
      }
      if (height != LAYOUT_PARAMS_KEEP_OLD) {
        params.height = height;
      }
      view.setLayoutParams(params);
    }
  }

  /**
   * 防双击
   * @return 返回true拦截该事件
   */
  public static boolean isDoubleClick(View view){
    return FastClickChecker.isFastClick(view);
  }

  /**
   * 反向防双击，不允许点击速度过快
   */
  public static boolean isReverseDoubleClick(View view){
    // Passes a 600 ms window instead of FastClickChecker's default.
    return FastClickChecker.isFastClick(view, 600L);
  }

}
