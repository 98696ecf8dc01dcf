/*
 * Styles the status bar of one Activity on API 23 and above. A Config builder supplies the color
 * resource, full-screen and padding choices. The constructor copies them and, when immersive mode
 * is requested, turns on a static switch that is shared by every instance and by the static
 * helpers. applyStatusBarColor sets the window color, the layout flag and the icon tint.
 * applyContentPadding then pads the content view's last child by the status bar height, which
 * getStatusBarHeight caches after the first lookup. release drops the Activity, so the methods
 * that touch it must not be called afterwards.
 */
package com.ss.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.autoprice.R;
import com.ss.android.utils.StatusBarUtils;

/**
 * 状态栏设置
 */

public final class ImmersiveStatusBar {

    /**
     * 沉浸式状态栏开关
     */
    private static boolean immersiveEnabled = false;

    /**
     * 状态栏颜色
     */
    private int statusBarColor;
    /**
     * 全屏显示
     */
    private boolean fullScreen;
    /**
     * 是否给内容区域顶部留出状态栏高度的padding
     */
    private boolean paddingEnabled;
    private boolean forceDarkIcons;
    private boolean useOverlay;

    private Activity activity;

    /**
     * Zero means the height has not been looked up yet. computeStatusBarHeight falls back to 25dp
     * instead of returning 0, so once this is set it stays cached.
     */
    private int cachedStatusBarHeight;
    /**
     * The child that applyContentPadding picked and padded, kept after the call.
     */
    private View contentChild;
    private boolean padded = false;

    public ImmersiveStatusBar(Activity activity, Config config) {
        this.activity = activity;
        statusBarColor = config.statusBarColor;
        fullScreen = config.fullScreen;
        paddingEnabled = config.paddingEnabled;
        forceDarkIcons = config.forceDarkIcons;
        useOverlay = config.useOverlay;
        // This can only switch immersive mode on. A Config with enableImmersive false leaves the
        // static flag as an earlier instance set it, because the field is static and outlives each
        // instance.
        if (config.enableImmersive) {
            ImmersiveSupport support = ProviderRegistry.getInstance(ImmersiveSupport.class);
            if (support != null && support.isEnableImmersedStatusBar()) {
                immersiveEnabled = true;
            } else {
                immersiveEnabled = true;
            }
        }
    }

