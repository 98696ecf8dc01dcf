/*
 * Runnable that asks FrescoUtils to prefetch each publisher entry's icon to the disk cache at 80
 * dp square, converted to pixels, reading MotorMainConfig.publisherItems at run time. An exception
 * from parsing or from any entry ends the loop and is printed, so later entries are skipped.
 */
package com.ss.android.newmedia.config.app.remote;

import android.net.Uri;

import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.globalcard.simplemodel.ugc.PublisherItemsModel;
import com.ss.android.image.FrescoUtils;

import org.json.JSONArray;

final class PublisherIconPreloader implements Runnable {

    final MotorMainConfig config;

    PublisherIconPreloader(MotorMainConfig motorMainConfig) {
        config = motorMainConfig;
    }

    @Override
    public final void run() {
        try {
            JSONArray array = new JSONArray(config.publisherItems);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                PublisherItemsModel model = new PublisherItemsModel(array.optJSONObject(i));
                FrescoUtils.prefetchToDiskCache(
                        Uri.parse(model.icon),
                        LayoutUtils.dpToPx(80.0F),
                        LayoutUtils.dpToPx(80.0F),
                        null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
