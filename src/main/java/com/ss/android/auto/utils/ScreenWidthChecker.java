package com.ss.android.auto.utils;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public final class ScreenWidthChecker {
   /**
    * Nothing is returned or changed, so the call only reads the short side.
    */
   public static void checkScreenWidth() {
      // the result is not acted on
      if(LayoutUtils.getShortSide() > 600) {
         return;
      }
   }
}