    /**
     * This is true only when some instance has enabled immersive mode and the device runs API 23
     * (M) or later, where the light status bar icon flag exists.
     */
    public static boolean isImmersiveSupported() {
        return immersiveEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 设置状态栏样式
     */
    public final void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (immersiveEnabled) {

            Window window = activity.getWindow();
            if (fullScreen) {
                // This replaces the whole visibility value with the layout-fullscreen flag, so
                // content draws under the status bar. The icon flag is read back below and merged
                // on top of it.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // statusBarColor
            window.setStatusBarColor(activity.getResources().getColor(statusBarColor));

            // darkIcons
            int flags = window.getDecorView().getSystemUiVisibility();
            boolean darkIconsOnStatusBar = true;
            // Only these four color resources get light icons. Any other color, including the
            // Config default, keeps dark icons. For example, R.color.sn with forceDarkIcons false
            // clears LIGHT_STATUS_BAR.
            if (statusBarColor == R.color.sn || statusBarColor == R.color.ss || statusBarColor == R.color.sq || statusBarColor == R.color.sm) {
                darkIconsOnStatusBar = false;
            }
            if (forceDarkIcons) {
                // 强制状态栏图标显示成black
                darkIconsOnStatusBar = true;
            }
            // Only the light-status-bar bit is set or cleared. The other visibility bits are kept,
            // such as the layout-fullscreen bit set above.
            flags = darkIconsOnStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
            // MIUI gets its own dark-mode call in addition to the standard flag.
            if (StatusBarUtils.isMiui()) {
                StatusBarUtils.setStatusBarDarkMode(darkIconsOnStatusBar, window);
            }

        } else {
            // Once this flag is cleared, the window no longer paints the status bar background
            // itself, so no color from setStatusBarColor is shown.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 全屏时给内容区域顶部留出状态栏高度
     */
    public final void applyContentPadding() {

        // Nothing happens unless the instance is full screen, since only then does the content sit
        // under the status bar.
        if (fullScreen) {
            ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
            if (decor != null) {

                // use the last child of the content view
                contentChild = decor.getChildAt(decor.getChildCount() - 1);

                boolean padTop = paddingEnabled;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && immersiveEnabled && contentChild != null) {

                    // When padding is disabled, the top becomes 0. Left, right and bottom are
                    // always reset to 0 as well. For example, paddingEnabled true with a 63px bar
                    // gives padding (0, 63, 0, 0).
                    int top = padTop ? getStatusBarHeight() : 0;
                    contentChild.setPadding(0, top, 0, 0);
                }
            }
        }
    }

    public final int getStatusBarHeight() {
        if (cachedStatusBarHeight != 0) {
            return cachedStatusBarHeight;
        }
        cachedStatusBarHeight = computeStatusBarHeight(activity, true);
        return cachedStatusBarHeight;
    }

    /**
     * 获取状态栏高度
     *
     * @param pixels true 返回像素值，false 返回dp值
     */
    public static int computeStatusBarHeight(Context context, boolean pixels) {
        int statusBarHeight = 0;

        // 获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the height stays 0 and the 25dp
        // default is used.
        if (resourceId > 0) {
            if (pixels) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                // The dp value is the pixel dimension divided by the density, truncated. For
                // example, 72px at density 3.0 gives 24.
                statusBarHeight = (int) (context.getResources().getDimension(resourceId) / context.getResources().getDisplayMetrics().density);
            }
        }

        // 取不到时使用默认的25dp
        int defaultValue = pixels ? (int) ViewUtils.dipToPx(context, 25.0F) : 25;

        return statusBarHeight == 0 ? defaultValue : statusBarHeight;
    }

    /**
     * This uses the instance's Activity, so it must run before release.
     */
    public final void setDarkStatusIcons(boolean isDark) {
        applyDarkStatusIcons(activity.getWindow(), isDark);
    }

    /**
     * 设置状态栏图标颜色（前景色）
     *
     * @param isDark true for black
     */
    public static void applyDarkStatusIcons(Window window, boolean isDark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // This applies the same flag and MIUI logic as applyStatusBarColor, but with the caller's
        // choice instead of the color rule. It does nothing while the static switch is off.
        if (immersiveEnabled) {

            int flags = window.getDecorView().getSystemUiVisibility();
            flags = isDark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
            if (StatusBarUtils.isMiui()) {
                StatusBarUtils.setStatusBarDarkMode(isDark, window);
            }

        }

    }

    public final void release() {
        if (activity != null) {
            activity = null;
        }
    }


    /**
     * Each setter returns the same Config so calls can be chained. enableImmersive defaults to
     * true, so a default Config turns the static switch on.
     */
    public static final class Config {

        /**
         * Default status bar color
         */
        private int statusBarColor = R.color.su;
        private boolean fullScreen = false;
        private boolean paddingEnabled = false;
        private boolean forceDarkIcons = false;
        private boolean useOverlay = false;
        private boolean enableImmersive = true;

        public final Config setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public final Config setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public final Config setPaddingEnabled(boolean paddingEnabled) {
            this.paddingEnabled = paddingEnabled;
            return this;
        }

        public final Config setForceDarkIcons(boolean forceDarkIcons) {
            this.forceDarkIcons = forceDarkIcons;
            return this;
        }

    }

    public final boolean isFullScreen() {
        return fullScreen;
    }

    public interface ImmersiveSupport {
        boolean isEnableImmersedStatusBar();
    }

}
