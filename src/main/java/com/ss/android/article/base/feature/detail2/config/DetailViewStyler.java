/*
 * Looks up detail-page text sizes, text colors and backgrounds in DetailStyleConfig by numeric
 * type and applies them to views, picking night or day values from AppData's night-mode flag. Font
 * sizes also depend on a user font-size index from CloudUploadSettings, which is clamped to 0..3
 * before any lookup. Color strings go through Color.parseColor, and parse failures are logged
 * under TAG. Depending on the method, a failure then leaves the view unchanged or applies a
 * caller-given fallback. Background color changes pass through a private helper that saves the
 * view's padding and restores it afterwards.
 */
package com.ss.android.article.base.feature.detail2.config;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.basicapi.application.MainProcessApp;

/**
 * Applies the configured detail page text sizes, colors and backgrounds to views.
 */
public class DetailViewStyler {
  /**
   * Logger tag used for every parse-failure message written by this class.
   */
  private static final String TAG;
    static
    {
        TAG = "b";
    }

    /**
     * Only sizeType 1 to 5 are handled here. Any other type, or a config lookup that returns zero
     * or less, leaves the view's current size as it is. Types 1, 4 and 5 depend on the font index,
     * and types 2 and 3 do not.
     */
    public static void applyTextSize(int sizeType, TextView view)
    {
        if(view == null){
            return;
        }
        int fontSize = 0;
        int fontIndex = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        // Any stored index outside 0..3 is treated as 0, so a value of 7 or -1 gets the same sizes
        // as index 0.
        if(fontIndex < 0 || fontIndex > 3){
            fontIndex = 0;
        }
        switch(sizeType){
            case 1:
                fontSize = DetailStyleConfig.getNatantFontSize(fontIndex);
                break;
            case 2:
                fontSize = DetailStyleConfig.getVideoTitleFontSize();
                break;
            case 3:
                fontSize = DetailStyleConfig.getVideoRelatedFontSize();
                break;
            case 4:
                fontSize = DetailStyleConfig.getCommentFontSize(fontIndex);
                break;
            case 5:
                fontSize = DetailStyleConfig.getCommentUserFontSize(fontIndex);
                break;
            default:
                break;
        }
        if(fontSize > 0){
            // TextView.setTextSize(float) uses scaled-pixel units, so the configured value is
            // applied as sp.
            view.setTextSize(fontSize);
        }
    }


    /**
     * Type 5 is not handled here, so it takes the fallback path. Types 6, 7 and 8 share the
     * sub-comment size. When no positive configured size comes back, defaultSize is used if it is
     * positive; otherwise the view keeps its size. For example, type 5 with defaultSize 14 sets
     * 14, and type 5 with defaultSize 0 changes nothing.
     */
    public static void applyTextSizeWithFallback(int type, TextView view, int defaultSize)
    {
        if(view == null){
            return;
        }
        int fontSize = 0;
        int fontIndex = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        if(fontIndex < 0 || fontIndex > 3){
            fontIndex = 0;
        }
        switch(type){
            case 1:
                fontSize = DetailStyleConfig.getNatantFontSize(fontIndex);
                break;
            case 2:
                fontSize = DetailStyleConfig.getVideoTitleFontSize();
                break;
            case 3:
                fontSize = DetailStyleConfig.getVideoRelatedFontSize();
                break;
            case 4:
                fontSize = DetailStyleConfig.getCommentFontSize(fontIndex);
                break;
            case 6:
            case 7:
            case 8:
                fontSize = DetailStyleConfig.getSubCommentFontSize(fontIndex);
                break;
            default:
                break;
        }
        if(fontSize > 0){
            view.setTextSize(fontSize);
        } else{
            if(defaultSize > 0){
                view.setTextSize(defaultSize);
            }
        }
    }

    /**
     * Handles types 2 to 5, choosing the night or day palette. For any other type, or a value that
     * is empty or fails to parse, the text color is left unchanged.
     */
    public static void applyTextColor(int type, TextView view)
    {
        if(view == null){
            return;
        }
        String colorValue = " ";
        boolean nightMode = AppData.getInstance().isNightMode();
        switch(type){
            case 2:
                colorValue = DetailStyleConfig.getVideoTitleFontColor(nightMode);
                break;
            case 3:
                colorValue = DetailStyleConfig.getVideoRelatedFontColor(nightMode);
                break;
            case 4:
                colorValue = DetailStyleConfig.getCommentFontColor(nightMode);
                break;
            case 5:
                colorValue = DetailStyleConfig.getCommentUserColor(nightMode);
                break;
            default:
                break;
        }
        try{
            if(!StringUtils.isEmpty(colorValue)){
                view.setTextColor(Color.parseColor(colorValue));
            }
        } catch(Exception exception){
            Logger.d(TAG, (new StringBuilder()).append(exception.getMessage()).append("Exception updateTextColor2 type = ").append(type).toString());
        }
    }

