/*
 * Caps an input field at 12 width units. It first counts the text already present, then keeps new
 * characters only while the running total stays within the cap.
 */
package com.ss.android.auto.activity;

import android.text.InputFilter;
import android.text.Spanned;

import com.bytedance.common.utility.StringUtils;

final class LengthLimitInputFilter implements InputFilter {
    final SpeDealerPriceActivity activity;

    LengthLimitInputFilter(SpeDealerPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l) {
        // Chinese characters count as two units toward the limit of 12
        int length = spanned.length();
        int len = 0;
        int sourceIndex = 0;
        StringBuilder sb = new StringBuilder();
        if (length > 0) {
            int index = 0;
            for (; index < length; ++index) {
                char c = spanned.charAt(index);
                if (com.bytedance.common.utility.StringUtils.isChinese(c)) {
                    len += 2;
                } else {
                    ++len;
                }
            }
        }
        length = charsequence.length();
        while (sourceIndex < length) {
            char c = charsequence.charAt(sourceIndex);
            if (com.bytedance.common.utility.StringUtils.isChinese(c)) {
                len += 2;
            } else {
                ++len;
            }
            // Input is cut at the first character that would pass 12. For example, with ten Latin
            // letters present, one Chinese character makes 12 and is kept. A second one in the
            // same input would make 14, so it and everything after it are dropped.
            if (len > 12) {
                break;
            }
            sb.append(c);
            ++sourceIndex;
        }
        return sb.toString();
    }
}
