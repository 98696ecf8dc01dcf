/*
 * Builds a per-series key by appending seriesId to a fixed prefix.
 */
package com.ss.android.auto.utils;

public final class TipPromotionKeys {
   public static String getTipPromotionKey(String seriesId) {
      return "key_car_series_tip_promotion_" + seriesId;
   }
}
