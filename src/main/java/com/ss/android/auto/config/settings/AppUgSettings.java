/*
 * Keeps the process-wide values of twenty-six typed settings from the "app_settings_ug" store,
 * each declared as a public SpField that carries a key, a default and a type code. getInstance
 * builds the single instance on first use and calls open, which runs the base open and then sets
 * every field's value from getField. onCommit writes every field back under its own key and type
 * code through one editor. All twenty-six fields appear in open and in onCommit, in declaration
 * order. A new field needs a line in both methods, or it is neither loaded nor saved.
 */
package com.ss.android.auto.config.settings;

import android.content.Context;
import android.content.SharedPreferences;
import com.ss.auto.prefs.SpPreferences;
import com.ss.auto.sp.api.SpField;

/**
 * Final, with a private constructor, so getInstance is the only way to obtain an instance.
 */
public final class AppUgSettings extends SpPreferences {
    /**
     * Null until the first getInstance call. Nothing here resets it, so it stays the same object
     * afterwards.
     */
    private static AppUgSettings instance;
    /**
     * In every declaration in these settings classes, the third constructor argument follows the
     * field's Java type: 1 for Integer, 2 for String, 4 for Boolean, 6 for Long. It reaches
     * putValue as type, so keep this pairing when adding a field.
     */
    public SpField<Integer> readArticleCount = new SpField<>("read_article_count", 2, 1);
    public SpField<String> readArticleDesc = new SpField<>("read_article_desc", "", 2);
    public SpField<Integer> readArticleEnable = new SpField<>("read_article_enable", 0, 1);
    public SpField<Boolean> stayTimeEnable = new SpField<>("stay_time_enable", false, 4);
    public SpField<Long> stayTimeDuration = new SpField<>("stay_time_duration", 8L, 6);
    public SpField<Long> alertShowInterval = new SpField<>("alert_show_interval", 10L, 6);
    public SpField<Integer> alertShowCount = new SpField<>("alert_show_count", 1, 1);
    /**
     * The default button text is the Chinese for "enable now".
     */
    public SpField<String> sureTitle = new SpField<>("sure_title", "立即开启", 2);
    /**
     * The default is the Chinese for "cancel".
     */
    public SpField<String> cancelTitle = new SpField<>("cancel_title", "取消", 2);
    public SpField<String> imageUrl = new SpField<>("image_url", "http://static.example/origin/b765000395e1702f12da",
            2);
    public SpField<Boolean> shareIconVideoPause = new SpField<>("share_icon_video_pause", false,
            4);
    public SpField<Boolean> shareIconVideoEnd = new SpField<>("share_icon_video_end", false, 4);
    /**
     * This is the only share-icon flag that defaults to true; the pause and end flags beside it
     * default to false.
     */
    public SpField<Boolean> shareIconVideoPanel = new SpField<>("share_icon_video_panel", true, 4);
    public SpField<Boolean> refreshTipEnable = new SpField<>("refresh_tip_enable", false, 4);
    public SpField<Integer> refreshTipBackground = new SpField<>("refresh_tip_background", 20, 1);
    public SpField<Integer> refreshTipInterval = new SpField<>("refresh_tip_interval", 10, 1);
    public SpField<Integer> refreshTipType = new SpField<>("refresh_tip_type", 0, 1);
    /**
     * The default text holds a literal {count} placeholder; in Chinese it reads as "{count} new
     * items, tap to refresh". Nothing in this class substitutes the number.
     */
    public SpField<String> refreshTipText = new SpField<>("refresh_tip_text", "有{count}条新内容，点击刷新",
            2);
    public SpField<Integer> refreshTipHideType = new SpField<>("refresh_tip_hide_type", 0, 1);
    public SpField<Long> refreshTipStay = new SpField<>("refresh_tip_stay", 5000L, 6);
    public SpField<Boolean> freeDataUsage = new SpField<>("free_data_usage", false, 4);
    public SpField<String> freeDataUrl = new SpField<>("free_data_url", "", 2);
    /**
     * The enable switches in this block are Integer fields with default 0, not Boolean like
     * stayTimeEnable, so readers compare them against numbers.
     */
    public SpField<Integer> ttLiteLockscreenEnable = new SpField<>("tt_lite_lockscreen_enable", 0, 1);
    public SpField<Integer> ttLiteLockscreenSdkCardType = new SpField<>("tt_lite_lockscreen_sdk_card_type", 2, 1);
    public SpField<String> ttLiteLockscreenCategory = new SpField<>("tt_lite_lockscreen_category", "screen_lock_car", 2);
    public SpField<Integer> ttLiteLockscreenAbEnable = new SpField<>("tt_lite_lockscreen_ab_enable", 0, 1);

