/*
 * Manages the refresh bubble over the main tab through a lazily built singleton whose
 * configuration comes from AppUgSettings and is re-read when BadgeRefreshListener reports updated
 * settings. showBadge attaches a RefreshSnackbar to a parent view. onVisibilityChanged uses the
 * last leave time and the last show time to decide whether to show the bubble, with text built
 * from the count template. Bubble refreshes come back through onRefresh and go to the listener
 * given to showBadge. release drops the views and the singleton.
 */
package com.ss.android.article.base.feature.main.promo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.SettingsListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.main.MainTabIndicator;
import com.ss.android.article.base.ui.RefreshSnackbar;
import com.ss.android.article.base.ui.TagView;
import com.ss.android.auto.config.settings.AppUgSettings;
import com.ss.android.basicapi.application.MainProcessApp;
import com.bytedance.frameworks.registry.WeakListRegistry;

/**
 * 主Tab刷新气泡管理类
 */
public class MainTabBadgeManager implements RefreshSnackbar.RefreshListener {

    private RefreshSnackbar badge;

    /** 刷新回调 */
    private RefreshSnackbar.RefreshListener refreshListener;

    /** 重复显示间隔 */
    private long popupIntervalMillis;
    /** 离开后再次显示前需经过的时间 */
    private long delayMillis;
    private int badgeLimit;

    /** 配置监听 */
    private SettingsListener configListener;
    /** 气泡样式 */
    private int displayStyle;
    /** 文案模版 */
    private String countTemplate;
    private int threshold;
    /** 气泡持续时长 */
    private long duration;
    /** 气泡配置开关 */
    private boolean enabled;

    /** 上次离开的时间 */
    private long lastEnterTime;
    /** 上次呈现的时间 */
    private long lastShownTime;

    private TagView badgeView;

    private volatile static MainTabBadgeManager instance;

    /**
     * Double-checked locking on the volatile instance; because the constructor loads
     * configuration, the first call reads settings.
     */
    public static MainTabBadgeManager getInstance() {
        if (instance == null) {
            synchronized (MainTabBadgeManager.class) {
                if (instance == null) {
                    instance = new MainTabBadgeManager();
                }
            }
        }
        return instance;
    }

    private MainTabBadgeManager() {
        loadConfig();
    }

    public static boolean isMotorCar(String city) {
        return "motor_car".equals(city);
    }

    public final void onVisibilityChanged(boolean visible) {
        if (!enabled) return;

        if (visible) {
            long nowMills = System.currentTimeMillis();
            // Each interval is 0 until its timestamp exists. Example: delayMillis 300000 (5
            // minutes), leaving at t and returning at t+400000 gives enterInterval 400000, which
            // passes the first test. Before any leave is recorded, enterInterval is 0 and passes
            // only for a negative delay.
            long enterInterval = lastEnterTime == 0 ? 0 : (nowMills - lastEnterTime);
            long showInterval = lastShownTime == 0 ? 0 : (nowMills - lastShownTime);
            // 离开时间和显示间隔都超过阈值时才显示
            if (enterInterval > delayMillis && (lastShownTime == 0 || showInterval > popupIntervalMillis)) {
                String count = null;
                // The indicator's number is used only while its tag view is visible and the number
                // is positive; otherwise the count falls back to "8". Template "{count} new" with
                // number 12 gives "12 new".
                if (badgeView != null && badgeView.getVisibility() == View.VISIBLE && badgeView.number > 0) {
                    count = String.valueOf(badgeView.number);
                }

                count = TextUtils.isEmpty(count) ? "8" : count;
                count = formatCount(count);
                if (badge != null) {
                    badge.showWithText(count);
                }

                // This is recorded even when no bubble exists, so the interval counts from this
                // decision.
                lastShownTime = nowMills;
            }
        } else {
            // 记录离开的时间
            lastEnterTime = System.currentTimeMillis();
            // 离开时隐藏气泡
            refresh();
        }
    }

    @Override
    public void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public final void showBadge(ViewGroup parent, View anchor, RefreshSnackbar.RefreshListener refreshListener) {
        if (parent == null) return;
        // The bubble is built once from the configuration current at that moment. Later loadConfig
        // calls change style, threshold and duration through update, but not the template.
        if (badge == null) {
            badge = new RefreshSnackbar(parent.getContext(), displayStyle, countTemplate, threshold, duration, anchor);
            badge.setListener(this);
        }

        // The listener is set only when the bubble gets attached; a call while it already has a
        // parent keeps the earlier listener.
        if (badge.getParent() == null) {
            parent.addView(badge, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.refreshListener = refreshListener;
        }
    }

    public final void clearListener() {
        refreshListener = null;
    }

    public final void refresh() {
        if (badge != null) badge.hide();
    }

    /**
     * Clearing instance makes the next getInstance build a new manager that reloads configuration
     * and has no bubble or tag view until showBadge and init run again.
     */
    public final synchronized void release() {
        badge = null;
        refreshListener = null;
        badgeView = null;
        instance = null;
    }

    /**
     * Takes the tab indicator's tag view as the count source and registers a BadgeRefreshListener,
     * also kept in configListener, with WeakListRegistry.
     */
    public final void init(MainTabIndicator mainTabIndicator) {
        if (mainTabIndicator != null) {
            badgeView = mainTabIndicator.tagView;
        }

        configListener = new BadgeRefreshListener(this);
        WeakListRegistry.register(SettingsListener.class, configListener);
    }

    public final void recordClick() {
        lastShownTime = System.currentTimeMillis();
    }

    public final void setBadgeText(String text) {
        if (!enabled) return;

        // Only a non-empty all-digit string above zero updates the text. A digit string too large
        // for int makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            int count = Integer.parseInt(text);
            if (count > 0 && badge != null) {
                badge.setText(formatCount(text));
            }
        }
    }

    public final void setBadgeCount(int count) {
        // The offset applies only for display style 1.
        if (enabled && badge != null && displayStyle == 1) {
            badge.setOffset(count);
        }
    }

    private String formatCount(String count) {
        // Every "{count}" is replaced; a null template yields an empty string.
        return countTemplate != null ? countTemplate.replace("{count}", count) : "";
    }

    final void loadConfig() {
        Context context = MainProcessApp.getAppContext();
        AppUgSettings ugSettings = AppUgSettings.getInstance(context);

        // 开关
        enabled = ugSettings.refreshTipEnable.value;
        // 两次显示的间隔（分钟）
        popupIntervalMillis = ugSettings.refreshTipInterval.value * 60 * 1000;
        // 气泡样式
        displayStyle = ugSettings.refreshTipType.value;
        delayMillis = ugSettings.refreshTipBackground.value * 60 * 1000;
        // 气泡文案模版
        countTemplate = ugSettings.refreshTipText.value;
        threshold = ugSettings.refreshTipHideType.value;
        // 气泡持续时长
        duration = ugSettings.refreshTipStay.value;

        badgeLimit = AppData.getInstance().getSubCategorySlide();
        badgeLimit = badgeLimit >= 0 ? badgeLimit : 0;

        if (badge != null) {
            badge.update(displayStyle, threshold, duration);
        }
    }
}
