// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): its AutoLayoutHelper. An activity asks
// it first for each view it inflates: FrameLayout, LinearLayout and RelativeLayout are made as
// their Auto kinds, which scale their children's design-pixel attributes; other views are left to
// the default inflation (null).
package im.quar.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import im.quar.autolayout.widget.AutoFrameLayout;
import im.quar.autolayout.widget.AutoLinearLayout;
import im.quar.autolayout.widget.AutoRelativeLayout;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class AutoLayoutHelper {
    private static final Map<ViewGroup.LayoutParams, AutoLayoutInfo> INFOS =
            Collections.synchronizedMap(new WeakHashMap<ViewGroup.LayoutParams, AutoLayoutInfo>());

    private AutoLayoutHelper() {
    }

    public static View createAutoLayoutView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "FrameLayout":
                return new AutoFrameLayout(context, attrs);
            case "LinearLayout":
                return new AutoLinearLayout(context, attrs);
            case "RelativeLayout":
                return new AutoRelativeLayout(context, attrs);
            default:
                return null;
        }
    }

    public static void remember(ViewGroup.LayoutParams params, AutoLayoutInfo info) {
        if (params != null && info != null) {
            INFOS.put(params, info);
        }
    }

    public static AutoLayoutInfo infoOf(ViewGroup.LayoutParams params) {
        return params != null ? INFOS.get(params) : null;
    }
}