    /**
     * Covers types 2, 3, 5 and 6 but not 4. The applied flag becomes true only after setTextColor
     * succeeds. So an unhandled type, an empty value or a parse error all end with defaultColor
     * being set.
     */
    public static void applyTextColorWithFallback(int type, TextView view, int defaultColor)
    {
        if(view == null){
            return;
        }
        String colorValue = " ";
        boolean nightMode = AppData.getInstance().isNightMode();
        switch(type){
            case 2:
                colorValue = DetailStyleConfig.getVideoTitleFontColor(nightMode);
                break;
            case 3:
                colorValue = DetailStyleConfig.getVideoRelatedFontColor(nightMode);
                break;
            case 5:
                colorValue = DetailStyleConfig.getCommentUserColor(nightMode);
                break;
            case 6:
                colorValue = DetailStyleConfig.getSubCommentFontColor(nightMode);
                break;
            default:
                break;
        }
        boolean applied = false;
        try{
            if(!StringUtils.isEmpty(colorValue)){
                view.setTextColor(Color.parseColor(colorValue));
                applied = true;
            }
        } catch(Exception exception){
            Logger.d(TAG, (new StringBuilder()).append(exception.getMessage()).append("Exception updateTextColor3: type = ").append(type).toString());
        }
        if(!applied){
            view.setTextColor(defaultColor);
        }
    }

    /**
     * Uses the configured sub-comment color state list for the current mode when the config
     * returns one, and defaultState otherwise. The view is therefore always given some color list.
     */
    public static void applyTextColorState(TextView view, ColorStateList defaultState)
    {
        if(view == null){
            return;
        }
        boolean nightMode = AppData.getInstance().isNightMode();
        ColorStateList stateList = DetailStyleConfig.getSubCommentMoreColorStateList(nightMode);
        if(stateList != null){
            view.setTextColor(stateList);
        } else{
            view.setTextColor(defaultState);
        }
    }

    /**
     * The background is replaced only when the config supplies a drawable. With null, the existing
     * background stays.
     */
    public static void applyBackground(View view)
    {
        if(view == null){
            return;
        }
        boolean nightMode = AppData.getInstance().isNightMode();
        StateListDrawable drawable = DetailStyleConfig.getSubCommentBackgroundDrawable(nightMode);
        if(drawable != null){
            ViewUtils.setBackground(view, drawable);
        }
    }

    /**
     * Applies the detail background color for the current mode. An empty or unparsable value
     * leaves the background untouched, and the logged message does not include the exception text.
     */
    public static void applyBackgroundColor(View view)
    {
        if(view == null){
            return;
        }
        boolean nightMode = AppData.getInstance().isNightMode();
        String colorValue = DetailStyleConfig.getDetailBackgroundColor(nightMode);
        try{
            if(!StringUtils.isEmpty(colorValue)){
                setBackgroundColorKeepPadding(view, Color.parseColor(colorValue));
            }
        } catch(Exception exception){
            Logger.d(TAG, "Exception updateBackgroundColor2 : type = 1");
        }
    }

    /**
     * The return inside the try skips the fallback once parsing succeeds. Reaching the last line
     * means the value was empty or parsing threw, so defaultColor is applied instead.
     */
    public static void applyBackgroundColorWithFallback(View view, int defaultColor)
    {
        if(view == null){
            return;
        }
        boolean nightMode = AppData.getInstance().isNightMode();
        String colorValue = DetailStyleConfig.getDetailBackgroundColor(nightMode);
        if(!StringUtils.isEmpty(colorValue)){
            try{
                setBackgroundColorKeepPadding(view, Color.parseColor(colorValue));
                return ;
            } catch(Exception exception){
                Logger.d(TAG, exception.toString());
            }
        }
        setBackgroundColorKeepPadding(view, defaultColor);
    }

    // Setting a background may reset the padding, so it is restored afterwards.
    private static void setBackgroundColorKeepPadding(View view, int color)
    {
        if(view == null){
            return;
        }
        // All four padding values are read before the background changes so that setPadding can
        // put them back. Note that setPadding takes its arguments in left, top, right, bottom
        // order.
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingTop = view.getPaddingTop();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundColor(color);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
