/*
 * Input filter for a price-activity text field. It weighs the text already present, then keeps
 * only the prefix of the new input that still fits the budget.
 */
package com.ss.android.auto.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.bytedance.common.utility.StringUtils;

final class InputLengthFilter implements InputFilter {
   final SugDealerPriceActivity activity;

   InputLengthFilter(SugDealerPriceActivity activity) {
      this.activity = activity;
   }

   // Chinese characters count as two; input past a total of 12 is dropped
   public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      StringBuilder builder = new StringBuilder();
      // All of dest is counted, including any dstart..dend range the edit would replace, so a
      // replacement is measured as if the old text stayed.
      int i = dest.length();
      byte offset = 0;
      int count;
      if (i > 0) {
         count = 0;

         for(int index = 0; index < i; ++index) {
            char existing = dest.charAt(index);
            if (StringUtils.isChinese(existing)) {
               count += 2;
            } else {
               ++count;
            }
         }
      } else {
         count = 0;
      }

      int sourceLength = source.length();

      // Characters are kept until the first one that pushes the total past 12. For example, with a
      // weight of 10 present, pasting two Chinese characters keeps the first (10+2=12) and drops
      // the second (14).
      for(i = offset; i < sourceLength; ++i) {
         char added = source.charAt(i);
         if (StringUtils.isChinese(added)) {
            count += 2;
         } else {
            ++count;
         }

         if (count > 12) {
            break;
         }

         builder.append(added);
      }

      // A string is returned even when nothing was cut, so this prefix replaces source; an empty
      // result rejects the input.
      return builder.toString();
   }
}
