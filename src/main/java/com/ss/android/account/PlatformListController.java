/*
 * Loads the bound platforms from the shared SpipeData, optionally leaving out the Qzone entry. It
 * also keeps the context, dialog host, callback, inflater and a gray color filter. getSpipeData
 * returns null until loadPlatforms has run. A static helper tells whether an activity result
 * reports a repeated binding error.
 */
package com.ss.android.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.performance.DialogHost;

import java.util.ArrayList;
import java.util.Arrays;

public final class PlatformListController {

    private static int instanceCount = 0;

    protected DialogHost dialogHost;
    protected SpipeData spipeData;
    boolean enabled = true;

    protected Context context;
    protected PlatformCallback callback;
    protected PlatformItem[] platforms;
    protected ArrayList<View> platformViews = new ArrayList<>();

    ColorMatrixColorFilter grayFilter;
    protected boolean hideQzone = false;
    private boolean pendingRefresh = false;
    LayoutInflater inflater;

    public PlatformListController(Context context, DialogHost dialogHost, PlatformCallback callback, LayoutInflater inflater) {
        this.context = context;
        this.dialogHost = dialogHost;
        this.callback = callback;
        this.inflater = inflater;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.1F);
        // A saturation of 0.1 keeps a tenth of the color, giving a nearly gray filter.
        this.grayFilter = new ColorMatrixColorFilter(matrix);
        this.pendingRefresh = false;
    }

    public final void markQzoneHidden() {
        // Takes effect on the next loadPlatforms call; platforms already loaded are not changed.
        this.hideQzone = true;
    }

    public final boolean loadPlatforms() {
        this.spipeData = SpipeData.getInstance();
        PlatformItem[] items = this.spipeData.getBoundPlatforms();
        if (this.hideQzone) {
            // The copy is needed because Arrays.asList returns a fixed-size list that can't have
            // entries removed.
            ArrayList list = new ArrayList(Arrays.asList(items));

            // Drop the first Qzone entry found from the end
            for (int i = list.size() - 1; i >= 0; --i) {
                if ("qzone_sns".equals(((PlatformItem) list.get(i)).mName)) {
                    list.remove(i);
                    break;
                }
            }

            // The sized array lets toArray fill and return a PlatformItem[]; for example, 4 items
            // including one Qzone leave 3.
            this.platforms = new PlatformItem[list.size()];
            this.platforms = (PlatformItem[]) list.toArray(this.platforms);
            return true;
        } else {
            // Without the Qzone filter, the array reference from SpipeData is stored directly.
            this.platforms = items;
            return true;
        }
    }

    public final SpipeData getSpipeData() {
        return this.spipeData;
    }


    public static boolean isRepeatBindError(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is considered. -1 is Activity.RESULT_OK, so a successful result
        // never counts as this error.
        if (requestCode != 1001)
            return false;

        if (resultCode == -1)
            return false;

        if (data == null)
            return false;

        // Example: a canceled result (0) on 1001 whose data has repeat_bind_error set to true
        // returns true; a missing extra returns false.
        return data.getBooleanExtra("repeat_bind_error", false);
    }

    public interface PlatformCallback extends AccountRefreshListener {
    }
}
