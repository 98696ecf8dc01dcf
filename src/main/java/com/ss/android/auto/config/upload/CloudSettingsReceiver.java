/*
 * Applies user preferences pushed in the default settings JSON to the CloudUploadSettings store.
 * Each known key is read with a -1 sentinel and copied only when it is present and non-negative.
 * The permanent-notification flag is imported just once, guarded by a saved marker. The load and
 * persist hooks of the handler interface do nothing, so all the work happens in apply.
 */
package com.ss.android.auto.config.upload;

import android.content.Context;

import com.ss.android.auto.config.handler.ConfigHandler;
import com.ss.android.auto.config.model.ConfigSettings;

import org.json.JSONObject;

public final class CloudSettingsReceiver implements ConfigHandler {
    private Context context;

    public CloudSettingsReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void apply(ConfigSettings configSettings) {
        // A null defaultSettings object means nothing arrived, so no setting is touched.
        if (configSettings.defaultSettings != null) {
            try {
                JSONObject settings = configSettings.defaultSettings;
                CloudUploadSettings userSettings = CloudUploadSettings.getInstance(context);
                // A missing key yields -1, so an absent field leaves the setting unchanged.
                int fontSize = settings.optInt("font_size", -1);
                if (fontSize >= 0) {
                    userSettings.setValue(userSettings.fontSize, fontSize);
                }

                int loadImageMode = settings.optInt("flow_mode", -1);
                if (loadImageMode >= 0) {
                    userSettings.setValue(userSettings.loadImageMode, loadImageMode);
                }

                int listAbstract = settings.optInt("list_mode", -1);
                if (listAbstract >= 0) {
                    // Only 1 maps to true; any other non-negative value, such as 0 or 2, stores
                    // false.
                    userSettings.setValue(userSettings.showAbstract, listAbstract == 1);
                }

                int listCommentMode = settings.optInt("comment_mode", -1);
                if (listCommentMode >= 0) {
                    userSettings.setValue(userSettings.listCommentMode, listCommentMode);
                }

                int refreshListMode = settings.optInt("refresh_mode", -1);
                if (refreshListMode >= 0) {
                    userSettings.setValue(userSettings.refreshListMode, refreshListMode);
                }

                int shareAfterFav = settings.optInt("repost_favor", -1);
                if (shareAfterFav >= 0) {
                    // Follows the same rule as list_mode: only 1 becomes true.
                    userSettings.setValue(userSettings.shareWhenFavor, shareAfterFav == 1);
                }

                // Runs only while the marker is false. The first pass stores the server's
                // permanent_notify_enable, where a missing key defaults to 0 and so false, then
                // sets the marker, so later apply calls skip this block while the marker stays
                // true.
                if (!userSettings.permanentNotifySaved.value) {
                    int notifyAfterSave = settings.optInt("permanent_notify_enable", 0);
                    userSettings.setValue(userSettings.permanentNotify, notifyAfterSave == 1);
                    userSettings.updateField(userSettings.permanentNotifySaved, true);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void load() {
    }

    @Override
    public final void persist() {
    }
}
