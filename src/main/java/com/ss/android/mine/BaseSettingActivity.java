/*
 * Settings screen that builds its rows in init, reads each stored preference into a display index,
 * and writes changes back through AppData, CloudUploadSettings and MessageConfig. Four choice
 * settings (font size, comment mode, refresh mode and image bandwidth) each use a value table that
 * converts between a stored value and a position in a string-array resource, and the same table is
 * used in both directions. The setters and the notify switch set a shared settingsChanged flag,
 * which onPause uses to save AppData settings once. In init the activity registers with the image
 * cache calculator, the service manager and the account data, and onDestroy unregisters all three,
 * so cache-size, update-check and login callbacks refresh the rows while the activity lives.
 * Static helpers that take the activity as an argument expose dialogs, logging and state changes
 * to the separate listener objects built in init.
 */
package com.ss.android.mine;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.service.ServiceManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.InitCallback;
import com.ss.android.account.AccountDelegate;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.customview.dialog.BindPhoneDialog;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.account.HomeSkinSettings;
import com.ss.android.article.base.app.account.UnreadMessageSource;
import com.ss.android.article.base.feature.feed.event.EventClear;
import com.ss.android.article.base.feature.feed.event.EventRefresh;
import com.ss.android.article.base.feature.setting.SettingActionHelper;
import com.ss.android.article.base.helper.NightModeUtils;
import com.ss.android.auto.plugin.PluginManager;
import com.ss.android.auto.policy.PrivacyDialog;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.autoprice.R;
import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.titlebar.TitleBar;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.common.util.AppMetaReader;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.cache.ImageCacheCalculator;
import com.ss.android.messagebus.EventBus;
import com.ss.android.newmedia.message.MessageConfig;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.update.UpdateHelper;
import com.ss.android.view.SvgCompatTextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BaseSettingActivity extends BaseActivity implements AccountRefreshListener,
    SettingActionHelper.Callback, ImageCacheCalculator.CacheSizeListener, InitCallback {

    protected String[] settingNames;
    ColorFilter colorFilter;
    private View fontSizeItem;
    private TextView fontSizeLabel;

    private View commentModeItem;
    private TextView commentModeLabel;

    private View refreshModeItem;
    private TextView refreshModeLabel;

    private View bandwidthItem;
    private TextView loadImageValue;

    private View clearCacheItem;
    private TextView clearCacheLabel;

    private View notifyGroup;
    private TextView notifyLabel;

    private View homeSkinItem;

    private View settingsBottomItem;
    private TextView bottomItemLabel;

    private TextView versionText;
    TextView debugKeysText;
    TextView debugValuesText;
    private TextView titleBarRightText;

    private SvgCompatTextView bindPhoneText;
    private View bindPhoneItem;
    /**
     * Visible only while SpipeData reports a login with a positive user id; updateAccountItem
     * decides this.
     */
    View accountItem;

    LinearLayout loginSection;

    protected TextView cacheSizeText;
    protected TextView fontSizeValue;
    protected TextView refreshModeValue;
    protected TextView bandwidthValue;

    protected TextView commentModeValue;
    /**
     * Each table maps in both directions: init turns a stored value v into index TABLE[v], and the
     * setters store TABLE[index]. This round-trips because every table is its own inverse. For
     * font size, stored 0 gives index 1 and picking index 1 stores 0 again, while 2 and 3 map to
     * themselves.
     */
    static final int[] FONT_SIZE_VALUES = new int[] {1, 0, 2, 3};
    /**
     * Refresh mode and bandwidth swap 0 and 1 and keep 2, so a stored 0 shows the second name in
     * its array.
     */
    static final int[] REFRESH_MODE_VALUES = new int[] {1, 0, 2};
    static final int[] BANDWIDTH_VALUES = new int[] {1, 0, 2};
    /**
     * Comment mode reverses the order: stored 0 shows index 2, picking index 2 stores 0, and 1
     * maps to itself.
     */
    static final int[] COMMENT_MODE_VALUES = new int[] {2, 1, 0};
    /**
     * Loaded from string arrays in init. Each matching *Index field selects an entry, so every
     * array needs at least as many entries as its value table.
     */
    protected String[] fontSizeNames;
    protected String[] refreshModeNames;
    protected String[] bandwidthNames;
    protected String[] commentModeNames;
    protected View updateBadgeView;
    protected SwitchButton notifySwitch;
    protected SwitchButton homeSkinSwitch;

    /**
     * Both singletons are assigned in init. Methods that run before init, such as
     * updateLoginSection, check them for null.
     */
    protected AppData appData;
    protected SpipeData spipeData;
    BindPhoneDialog bindPhoneDialog;

    private static boolean shouldRefresh;
    /**
     * Built in init with this activity as its context and callback. checkVersion and clearCache go
     * through it, so neither may run before init.
     */
    SettingActionHelper actionHelper;
    Context context;

    /**
     * Defaults used only until init replaces each of them with an entry from its value table.
     */
    protected int fontSizeIndex = 1;
    protected int refreshModeIndex = 1;  // 0: 实时刷新1，1：wifi，2：手动
    protected int bandwidthIndex = 1;
    protected int commentModeIndex = 1;
    String appVersion = "1.0";
    /**
     * Dirty flag. Every setter and the notify switch set it, and onPause clears it and saves
     * AppData settings once.
     */
    protected boolean settingsChanged = false;
    protected boolean loginPending = false;
    private boolean domainSwitch = false;
    private boolean fromNotification = false;

    /**
     * Set true in init and false at the end of the first onResume.
     */
    private boolean firstResume = true;

    int pendingFlag = 0;
    /**
     * True from init on a debug channel, or after enableDebugInfo runs. init builds the debug text
     * only if the flag is already true at that point.
     */
    boolean debugInfoEnabled;
    /**
     * Fast taps counted towards unlocking the debug info, and the time of the last one.
     */
    int tapCount;
    long lastTapTime;
    /**
     * Raw text of the launching intent's gd_ext_json extra. It is parsed on every resume and
     * attached to the enter event.
     */
    private String gdExtJson;

    long lastClickTime = 0L;

    /**
     * Names for common densityDpi values, filled by the static block at the end. buildDebugInfo
     * shows the raw number for any other density.
     */
    private static HashMap<Integer, String> DENSITY_NAMES = new HashMap<>();

    /**
     * Attached to the login section in init.
     */
    private View.OnClickListener accountEditListener = new AccountEditClickListener(this);

    private com.ss.android.utils.ThrottledClickListener settingOptionListener = new SettingOptionClickListener(this);

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * Logs the enter event on every resume, then refreshes the update badge, cache size, login
     * section and bind-phone row, so state that changed while paused is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        JSONObject gdExtJsonObj = null;
        // A malformed gd_ext_json is ignored. The event is then logged with a null extra and the
        // resume does not fail.
        if (!StringUtils.isEmpty(gdExtJson)) {
            try {
                gdExtJsonObj = new JSONObject(gdExtJson);
            } catch (Exception e) {}
        }
        EventLogger.onEvent(this, "more_tab", "enter", 0L, 0L, gdExtJsonObj);
        updateBadge();
        // The cache size is measured again unless a clear measured it in the last five minutes; while
        // it computes, -1 shows a placeholder, and onCacheSizeCalculated fills in the real value later.
        if (!isDestroyed() && cacheSizeText != null) {
            ImageCacheCalculator manager = ImageCacheCalculator.getInstance();
            if (manager.isCacheExpired()) {
                manager.requestCalculation(new BaseImageManager(this));
            }
            if (manager.isCalculated()) {
                updateCacheSizeText(manager.getCacheSize());
            } else {
                updateCacheSizeText(-1);
            }
        }

        updateLoginSection();
        updateBindPhoneItem();
        firstResume = false;

    }

    /**
     * The flag is cleared before saving, so a second pause with no new changes saves nothing.
     * Nothing is saved once the activity is destroyed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isDestroyed() && settingsChanged) {
            settingsChanged = false;
            appData.saveSettings(this);
        }
    }

    /**
     * Undoes the three registrations made in init. spipeData is only assigned in init, which is
     * why it is null-checked here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageCacheCalculator.getInstance().removeListener(this);
        ServiceManager.unregisterService(InitCallback.class, this);
        if (spipeData != null) {
            spipeData.unregisterAccountListener(this);
        }
    }

    /**
     * Wires every row in a fixed order. The singletons and registrations come first because
     * updateAccountItem and updateLoginSection below read spipeData. Each value row's TextView and
     * name array must be assigned before its update*Text call, which indexes the array.
     */
    @Override
    protected void init() {
        super.init();
        context = this;
        appData = AppData.getInstance();
        spipeData = SpipeData.getInstance();
        spipeData.registerAccountListener(this);
        if (spipeData.isLogin()) {
            spipeData.refreshAccountState();
        }

        colorFilter = AppData.getColorFilter();

        ImageCacheCalculator.getInstance().addListener(this);
        ServiceManager.registerService(InitCallback.class, this);

        domainSwitch = appData.isDomainSwitch();

        actionHelper = new SettingActionHelper(this, this, this);

        Intent intent = getIntent();
        if (intent != null) {
            fromNotification = intent.getBooleanExtra("from_notification", false);
            gdExtJson = intent.getStringExtra("gd_ext_json");
        }

        firstResume = true;
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.getTitleView().setText(R.string.setting_title);
            // The right-hand text is looked up in the title bar's container, so it is shown and
            // given its listener only when a title bar exists.
            titleBarRightText = (TextView) titleBar.getContainer().findViewById(R.id.right_text);
            titleBarRightText.setText(R.string.setting_title_right);
            titleBarRightText.setVisibility(View.VISIBLE);
            // feedbackListener is declared further down, but as an instance field initializer it
            // is already assigned by construction, before init runs.
            titleBarRightText.setOnClickListener(feedbackListener);
        }

        userAgreementItem = (TextView) findViewById(R.id.user_agreement);
        userAgreementItem.setOnClickListener(new UserAgreementClickListener(this));

        magicPageItem = (TextView) findViewById(R.id.magic_page);
        magicPageItem.setOnClickListener(new MagicPageClickListener(this));

        debugUnlockItem = (TextView) findViewById(R.id.debug_unlock);
        // Like feedbackListener, the two debug listeners declared below are field initializers and
        // are already non-null here.
        debugUnlockItem.setOnClickListener(debugUnlockListener);
        debugTapItem = (TextView) findViewById(R.id.debug_tap);
        debugKeysText = (TextView) findViewById(R.id.debug_keys);
        debugValuesText = (TextView) findViewById(R.id.debug_values);
        // An empty version name falls back to "1.0", which is also the text the version row shows.
        appVersion = appData.getAppConfig().getVersionName();
        if (StringUtils.isEmpty(appVersion)) {
            appVersion = "1.0";
        }
        debugInfoEnabled = NightModeUtils.isDebugChannel(getApplicationContext());
        if (debugInfoEnabled) {
            String[] keysAndValues = buildDebugInfo();
            debugKeysText.setText(keysAndValues[0]);
            debugValuesText.setText(keysAndValues[1]);
        }
        debugTapItem.setText(appData.getVersionString());
        debugTapItem.setOnClickListener(debugTapListener);

        clearCacheLabel = (TextView) findViewById(R.id.clear_cache_label);
        clearCacheItem = findViewById(R.id.clear_cache_item);
        clearCacheItem.setOnClickListener(new SettingTopItemClickListener(this));
        cacheSizeText = (TextView) findViewById(R.id.cache_size);

        bottomItemLabel = (TextView) findViewById(R.id.bottom_item_label);
        settingsBottomItem = findViewById(R.id.bottom_item);
        settingsBottomItem.setOnClickListener(new SettingBottomItemClickListener(this));
        // The bottom row is hidden on any channel that AppData does not report as supported.
        if (!appData.isSupportedChannel()) {
            settingsBottomItem.setVisibility(View.GONE);
        }
        updateBadgeView = findViewById(R.id.update_badge);

        versionText = (TextView) findViewById(R.id.version_text);
        versionText.setText(appVersion);

        fontSizeLabel = (TextView) findViewById(R.id.font_size_label);
        fontSizeItem = findViewById(R.id.font_size_item);
        fontSizeValue = (TextView) findViewById(R.id.font_size_value);
        fontSizeItem.setOnClickListener(new SettingClearCacheClickListener(this));
        fontSizeNames = getResources().getStringArray(R.array.font_size_names);
        // Read from cloud upload settings. An out-of-range stored value such as 7 resets to 0,
        // which the table turns into index 1.
        int fontSize = CloudUploadSettings.getInstance(MainProcessApp.getAppContext()).fontSize.getValue().intValue();
        if (fontSize < 0 || fontSize >= FONT_SIZE_VALUES.length) fontSize = 0;
        fontSizeIndex = FONT_SIZE_VALUES[fontSize];
        updateFontSizeText();

        commentModeLabel = (TextView) findViewById(R.id.comment_mode_label);
        commentModeItem = findViewById(R.id.comment_mode_item);
        commentModeValue = (TextView) findViewById(R.id.comment_mode_value);
        commentModeItem.setOnClickListener(new SettingCheckUpdateClickListener(this));

        // The channel lookup is wrapped so that an exception from the config only skips this
        // check. One fixed channel name hides the comment mode row.
        try {
            String from = appData.getAppConfig().getChannel();
            if ("lenovo".equals(from)) {
                commentModeItem.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }

        // AppData supplies the stored mode. A stored 0 becomes index COMMENT_MODE_VALUES[0] = 2,
        // the third name in comment_mode_names.
        int commentMode = appData.getCommentMode();
        if (commentMode < 0 || commentMode >= COMMENT_MODE_VALUES.length) commentMode = 0;
        commentModeNames = getResources().getStringArray(R.array.comment_mode_names);
        commentModeIndex = COMMENT_MODE_VALUES[commentMode];
        updateCommentModeText();

        refreshModeLabel = (TextView) findViewById(R.id.refresh_mode_label);
        refreshModeItem = findViewById(R.id.refresh_mode_item);
        refreshModeValue = (TextView) findViewById(R.id.refresh_mode_value);
        refreshModeItem.setOnClickListener(new SettingAboutClickListener(this));
        refreshModeNames = getResources().getStringArray(R.array.refresh_mode_names);
        // This local int shadows the refreshModeValue TextView field for the rest of init.
        // updateRefreshModeText still writes to the field.
        int refreshModeValue = appData.getRefreshMode();
        if (refreshModeValue < 0 || refreshModeValue >= REFRESH_MODE_VALUES.length) refreshModeValue = 0;
        refreshModeIndex = REFRESH_MODE_VALUES[refreshModeValue];
        updateRefreshModeText();

        loadImageValue = (TextView) findViewById(R.id.load_image_value);
        // The row label and the bandwidth dialog title both follow the same isLoadImage4G setting,
        // so they always agree.
        if (appData.getAbSettings().isLoadImage4G()) {
            loadImageValue.setText(R.string.load_image_title_4g);
        } else {
            loadImageValue.setText(R.string.load_image_title);
        }

        bandwidthItem = findViewById(R.id.bandwidth_item);
        bandwidthValue = (TextView) findViewById(R.id.bandwidth_value);
        bandwidthItem.setOnClickListener(new SettingFeedbackClickListener(this));
        bandwidthNames = getResources().getStringArray(R.array.bandwidth_names);
        // Stored bandwidth uses the same clamp-then-map rule as font size: 0 or any out-of-range
        // value gives index 1.
        int bandwidth = CloudUploadSettings.getInstance(context).loadImageMode.getValue().intValue();
        if (bandwidth < 0 || bandwidth >= BANDWIDTH_VALUES.length) bandwidth = 0;
        bandwidthIndex = BANDWIDTH_VALUES[bandwidth];
        updateBandwidthText();
        settingNames = getResources().getStringArray(R.array.setting_names);

        notifyGroup = (View)findViewById(R.id.notify_group);
        notifyLabel = (TextView) findViewById(R.id.notify_label);
        notifySwitch = (SwitchButton) findViewById(R.id.notify_switch);
        // The switch starts from the MessageConfig instance's current notify setting. Changes go
        // through the listener built on the next line.
        notifySwitch.setChecked(MessageConfig.getInstance().isSettingsNotifyEnabled());
        notifySwitch.setOnCheckStateChangeListener(new SettingSwitchChangeListener(this));

        homeSkinItem = findViewById(R.id.home_skin_item);
        homeSkinSwitch = (SwitchButton) findViewById(R.id.home_skin_switch);
        homeSkinSwitch.setChecked(HomeSkinSettings.isEnabled());
        homeSkinSwitch.setOnCheckStateChangeListener(new SwitchChangeListener(this));

        // The whole notify group is shown or hidden from MessageConfig's static setting,
        // independent of the switch's checked state.
        if (MessageConfig.isSettingsNotifyEnabled()) {
            notifyGroup.setVisibility(View.VISIBLE);
        } else {
            notifyGroup.setVisibility(View.GONE);
        }
        accountItem = (View) findViewById(R.id.account_item);
        accountItem.setOnClickListener(settingOptionListener);
        // Runs after accountItem is found because updateAccountItem changes its visibility
        // directly.
        updateAccountItem();

        loginSection = (LinearLayout)findViewById(R.id.login_section);
        loginSection.setOnClickListener(accountEditListener);
        updateLoginSection();

        // The bind-phone views are assigned last. updateBindPhoneItem, called from onResume and
        // account callbacks, works on them.
        bindPhoneText = (SvgCompatTextView) findViewById(R.id.bind_phone_text);
        bindPhoneItem = findViewById(R.id.bind_phone_item);
        bindPhoneItem.setOnClickListener(new BindPhoneClickListener(this));
    }

    private void updateBindPhoneItem() {
        try {
            // The row is shown only when logged in. With a mobile platform bound, it shows
            // PlatformItem.MOBILE's nickname, drops the arrow and disables the row. Otherwise it
            // shows a fixed prompt with a right arrow and enables the row.
            UIUtils.setViewVisibility(bindPhoneItem, spipeData.isLogin() ? View.VISIBLE : View.GONE);
            if (spipeData.isPlatformLoggedIn(PlatformItem.MOBILE.mName)) {
                bindPhoneText.setText(PlatformItem.MOBILE.mNickname);
                bindPhoneText.setCompoundDrawables(null, null, null, null);
                bindPhoneItem.setEnabled(false);
            } else {
                bindPhoneText.setText("去绑定");
                Drawable rightArrow = AppCompatResources.getDrawable(getApplicationContext(), R.drawable.ic_right_arrow);
                bindPhoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
                bindPhoneItem.setEnabled(true);
            }
        } catch (Exception e) {
            // Any exception is caught here and its stack trace printed, so this row cannot break
            // onResume or the account callback.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Instance field initializers run at construction, so these listeners exist before init
     * attaches them, even though they are declared after it.
     */
    private View.OnClickListener debugTapListener = new DebugTapCounterListener(this);
    private View.OnClickListener debugUnlockListener = new DebugUnlockClickListener(this);

    private TextView userAgreementItem;
    private TextView magicPageItem;
    private TextView debugUnlockItem;
    private TextView debugTapItem;

    /**
     * Returns early when called before init has found the section or assigned spipeData.
     */
    private void updateLoginSection() {
        if (loginSection == null || spipeData == null) {
            return;
        } else {
            if (spipeData.isLogin()) {
                loginSection.setVisibility(View.VISIBLE);
            } else {
                loginSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires a network. With none, it shows a warning toast and leaves the account untouched.
     * Otherwise it logs the event, logs out through SpipeData and hides the bind-phone row at
     * once.
     */
    protected final void signOut() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            UIUtils.showToastWithIcon(this, R.drawable.ic_toast_warning, R.string.network_unavailable);
            return;
        }

        EventLogger.onEvent(this, "xiangping", "account_setting_signout");
        spipeData.logout();

        UIUtils.setViewVisibility(bindPhoneItem, View.GONE);
    }

    /**
     * A missing SpipeData, a logged-out state and a non-positive user id are all handled the same
     * way. The row is hidden, and so is any unread-message source AppData returns.
     */
    private void updateAccountItem() {
        if (spipeData == null || !spipeData.isLogin() || spipeData.getUserId() <= 0) {
            accountItem.setVisibility(View.GONE);
            UnreadMessageSource unread = AppData.getInstance().getUnreadMessageSource(this);
            if (unread != null) {
                unread.hide();
            }
        } else {
            accountItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two parallel texts, keys and values, for side-by-side TextViews. After the first
     * entry, every entry starts with a newline in both builders, so row n of keys lines up with
     * row n of values. Any new entry must add one line to each builder in the same way.
     */
    final String[] buildDebugInfo() {
        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();

        keys.append("user id: ");
        values.append(SpipeData.getInstance().getUserId());

        keys.append("\ndevice id: ");
        values.append("\n").append(AppLog.getDeviceId());

        keys.append("\nmanifest version: ");
        values.append("\n").append(appData.getAppConfig().getManifestVersion());

        keys.append("\nss version: ");
        values.append("\n").append(appData.getAppConfig().getVersion());

        keys.append("\nupdate version: ");
        values.append("\n").append(appData.getAppConfig().getUpdateVersion());

        // build_tag is split on underscores. A tag with at least three parts fills user, commit
        // and time from the first three; for example "a_b_c" gives a, b and c, and extra parts are
        // ignored. With fewer parts, all three rows are left out of both texts.
        String tag = AppMetaReader.getInstance(context).getString("build_tag", "");
        if (!TextUtils.isEmpty(tag)) {
            String[] args = tag.split("_");
            if (args != null && args.length >= 3) {
                keys.append("\nbuild user: ");
                values.append("\n").append(args[0]);

                keys.append("\nbuild commit: ");
                values.append("\n").append(args[1]);

                keys.append("\nbuild time: ");
                values.append("\n").append(args[2]);
            }
        }

        keys.append("\ndebugable: ");
        values.append("\n").append(Logger.debug());

        keys.append("\nphone model: ");
        values.append("\n").append(Build.BRAND + "@" + Build.MODEL);

        // Formatted as width x height @ density name # dpi/160 # scaled density. A 1080x1920
        // screen at 480 dpi gives 1080x1920@xxhigh#3.0# followed by the scaled density. A 420 dpi
        // screen shows 420 in place of a name.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        String density = DENSITY_NAMES.get(metrics.densityDpi);
        if (density == null) {
            density = Integer.toString(metrics.densityDpi);
        }
        keys.append("\nmetrics: ");
        values.append("\n").append(metrics.widthPixels).append("x").append(metrics.heightPixels)
            .append("@").append(density).append("#").append(Float.toString(
                    (float) metrics.densityDpi / 160.0f))
            .append("#").append(Float.toString(metrics.scaledDensity));

        keys.append("\nandroid version: ");
        values.append("\n").append(Build.VERSION.SDK_INT).append("@").append(Build.VERSION.RELEASE);
        // Each plugin adds one key row, its package name, and one value row with version, status,
        // life cycle and external flag, which keeps the two texts aligned.
        List<PluginManager.PluginInfo> pluginInfo = PluginManager.getInstance().getPlugins();
        if (!CollectionUtils.isEmpty(pluginInfo)) {
            for (PluginManager.PluginInfo info : pluginInfo) {
                keys.append("\n ");
                keys.append(info.packageName);
                values.append("\n v:");
                values.append(info.version);
                values.append(";s1:");
                values.append(info.status);
                values.append(";s2:");
                values.append(info.lifeCycle);
                values.append(";external:");
                values.append(info.external);
            }
        }
        return new String[] {keys.toString(), values.toString()};
    }

    protected final void logEvent(String tag) {
        EventLogger.onEvent(this, "more_tab", tag);
    }

    /**
     * Shows the update badge only when UpdateHelper returns an instance that reports an update.
     * The method does nothing after destruction.
     */
    private void updateBadge() {
        if (isDestroyed()) {
            return;
        }
        UpdateHelper updateHelper = UpdateHelper.getInstance();
        if (updateHelper != null && updateHelper.hasUpdate()) {
            updateBadgeView.setVisibility(View.VISIBLE);
        } else {
            updateBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a single-choice list over font_size_names with the current index preselected. The
     * selection goes to the listener object built here.
     */
    final void showFontSizeDialog() {
        int index = fontSizeIndex;
        AlertDialogHelper.CommonDialogBuilder builder =
            ThemeHelper.newDialogBuilder(this);
        builder.setTitle(R.string.font_size_dialog_title);
        builder.setSingleChoiceItems(R.array.font_size_names, index, new SettingChoiceDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Ignores indexes outside the table. changed is computed before fontSizeIndex is overwritten,
     * so EventRefresh is posted only when a different size is picked. settingsChanged is still set
     * and the value is stored even when the same entry is picked again. Index 0 stores
     * FONT_SIZE_VALUES[0] = 1.
     */
    protected final void setFontSize(int index) {
        if (index < 0 || index >= FONT_SIZE_VALUES.length) return;
        if (index == 0) {
            logEvent("font_small");
        } else if (index == 1) {
            logEvent("font_middle");
        } else if (index == 2) {
            logEvent("font_big");
        } else if (index == 3) {
            logEvent("font_extra_large");
        }
        boolean changed = fontSizeIndex != index;
        settingsChanged = true;
        fontSizeIndex = index;
        CloudUploadSettings settings = CloudUploadSettings.getInstance(context);
        settings.setValue(settings.fontSize, FONT_SIZE_VALUES[index]);
        updateFontSizeText();
        if (changed) {
            EventBus.post(new EventRefresh());
        }
    }

    /**
     * fontSizeIndex must be a valid position in fontSizeNames, which the table and the setter's
     * range check keep true.
     */
    private void updateFontSizeText() {
        fontSizeValue.setText(fontSizeNames[fontSizeIndex]);
    }

    /**
     * Same dialog pattern as the font size dialog, over comment_mode_names with the current
     * comment index preselected.
     */
    final void showCommentModeDialog() {
        int index = commentModeIndex;
        AlertDialogHelper.CommonDialogBuilder builder =
            ThemeHelper.newDialogBuilder(this);
        builder.setTitle(R.string.comment_mode_dialog_title);
        builder.setSingleChoiceItems(R.array.comment_mode_names, index, new CommentModeDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Follows the font size flow but posts no refresh event, and the value goes to AppData. Index
     * 0 logs list_comment_off and stores COMMENT_MODE_VALUES[0] = 2.
     */
    final void setCommentMode(int index) {
        if (index < 0 || index >= COMMENT_MODE_VALUES.length) return;
        if (index == 0) {
            logEvent("list_comment_off");
        } else if (index == 1) {
            logEvent("list_comment_friend");
        } else if (index == 2) {
            logEvent("list_comment_all");
        }
        settingsChanged = true;
        commentModeIndex = index;
        appData.setCommentMode(COMMENT_MODE_VALUES[index]);
        updateCommentModeText();
    }

    private void updateCommentModeText() {
        commentModeValue.setText(commentModeNames[commentModeIndex]);
    }

    /**
     * The title follows the same isLoadImage4G choice that init used for the row label.
     */
    final void showBandwidthDialog() {
        int index = bandwidthIndex;
        AlertDialogHelper.CommonDialogBuilder builder =
            ThemeHelper.newDialogBuilder(this);
        if (appData.getAbSettings().isLoadImage4G()) {
            builder.setTitle(R.string.load_image_title_4g);
        } else {
            builder.setTitle(R.string.load_image_title);
        }
        builder.setSingleChoiceItems(R.array.bandwidth_names, index, new BandwidthDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Stores into CloudUploadSettings.loadImageMode, the value init reads back. Index 1 logs
     * bandwidth_normal and stores 0.
     */
    final void setBandwidth(int index) {
        if (index < 0 || index >= BANDWIDTH_VALUES.length) return;
        if (index == 0) {
            logEvent("bandwidth_big");
        } else if (index == 1) {
            logEvent("bandwidth_normal");
        } else if (index == 2) {
            logEvent("bandwidth_small");
        }
        settingsChanged = true;
        bandwidthIndex = index;
        CloudUploadSettings settings = CloudUploadSettings.getInstance(this);
        settings.setValue(settings.loadImageMode, BANDWIDTH_VALUES[index]);
        updateBandwidthText();
    }

    /**
     * Same dialog pattern, over refresh_mode_names with the current refresh index preselected.
     */
    final void showRefreshModeDialog() {
        int index = refreshModeIndex;
        AlertDialogHelper.CommonDialogBuilder builder =
            ThemeHelper.newDialogBuilder(this);
        builder.setTitle(R.string.refresh_mode_dialog_title);
        builder.setSingleChoiceItems(R.array.refresh_mode_names, index, new RefreshModeDialogListener(this));
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Stores through AppData.setRefreshMode. Index 0 logs refresh_auto and stores
     * REFRESH_MODE_VALUES[0] = 1.
     */
    final void setRefreshMode(int index) {
        if (index < 0 || index >= REFRESH_MODE_VALUES.length) return;
        if (index == 0) {
            logEvent("refresh_auto");
        } else if (index == 1) {
            logEvent("refresh_wifi");
        } else if (index == 2) {
            logEvent("refresh_manual");
        }
        settingsChanged = true;
        refreshModeIndex = index;
        appData.setRefreshMode(REFRESH_MODE_VALUES[index]);
        updateRefreshModeText();
    }

    private void updateBandwidthText() {
        bandwidthValue.setText(bandwidthNames[bandwidthIndex]);
    }

    private void updateRefreshModeText() {
        refreshModeValue.setText(refreshModeNames[refreshModeIndex]);
    }

    /**
     * Picks a unit by size. At least 1,048,576 bytes prints megabytes with two decimals, at least
     * 1,024 prints kilobytes, anything smaller prints whole bytes, and a negative size prints " -
     * ". For example, 1,572,864 gives 1.50MB and 2,048 gives 2.00KB. String.format uses the
     * default locale, so the decimal separator can vary.
     */
    private void updateCacheSizeText(long size) {
        // Until the cache size has been measured once, the size shows as 0B, whatever size was
        // passed in.
        if (!ImageCacheCalculator.getInstance().isCalculated()) {
            size = 0;
        }

        String result = null;
        if (size < 0) {
            result = " - ";
        } else if (size >= 1024 * 1024) {
            result = String.format("%.2fMB", size / (1024 * 1024f));
        } else if (size >= 1024) {
            result = String.format("%.2fKB", size / 1024f);
        } else {
            result = String.format("%dB", size);
        }

        // The unit text is placed into the cache_size_format resource string before it is shown.
        String f = getString(R.string.cache_size_format);
        cacheSizeText.setText(String.format(f, result));
    }

    /**
     * Ignores results that arrive after destruction or before init has found the cache size view.
     */
    @Override
    public final void onCacheSizeCalculated(long size) {
        if (isDestroyed() || cacheSizeText == null) {
            return;
        }

        updateCacheSizeText(size);
    }

    DialogInterface.OnClickListener clearCacheConfirmListener =  new ClearCacheConfirmListener(this);

    private View.OnClickListener feedbackListener = new FeedbackClickListener(this);

    /**
     * When this activity is the task root, it finishes and then starts the package's launch
     * intent, so the task does not end with it. isTaskRoot is checked before finish, and
     * isFinishing stops a second press during finishing from doing it twice.
     */
    @Override
    public void onBackPressed() {
        if (isFinishing()) return;
        Intent intent = null;
        if (isTaskRoot()) {
            intent = PackageUtils.getLaunchIntent(this, getPackageName());
        }
        finish();
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Refreshes the badge once an update check ends, unless the views are no longer valid.
     */
    @Override
    public final void onCheckUpdateFinished() {
        if (!isViewValid()) {
            return;
        }
        updateBadge();
    }

    /**
     * Records the calculator's last calculation time before clearing, so the next onResume treats
     * the measurement as recent. A new BaseImageManager is passed to the calculator for the clear.
     */
    @Override
    public final void doClearCache() {
        if (!isViewValid()) {
            return;
        }
        ImageCacheCalculator manager = ImageCacheCalculator.getInstance();
        BaseImageManager cache = new BaseImageManager(this);
        manager.setLastCalcTime(System.currentTimeMillis());
        manager.clearCache(cache);
    }

    /**
     * Writes a static flag, which every instance of this activity shares.
     */
    public static void setShouldRefresh(boolean b) {
        shouldRefresh = b;
    }

    /**
     * 账户登录/登出状态变更回调
     */
    @Override
    public void onAccountRefresh(boolean hasLogin, int type) {
        // Both rows are recomputed from SpipeData, not from the arguments.
        updateBindPhoneItem();
        updateAccountItem();
    }

    /**
     * Returns only the settings content container's id.
     */
    @Override
    public int[] getPadAdaptIds() {
        return new int[]{R.id.setting_content};
    }

    /**
     * Runs through the InitCallback registration made in init, and only refreshes the update
     * badge.
     */
    @Override
    public final void execute() {
        updateBadge();
    }

    /**
     * Sets the flag to 1 and returns that same value.
     */
    static int setPendingFlag(BaseSettingActivity activity) {
        activity.pendingFlag = 1;
        return 1;
    }

    /**
     * Zeroes the fast-tap count. lastTapTime is left unchanged.
     */
    final void resetTapCounter() {
        tapCount = 0;
    }

    /**
     * Sets debugInfoEnabled and returns true. It does not rebuild the debug text, which init
     * builds only when the flag is already true.
     */
    static boolean enableDebugInfo(BaseSettingActivity activity) {
        activity.debugInfoEnabled = true;
        return true;
    }

    // stores the home skin switch and tells the feed about it
    static boolean setHomeSkinEnabled(boolean enabled) {
        HomeSkinSettings.setEnabled(enabled);
        EventBus.post(new EventClear());
        // Returns true whatever value was stored.
        return true;
    }

    /**
     * Targets the activity by class name within this package's context. If no such activity is
     * declared, startActivity throws ActivityNotFoundException.
     */
    static void openPluginTest(BaseSettingActivity activity) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity, "com.ss.android.auto.activity.PluginTestActivity"));
        activity.startActivity(intent);
    }

    /**
     * Confirm uses the activity's clearCacheConfirmListener field, which is assigned at
     * construction and so is never null here.
     */
    static void showClearCacheDialog(BaseSettingActivity activity) {
        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(activity);
        builder.setTitle(R.string.clear_cache_dialog_title);
        builder.setMessage(R.string.clear_cache_dialog_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, activity.clearCacheConfirmListener);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Logs check_version and then hands off to actionHelper, which init must already have created.
     */
    static void checkVersion(BaseSettingActivity activity) {
        activity.logEvent("check_version");
        activity.actionHelper.checkUpdate();
    }

    /**
     * Writes the new state to MessageConfig at once and marks the activity dirty, so its next
     * onPause also saves AppData settings.
     */
    static void onNotifySwitchChanged(BaseSettingActivity activity, boolean enabled) {
        MessageConfig.getInstance().setNotifyEnabled(Boolean.valueOf(enabled));
        activity.settingsChanged = true;
        if (enabled) {
            activity.logEvent("notify_on");
        } else {
            activity.logEvent("notify_off");
        }
    }

    /**
     * Debug builds: shows the consent dialog that links the user agreement; its buttons and keys
     * only close it here, consent is not recorded.
     */
    final void showUserAgreementDialog() {
        PrivacyDialog dialog = new PrivacyDialog(this);
        // The first key event dismisses the dialog. Returning true consumes every key, including
        // back.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            d.dismiss();
            return true;
        });
        dialog.showCloseButton();
        dialog.show();
    }

    /**
     * Builds the dialog through AccountDelegate's builder rather than ThemeHelper. Confirm goes to
     * LogoutConfirmListener, and cancel has no listener.
     */
    static void showAccountDialog(BaseSettingActivity activity) {
        AlertDialogHelper.CommonDialogBuilder builder = AccountDelegate.getInstance().createAlertDialog(activity);
        builder.setMessage(R.string.account_dialog_message);
        builder.setTitle(R.string.account_dialog_title);
        builder.setPositiveButton(R.string.account_dialog_confirm, new LogoutConfirmListener(activity));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Logs clear_cache and then hands off to actionHelper, which init must already have created.
     */
    static void clearCache(BaseSettingActivity activity) {
        activity.logEvent("clear_cache");
        activity.actionHelper.clearCache();
    }

    static {
        // Keys are DisplayMetrics densityDpi values. Any density not listed here shows as its raw
        // dpi number.
        DENSITY_NAMES.put(120, "low");
        DENSITY_NAMES.put(160, "medium");
        DENSITY_NAMES.put(213, "tv");
        DENSITY_NAMES.put(240, "high");
        DENSITY_NAMES.put(320, "xhigh");
        DENSITY_NAMES.put(480, "xxhigh");
    }

}
