/*
 * Reads a list style option string from app data once, when the class loads, and parses it as JSON
 * into per-slot font sizes, text colors and cell background colors. Each array holds four entries
 * and stays null unless the JSON supplies exactly four values that all parse. The apply methods
 * paint a list or view with the background of the slot chosen by the current font size mode,
 * falling back to the view's own or a given color when no backgrounds are configured. All state is
 * static and is set only during class initialization.
 */
package com.ss.android.article.base.feature.feed;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.bytedance.article.bridge.json.JsonHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;

import java.io.Serializable;

public class FeedCellStyleConfig {
    private static final String TAG = FeedCellStyleConfig.class.getSimpleName();
    //列表样式总开关
    private static boolean sEnabled = true;
    private static int[] sFontSizes = null;
    private static int[] sColors = null;
    private static int[] sCellBackgroundColors = null;

    private static FeedCellConfigModel sModel = null;
    /**
     * Read during static initialization, so the option present when the class first loads is the
     * one used from then on; later changes to app data are not picked up.
     */
    private static String sConfigJson = AppData.getInstance().getListUiOption();

    /**
     * Field names match the JSON keys; colors arrive as strings and are turned into ints with
     * Color.parseColor.
     */
    public static class FeedCellConfigModel implements Serializable {
        int[] font_size;
        String[] color;
        String[] cell_background_color;
    }

    static {
        Logger.d(TAG, sConfigJson);
        if (!StringUtils.isEmpty(sConfigJson)) {
            JsonHelper.getInstance();
            sModel = JsonHelper.fromJson(sConfigJson, FeedCellConfigModel.class);
            if (sModel != null) {
                if (sModel != null && sModel.font_size != null && sModel.font_size.length == 4) {
                    // The first two sizes swap places: JSON [12, 14, 16, 18] becomes {14, 12, 16,
                    // 18}, while slots 2 and 3 keep their positions.
                    sFontSizes = new int[] {sModel.font_size[1], sModel.font_size[0], sModel.font_size[2], sModel.font_size[3]};
                }
                if (sModel != null && sModel.color != null && sModel.color.length == 4) {
                    // One unparsable color string throws and leaves the whole array null, so a
                    // partial set is never used.
                    try {
                        sColors = new int[]{Color.parseColor(sModel.color[0]), Color.parseColor(sModel.color[1]),
                                Color.parseColor(sModel.color[2]), Color.parseColor(sModel.color[3])};
                    } catch (Exception ex) {
                        Logger.d(TAG, ex.toString());
                    }

                }

                if (sModel != null && sModel.cell_background_color != null && sModel.cell_background_color.length == 4) {
                    // Same all-or-nothing parsing as the text colors: one bad entry leaves the
                    // backgrounds null.
                    try {
                        sCellBackgroundColors = new int[]{Color.parseColor(sModel.cell_background_color[0]), Color.parseColor(sModel.cell_background_color[1]),
                                Color.parseColor(sModel.cell_background_color[2]), Color.parseColor(sModel.cell_background_color[3])};
                    } catch (Exception ex) {
                        Logger.d(TAG, ex.toString());
                    }

                }
            }
        }

    }


    /**
     * The slot of the arrays is the font size mode (0 to 3); any other mode takes slot 0.
     */
    private static int currentSlot() {
        int mode = AppData.getInstance().getFontSizeMode();
        return mode >= 0 && mode < 4 ? mode : 0;
    }

    /**
     * The list takes the configured cell background of the current slot; without a configured
     * background (or with the styles switched off) it keeps its own.
     */
    public static void applyListStyle(ListView listView) {
        int[] colors = sCellBackgroundColors;
        if (listView == null || !sEnabled || colors == null) {
            return;
        }
        // With backgrounds {A, B, C, D} and font size mode 2 the list gets C.
        listView.setBackgroundColor(colors[currentSlot()]);
    }

    /**
     * The view takes the configured cell background of the current slot, or the given color when
     * none is configured.
     */
    public static void applyBackgroundColor(View view, int color) {
        if (view == null) {
            return;
        }
        int[] colors = sCellBackgroundColors;
        // With backgrounds {A, B, C, D} and mode 7 the view gets A; with no backgrounds it gets
        // the color passed in.
        view.setBackgroundColor(sEnabled && colors != null ? colors[currentSlot()] : color);
    }
}
