// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): its AutoUtils. scaleValue() turns a
// design-pixel value into screen pixels; auto(view) scales a view's own size, margins, padding and
// (for a TextView) text size, which are taken to be in design pixels, once per view.
package im.quar.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import im.quar.autolayout.ScaleAdapter;
import im.quar.autolayout.config.AutoLayoutConfig;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class AutoUtils {
    private static final Map<View, Boolean> SCALED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    private AutoUtils() {
    }

    public static int scaleValue(int designPx) {
        AutoLayoutConfig config = AutoLayoutConfig.getInstance();
        if (config.getScreenWidth() <= 0 || config.getDesignWidth() <= 0) {
            return designPx;
        }
        float value = designPx * (float) config.getScreenWidth() / config.getDesignWidth();
        ScaleAdapter adapter = config.getScaleAdapter();
        if (adapter != null) {
            value = adapter.adapt(value, config.getScreenWidth(), config.getScreenHeight());
        }
        int result = Math.round(value);
        return result == 0 && designPx != 0 ? (designPx > 0 ? 1 : -1) : result;
    }

    public static void auto(View view) {
        if (view == null || SCALED.put(view, Boolean.TRUE) != null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = scaleValue(lp.width);
            }
            if (lp.height > 0) {
                lp.height = scaleValue(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = scaleValue(mlp.leftMargin);
                mlp.topMargin = scaleValue(mlp.topMargin);
                mlp.rightMargin = scaleValue(mlp.rightMargin);
                mlp.bottomMargin = scaleValue(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scaleValue(view.getPaddingLeft()), scaleValue(view.getPaddingTop()),
                scaleValue(view.getPaddingRight()), scaleValue(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(Math.round(textView.getTextSize())));
        }
    }
}
