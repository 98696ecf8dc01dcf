/*
 * A singleton over "pref_guide_config" that holds eight Boolean flags, all false by default.
 * getInstance creates it and runs open once, which sets each flag's value from getField after the
 * base open. onCommit puts all eight back in one editor and applies it, in the same order in which
 * open reads them.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

public final class UgcVideoGuideSettings extends SpPreferences {
    private static UgcVideoGuideSettings instance;
    /**
     * The keys carry a V1 suffix that the field names lack. The key, not the field name, ties a
     * saved flag to this field, so changing a key leaves the entry saved under the old key unread
     * by this class.
     */
    public SpField<Boolean> ugcVideoGuideSlide = new SpField<>("UgcVideoGuideSlideV1", false, 4);
    public SpField<Boolean> ugcVideoGuideNext = new SpField<>("UgcVideoGuideNextV1", false, 4);
    public SpField<Boolean> ugcVideoGuideNextVideoCard = new SpField<>("UgcVideoGuideNextVideoCardV1", false, 4);
    /**
     * The five publisher flags use keys ending in Tips instead of V1. The key appears only in the
     * constructor, because open and onCommit reach it through the field's name.
     */
    public SpField<Boolean> ugcVideoGuidePublisherRecord = new SpField<>("UgcVideoGuidePublisherRecordTips", false,
            4);
    public SpField<Boolean> ugcVideoGuidePublisherDuration = new SpField<>("UgcVideoGuidePublisherDurationTips", false,
            4);
    public SpField<Boolean> ugcVideoGuidePublisherLicensePlate = new SpField<>("UgcVideoGuidePublisherLicensePlateTips",
            false, 4);
    public SpField<Boolean> ugcVideoGuidePublisherEffectFilter = new SpField<>("UgcVideoGuidePublisherEffectFilterTips",
            false, 4);
    public SpField<Boolean> ugcVideoGuidePublisherSubtitle = new SpField<>("UgcVideoGuidePublisherSubtitleTips", false,
            4);

    @Override
    protected String getPrefName() {
        return "pref_guide_config";
    }

    private UgcVideoGuideSettings() {
    }

    @Override
    protected void open(Context context) {
        super.open(context);
        this.ugcVideoGuideSlide.value = getField(this.ugcVideoGuideSlide);
        this.ugcVideoGuideNext.value = getField(this.ugcVideoGuideNext);
        this.ugcVideoGuideNextVideoCard.value = getField(this.ugcVideoGuideNextVideoCard);
        this.ugcVideoGuidePublisherRecord.value = getField(this.ugcVideoGuidePublisherRecord);
        this.ugcVideoGuidePublisherDuration.value = getField(this.ugcVideoGuidePublisherDuration);
        this.ugcVideoGuidePublisherLicensePlate.value = getField(this.ugcVideoGuidePublisherLicensePlate);
        this.ugcVideoGuidePublisherEffectFilter.value = getField(this.ugcVideoGuidePublisherEffectFilter);
        this.ugcVideoGuidePublisherSubtitle.value = getField(this.ugcVideoGuidePublisherSubtitle);
    }

    /**
     * Lazily builds and opens the instance; later calls ignore their context and return the same
     * object.
     */
    public static UgcVideoGuideSettings getInstance(Context context) {
        if (instance == null) {
            instance = new UgcVideoGuideSettings();
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        // All eight flags share this editor, so one apply publishes them together, including flags
        // whose value did not change.
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.ugcVideoGuideSlide.name, this.ugcVideoGuideSlide.type, this.ugcVideoGuideSlide.value);
        putValue(edit, this.ugcVideoGuideNext.name, this.ugcVideoGuideNext.type, this.ugcVideoGuideNext.value);
        putValue(edit, this.ugcVideoGuideNextVideoCard.name, this.ugcVideoGuideNextVideoCard.type, this.ugcVideoGuideNextVideoCard.value);
        putValue(edit, this.ugcVideoGuidePublisherRecord.name, this.ugcVideoGuidePublisherRecord.type, this.ugcVideoGuidePublisherRecord.value);
        putValue(edit, this.ugcVideoGuidePublisherDuration.name, this.ugcVideoGuidePublisherDuration.type, this.ugcVideoGuidePublisherDuration.value);
        putValue(edit, this.ugcVideoGuidePublisherLicensePlate.name, this.ugcVideoGuidePublisherLicensePlate.type, this.ugcVideoGuidePublisherLicensePlate.value);
        putValue(edit, this.ugcVideoGuidePublisherEffectFilter.name, this.ugcVideoGuidePublisherEffectFilter.type, this.ugcVideoGuidePublisherEffectFilter.value);
        putValue(edit, this.ugcVideoGuidePublisherSubtitle.name, this.ugcVideoGuidePublisherSubtitle.type, this.ugcVideoGuidePublisherSubtitle.value);
        // apply updates memory at once and writes to disk asynchronously, without reporting
        // failure.
        edit.apply();
    }
}
