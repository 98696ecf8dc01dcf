/*
 * Static helpers that supply status, empty and error drawables and texts. Drawables are loaded
 * through BaseApplication.getApplication(), so the application must be set before any drawable
 * method is called. The network error text is colored and underlined from its line break onward.
 */
package com.ss.android.baseframework.ui.status;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;

public final class StatusDrawables {
    
    /**
     * 按状态码取对应的提示图片
     *
     * @param code 状态码
     * @return 图片
     */
    public static Drawable getStatusDrawable(int code) {
        // Default for any code without a case, such as 0, 3 or 13; it is the same drawable
        // getEmptyDrawable returns.
        int resId = R.drawable.aac;
        
        switch (code) {
            case 1:
                resId = R.drawable.a9x;
                break;
            case 2:
                resId = R.drawable.a_5;
                break;
            case 4:
                resId = R.drawable.aao;
                break;
            case 5:
                resId = R.drawable.aar;
                break;
            case 6:
                resId = R.drawable.aez;
                break;
            case 7:
                resId = R.drawable.af4;
                break;
            case 8:
                resId = R.drawable.af8;
                break;
            case 9:
                resId = R.drawable.afm;
                break;
            case 10:
                resId = R.drawable.aft;
                break;
            case 11:
                resId = R.drawable.ah0;
                break;
            case 12:
                resId = R.drawable.a8y;
                break;
            case 14:
                resId = R.drawable.a_a;
                break;
            default:
                break;
        }
        
        // Resolved through the application's Resources rather than a themed context, using the
        // int-only getDrawable overload.
        return BaseApplication.getApplication().getResources()
                .getDrawable(resId);
    }
    
    public static Drawable getErrorDrawable() {
        int resId;
        resId = R.drawable.aae;
        return BaseApplication.getApplication().getResources().getDrawable(resId);
    }
    
    public static Drawable getEmptyDrawable() {
        int resId;
        resId = R.drawable.aac;
        return BaseApplication.getApplication().getResources().getDrawable(resId);
    }
    
    public static String getEmptyText() {
        // A fixed text returned as is, not read from resources.
        return "\u6682\u65e0\u5185\u5bb9";
    }

    public static SpannableStringBuilder getNetworkErrorText() {
        String string = "\u7f51\u7edc\u5f02\u5e38\n\u70b9\u51fb\u5c4f\u5e55\u91cd\u8bd5";
        // The spans start at the index of the line break, so they cover the break and all of the
        // second line.
        int indexOfColorText = string.indexOf("\n");
        SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
        ForegroundColorSpan styleSpan =
                new ForegroundColorSpan(Color.parseColor("#FF9100"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either boundary outside the span.
        // The color span and the underline span share the same range.
        spannableString.setSpan(styleSpan,
                indexOfColorText, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan spNew = new UnderlineSpan();
        spannableString.setSpan(spNew, indexOfColorText,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