    @Override
    protected String getPrefName() {
        // The store name given to the base class; every key declared above belongs to it.
        return "app_settings_ug";
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private AppUgSettings() {
    }

    @Override
    protected void open(Context context) {
        // The base open runs before any read. Each getField call receives the whole SpField, so it
        // has the key, the default and the type code together.
        super.open(context);
        this.readArticleCount.value = getField(this.readArticleCount);
        this.readArticleDesc.value = getField(this.readArticleDesc);
        this.readArticleEnable.value = getField(this.readArticleEnable);
        this.stayTimeEnable.value = getField(this.stayTimeEnable);
        this.stayTimeDuration.value = getField(this.stayTimeDuration);
        this.alertShowInterval.value = getField(this.alertShowInterval);
        this.alertShowCount.value = getField(this.alertShowCount);
        this.sureTitle.value = getField(this.sureTitle);
        this.cancelTitle.value = getField(this.cancelTitle);
        this.imageUrl.value = getField(this.imageUrl);
        this.shareIconVideoPause.value = getField(this.shareIconVideoPause);
        this.shareIconVideoEnd.value = getField(this.shareIconVideoEnd);
        this.shareIconVideoPanel.value = getField(this.shareIconVideoPanel);
        this.refreshTipEnable.value = getField(this.refreshTipEnable);
        this.refreshTipBackground.value = getField(this.refreshTipBackground);
        this.refreshTipInterval.value = getField(this.refreshTipInterval);
        this.refreshTipType.value = getField(this.refreshTipType);
        this.refreshTipText.value = getField(this.refreshTipText);
        this.refreshTipHideType.value = getField(this.refreshTipHideType);
        this.refreshTipStay.value = getField(this.refreshTipStay);
        this.freeDataUsage.value = getField(this.freeDataUsage);
        this.freeDataUrl.value = getField(this.freeDataUrl);
        this.ttLiteLockscreenEnable.value = getField(this.ttLiteLockscreenEnable);
        this.ttLiteLockscreenSdkCardType.value = getField(this.ttLiteLockscreenSdkCardType);
        this.ttLiteLockscreenCategory.value = getField(this.ttLiteLockscreenCategory);
        this.ttLiteLockscreenAbEnable.value = getField(this.ttLiteLockscreenAbEnable);
    }

    /**
     * The first call creates and opens the singleton with that call's context. Later calls return
     * the same object and ignore their context argument, so the values are loaded only once.
     */
    public static AppUgSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppUgSettings();
            // open completes before the first caller receives the instance, so that caller sees
            // values already read through getField.
            instance.open(context);
        }
        return instance;
    }

    @Override
    protected void onCommit() {
        // All twenty-six puts go into this one editor and are applied together rather than key by
        // key. A field whose value was never changed is rewritten with its current value.
        SharedPreferences.Editor edit = prefs.edit();
        putValue(edit, this.readArticleCount.name, this.readArticleCount.type, this.readArticleCount.value);
        putValue(edit, this.readArticleDesc.name, this.readArticleDesc.type, this.readArticleDesc.value);
        putValue(edit, this.readArticleEnable.name, this.readArticleEnable.type, this.readArticleEnable.value);
        putValue(edit, this.stayTimeEnable.name, this.stayTimeEnable.type, this.stayTimeEnable.value);
        putValue(edit, this.stayTimeDuration.name, this.stayTimeDuration.type, this.stayTimeDuration.value);
        putValue(edit, this.alertShowInterval.name, this.alertShowInterval.type, this.alertShowInterval.value);
        putValue(edit, this.alertShowCount.name, this.alertShowCount.type, this.alertShowCount.value);
        putValue(edit, this.sureTitle.name, this.sureTitle.type, this.sureTitle.value);
        putValue(edit, this.cancelTitle.name, this.cancelTitle.type, this.cancelTitle.value);
        putValue(edit, this.imageUrl.name, this.imageUrl.type, this.imageUrl.value);
        putValue(edit, this.shareIconVideoPause.name, this.shareIconVideoPause.type, this.shareIconVideoPause.value);
        putValue(edit, this.shareIconVideoEnd.name, this.shareIconVideoEnd.type, this.shareIconVideoEnd.value);
        putValue(edit, this.shareIconVideoPanel.name, this.shareIconVideoPanel.type, this.shareIconVideoPanel.value);
        putValue(edit, this.refreshTipEnable.name, this.refreshTipEnable.type, this.refreshTipEnable.value);
        putValue(edit, this.refreshTipBackground.name, this.refreshTipBackground.type, this.refreshTipBackground.value);
        putValue(edit, this.refreshTipInterval.name, this.refreshTipInterval.type, this.refreshTipInterval.value);
        putValue(edit, this.refreshTipType.name, this.refreshTipType.type, this.refreshTipType.value);
        putValue(edit, this.refreshTipText.name, this.refreshTipText.type, this.refreshTipText.value);
        putValue(edit, this.refreshTipHideType.name, this.refreshTipHideType.type, this.refreshTipHideType.value);
        putValue(edit, this.refreshTipStay.name, this.refreshTipStay.type, this.refreshTipStay.value);
        putValue(edit, this.freeDataUsage.name, this.freeDataUsage.type, this.freeDataUsage.value);
        putValue(edit, this.freeDataUrl.name, this.freeDataUrl.type, this.freeDataUrl.value);
        putValue(edit, this.ttLiteLockscreenEnable.name, this.ttLiteLockscreenEnable.type, this.ttLiteLockscreenEnable.value);
        putValue(edit, this.ttLiteLockscreenSdkCardType.name, this.ttLiteLockscreenSdkCardType.type, this.ttLiteLockscreenSdkCardType.value);
        putValue(edit, this.ttLiteLockscreenCategory.name, this.ttLiteLockscreenCategory.type, this.ttLiteLockscreenCategory.value);
        putValue(edit, this.ttLiteLockscreenAbEnable.name, this.ttLiteLockscreenAbEnable.type, this.ttLiteLockscreenAbEnable.value);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting whether the write succeeded.
        edit.apply();
    }
}
