/*
 * Decides whether a one-time guide tip should still be shown, using the SharedPreferences that
 * UgcVideoGuideSettings provides. The key constants are read once from the settings object when
 * the class is first loaded, so their values stay fixed for the process. The app context must
 * already be available at that point. A guide counts as pending until disableShowGuide stores
 * false under its key, and needShowGuide reads that flag.
 */
package com.ss.android.plugins.common.guide;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.auto.config.settings.UgcVideoGuideSettings;
import com.ss.android.basicapi.application.MainProcessApp;

public class PluginGuideSharedPrefHelper {
        // video detail guide
        public static final String KEY_GUIDE_SLIDE_LABEL;
        public static final String KEY_GUIDE_NEXT_LABEL;
        public static final String KEY_GUIDE_NEXT_LABEL_VIDEO_CARD;

        // publish video guide
        public static final String KEY_GUIDE_PUBLISHER_RECORD_TIPS;
        public static final String KEY_GUIDE_PUBLISHER_DURATION_TIPS;
        public static final String KEY_GUIDE_PUBLISHER_LICENSE_PLATE_TIPS;
        public static final String KEY_GUIDE_PUBLISHER_EFFECT_FILTER_TIPS;
        public static final String KEY_GUIDE_PUBLISHER_SUBTITLE_TIPS;
        static
        {
            // Runs at class load. Each key comes from the name field of a settings entry rather
            // than from a literal.
            UgcVideoGuideSettings settings = UgcVideoGuideSettings.getInstance(MainProcessApp.getAppContext());
            KEY_GUIDE_SLIDE_LABEL = settings.ugcVideoGuideSlide.name;
            KEY_GUIDE_NEXT_LABEL = settings.ugcVideoGuideNext.name;
            KEY_GUIDE_NEXT_LABEL_VIDEO_CARD = settings.ugcVideoGuideNextVideoCard.name;
            KEY_GUIDE_PUBLISHER_RECORD_TIPS = settings.ugcVideoGuidePublisherRecord.name;
            KEY_GUIDE_PUBLISHER_DURATION_TIPS = settings.ugcVideoGuidePublisherDuration.name;
            KEY_GUIDE_PUBLISHER_LICENSE_PLATE_TIPS = settings.ugcVideoGuidePublisherLicensePlate.name;

            KEY_GUIDE_PUBLISHER_EFFECT_FILTER_TIPS = settings.ugcVideoGuidePublisherEffectFilter.name;
            KEY_GUIDE_PUBLISHER_SUBTITLE_TIPS = settings.ugcVideoGuidePublisherSubtitle.name;
        }

    public static boolean needShowGuide(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences prefs = UgcVideoGuideSettings.getInstance(MainProcessApp.getAppContext()).getPrefs();

        // An absent key reads as true, so a guide that was never dismissed is shown. A null or
        // empty key is treated as already dismissed.
        return prefs.getBoolean(key, true);
    }

    public static void disableShowGuide(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences prefs = UgcVideoGuideSettings.getInstance(MainProcessApp.getAppContext()).getPrefs();

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, false);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following needShowGuide already sees false.
        editor.apply();
    }

}
