/*
 * Keeps the process-wide account state: login flag, user id, session key, profile fields, entrance
 * objects and the PlatformItem flags, mirrored into the "com.ss.spipe_setting" preferences by
 * loadSettings and saveSettings. Login and refresh requests go out through UserInfoThread with a
 * sequence number and the handler, whose callback is this object's handleMsg. On code 1001,
 * handleMsg calls handleLoginResult, which merges a UserInfo, saves the changed fields and reports
 * through notifyAccountChanged. loginSequence, pendingLoginSequence and baseLoginSequence decide
 * when onActivityResumed sends another request. initInstance must run before getInstance, and
 * loadSettings restores stored state once per instance.
 */
package com.ss.android.account;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.d;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.ss.android.account.activity.AuthActivity;
import com.ss.android.account.activity.AuthorizeActivity;
import com.ss.android.account.model2.AccountExtras;
import com.ss.android.account.model2.AccountInfo;
import com.ss.android.account.model2.AccountPlaceholder;
import com.ss.android.account.helper.BindPhonePrefs;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.internal.ActionResultListener;
import com.ss.android.account.internal.UserInfoThread;
import com.ss.android.account.internal.UserUpdateThread;
import com.ss.android.account.model.CheckInEntrance;
import com.ss.android.account.model.CommonUsedEntrance;
import com.ss.android.account.model.CommunityEntrance;
import com.ss.android.account.model.IconV2Entrance;
import com.ss.android.account.model.MainVerifiedCarInfo;
import com.ss.android.account.model.MedalInfo;
import com.ss.android.account.model.MineIncent;
import com.ss.android.account.model.NewUserInfoLogoutV3;
import com.ss.android.account.model.OrderEntrance;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.account.model.WalletEntrance;
import com.ss.android.account.v2.AccountService;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.messagebus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * handleMsg overrides the method of the e.a interface, and the constructor passes this object to
 * the handler it builds; LifecycleObserver lets the annotated onResume receive events from
 * AppLifecycleManager.
 */
public class SpipeData implements LifecycleObserver, com.bytedance.common.utility.collection.e.a {
    /**
     * Each endpoint is built once, when the class loads, by putting one of two fixed hosts
     * (buildIsubUrl or buildIbUrl) or UrlUtils.buildApiUrl in front of a path. Query parameters
     * are added later by the callers, as buildLoginUrl and markPlatformRecommendShowed do.
     */
    public static final String LOGIN_URL = buildIsubUrl("/2/auth/login/v2/");
    public static final String LOGIN_CONTINUE_URL = buildIsubUrl("/2/auth/login_continue/");
    public static final String LOGOUT_URL = buildIsubUrl("/2/auth/logout/");
    public static final String SSO_SWITCH_BIND_URL = buildIsubUrl("/2/auth/sso_switch_bind/");
    public static final String SSO_CALLBACK_URL = buildIsubUrl("/2/auth/sso_callback/v2/");
    public static final String USER_INFO_URL = buildIsubUrl("/2/user/info/");
    public static final String USER_LOGOUT_URL = buildIsubUrl("/2/user/logout/");
    public static final String USER_UPDATE_URL = buildIsubUrl("/2/user/update/v2/");
    public static final String MODIFY_GENDER_URL = buildIbUrl("/2/essay/zone/modify_gender/");
    public static final String USER_PROFILE_URL = buildIsubUrl("/2/user/profile/v2/");
    public static final String UPLOAD_IMAGE_URL = buildIsubUrl("/2/user/upload_image/");
    public static final String DISCUSS_PROFILE_V1_URL = UrlUtils.buildApiUrl("/motor/discuss_ugc/profile/v1/");
    public static final String DISCUSS_PROFILE_V3_URL = UrlUtils.buildApiUrl("/motor/discuss_ugc/profile/v3/");
    public static final String BLOCK_LIST_URL = buildIbUrl("/user/block/list/");
    public static final String FOLLOWED_URL = buildIbUrl("/user/followed/");
    public static final String FOLLOWING_URL = buildIbUrl("/user/following/");
    public static final String SUGGEST_USERS_URL = buildIsubUrl("/2/relation/suggest_users/");
    public static final String PLATFORM_FRIENDS_URL = buildIsubUrl("/2/relation/platform_friends/");
    public static final String RELATION_COUNTS_URL = buildIsubUrl("/2/relation/counts/v2/");
    public static final String BLOCK_CREATE_URL = buildIbUrl("/user/block/create/");
    public static final String BLOCK_CANCEL_URL = buildIbUrl("/user/block/cancel/");
    public static final String PGC_LIKE_URL = UrlUtils.buildApiUrl("/motor/pgc/api/2/pgc/like/");
    public static final String PGC_UNLIKE_URL = UrlUtils.buildApiUrl("/motor/pgc/api/2/pgc/unlike/");
    public static final String RELATION_LIKE_URL = UrlUtils.buildApiUrl("/motor/user/relation/like");
    public static final String RELATION_UNLIKE_URL = UrlUtils.buildApiUrl("/motor/user/relation/unlike");
    public static final String RELATION_INVITE_URL = buildIsubUrl("/2/relation/invite/");
    public static final String GET_FAVORITES_URL = buildIsubUrl("/2/data/get_favorites/");
    public static final String GET_COMMENTS_URL = buildIbUrl("/2/data/v4/get_comments/");
    public static final String GET_ESSAY_COMMENTS_URL = buildIsubUrl("/2/data/get_essay_comments/");
    public static final String ALL_COMMENTS_URL = buildIbUrl("/2/article/v3/all_comments/");
    public static final String NEW_COMMENTS_URL = buildIbUrl("/2/data/v1/get_new_comments/");
    public static final String TAB_COMMENTS_URL = buildIbUrl("/motor/proxy/comment_list/article/v2/tab_comments/");
    public static final String SHARE_MESSAGE_URL = buildIsubUrl("/2/data/share_message/");
    public static final String ITEM_ACTION_URL = buildIsubUrl("/2/data/item_action/");
    public static final String AD_DISLIKE_URL = buildIsubUrl("/api/ad/v1/dislike/");
    public static final String USER_BATCH_ACTION_URL = buildIsubUrl("/user_data/batch_action/");
    public static final String BATCH_ITEM_ACTION_URL = buildIsubUrl("/2/data/batch_item_action/");
    public static final String COMMENT_ACTION_URL = buildIbUrl("/2/data/comment_action/");
    public static final String GET_UPDATES_URL = buildIsubUrl("/2/data/get_updates/");
    public static final String APP_SHARE_URL = buildIsubUrl("/2/data/v2/app_share/");
    public static final String DELETE_COMMENT_URL = buildIbUrl("/2/data/delete_comment/");
    public static final String CONCERN_LIST_URL = buildIsubUrl("/2/user/concern_list");
    public static final String RECENT_UPDATE_URL = buildIsubUrl("/10/update/recent/");
    public static final String RECENT_UPDATE_COUNT_URL = buildIsubUrl("/10/update/count/");
    public static final String USER_UPDATE_NOTIFY_URL = buildIsubUrl("/13/update/user/");
    public static final String USER_UPDATE_COUNT_URL = buildIsubUrl("/13/update/user/count/");
    public static final String NOTIFICATIONS_URL = buildIsubUrl("/2/update/notifications/");
    public static final String DELETE_NOTIFICATION_URL = buildIsubUrl("/2/update/delete_notification/");
    public static final String DELETE_UGC_URL = buildIbUrl("/2/essay/ugc/delete/");
    public static final String ESSAY_PROFILE_URL = buildIbUrl("/2/essay/profile/");
    public static final String ZONE_USER_PROFILE_URL = buildIbUrl("/2/essay/zone/user/profile/");
    public static final String COLLECT_ARTICLE_URL = UrlUtils.buildApiUrl("/motor/discuss_ugc/collect_article/v1/");
    public static final String UNCOLLECT_ARTICLE_URL = UrlUtils.buildApiUrl("/motor/discuss_ugc/uncollect_article/v1/");
    /**
     * Set by the first initInstance call and never cleared in this class; getInstance throws while
     * it is null.
     */
    private static SpipeData sInstance;
    /**
     * Each position is an id and each entry a name; the entries are action names such as "digg"
     * and "share". Index 0 and the null slots have no name, so no lookup in either direction ever
     * produces them.
     */
    private final static String[] PLATFORM_NAMES;
    /**
     * Reverse lookup of PLATFORM_NAMES, filled once by the static block; names that are missing
     * from it make getPlatformId return 0.
     */
    private final static ConcurrentHashMap<String, Integer> PLATFORM_INDEX_MAP;
    /**
     * Holds the shared PlatformItem constants by reference, so handleLoginResult, loadSettings and
     * resetLoginState change flags such as mLogin on those shared objects rather than on copies.
     */
    private final PlatformItem[] allPlatforms;
    private final PlatformItem[] allPlatformsAlias;
    /**
     * Holds every item except MOBILE. defaultPlatforms is this same array object, so any loop over
     * defaultPlatforms never touches the MOBILE item.
     */
    private final PlatformItem[] publishPlatforms;
    private final PlatformItem[] defaultPlatforms;
    private final PlatformItem[] noPlatforms;
    public MedalInfo medalInfo;
    final Context appContext;
    protected final com.bytedance.common.utility.collection.e handler;
    /**
     * Package-visible; stamped with the wall clock when a login starts, when a login result
     * arrives and on logout.
     */
    long lastActionTime;
    /**
     * Makes loadSettings run only once per instance. Nothing resets it, so later calls never
     * reload the preferences.
     */
    private boolean settingsLoaded;
    private String avatarUrl;
    private boolean isLoggedIn = false;
    private String userName = "";
    private String screenName = "";
    private String userDescription = "";
    private int userScore = 0;
    private long userId = 0;
    private String sessionKey = "";
    /**
     * loginSequence is incremented for each user-started login, each reset of the login state and
     * each settings load. pendingLoginSequence holds the sequence of the request in flight and is
     * set to -1 when handleMsg gets a result or an error. baseLoginSequence holds the sequence
     * confirmed by the last result. onActivityResumed compares all three.
     */
    private int loginSequence = 0;
    private int pendingLoginSequence = 0;
    private int baseLoginSequence = 0;
    /**
     * Time in milliseconds of the last sendLoginRequest; the waiting intervals in
     * onActivityResumed are measured from it, and it starts at 0.
     */
    private long lastAuthTime = 0;
    /**
     * Set by showRecommendDialog to the item its dialog is about; clearPendingPlatform sets it
     * back to null.
     */
    PlatformItem pendingPlatform = null;
    /**
     * True while the profile page shows the profile under review instead of the live one.
     */
    public boolean showingAuditInfo;
    private long pgcMediaId = 0;
    private String pgcAvatarUrl = "";
    private String pgcName = "";
    private boolean isUserVerified;
    private boolean isRecommendAllowed;
    private String recommendHintMessage;
    /**
     * Time in milliseconds when the tip for the special-cased name in showRecommendDialog last
     * became due. It is persisted under its own key and restored by loadSettings.
     */
    private long lastWeiboExpiredTime = 0;
    private String scoreEntrance = "";
    private boolean isDealer;
    private String dealerEntrance = "";
    private String mainVerifiedCar = "";
    private int dynamicCount = 0;
    private int userGender;
    private String entranceList;
    public long mediaId = 0;
    public String bgImgUrl = "";
    public boolean verifyStatus = false;
    /**
     * 粉丝数, 关注数, 匿名粉丝数
     */
    private int fansCount;
    private int followCount;
    private int anonymousFansCount;
    private boolean isSpecialAccount;
    private boolean isKeyVerified;
    private String profileUrl;
    private WalletEntrance walletEntrance;
    private OrderEntrance orderEntrance;
    private MineIncent mineIncent;
    private CommunityEntrance communityEntrance;
    private IconV2Entrance iconEntrance1;
    private IconV2Entrance iconEntrance2;
    private IconV2Entrance iconEntrance3;
    private IconV2Entrance iconEntrance4;
    private IconV2Entrance iconEntrance5;
    private int pendingCount;
    private CommonUsedEntrance commonEntrance1;
    private CommonUsedEntrance commonEntrance2;
    private CommonUsedEntrance commonEntrance3;
    private CommonUsedEntrance commonEntrance4;
    private CheckInEntrance checkInEntrance;
    private String entranceText;
    private String billingErrorTip;
    /**
     * notifyAccountChanged iterates accountListeners and refreshListeners, and notifyActionResult
     * iterates secondaryListeners; the constructor assigns fresh instances to all three again.
     */
    private d<AccountRefreshListener> accountListeners = new d();
    private d<AccountObserver> refreshListeners = new d();
    private d<ActionResultListener> secondaryListeners = new d();
    
    static {
        // The position of each entry is its id; for example "share" is 7, "share_qq" is 15 and
        // "like" is 18. Slots 0, 14 and 16 are null, and the table has 21 entries.
        PLATFORM_NAMES = new String[] { null, "digg", "bury", "download", "repin", "unrepin", "play", "share", "comment", "dislike", "undislike", "share_weixin", "share_wx_moments", "share_system", null, "share_qq", null, "share_qzone", "like", "unlike", "share_dingding" };
        PLATFORM_INDEX_MAP = new ConcurrentHashMap<String, Integer>();
        // The loop starts at 1, so id 0 never maps to a name and stays free as the "unknown" value
        // that getPlatformId returns. Empty slots are skipped, which also keeps null keys out of
        // the ConcurrentHashMap, since it rejects them.
        for (int i = 1, length = SpipeData.PLATFORM_NAMES.length; i < length; ++i) {
            if (!StringUtils.isEmpty(SpipeData.PLATFORM_NAMES[i])) {
                SpipeData.PLATFORM_INDEX_MAP.put(SpipeData.PLATFORM_NAMES[i], i);
            }
        }
    }
    
    /**
     * Package-visible static helper that sets pendingPlatform to null on the given instance and
     * always returns null.
     */
    static PlatformItem clearPendingPlatform(final SpipeData data) {
        data.pendingPlatform = null;
        return null;
    }
    
    /**
     * Puts one of the two fixed hosts in front of the path without adding a separator, so each
     * path must begin with "/".
     */
    private static String buildIbUrl(final String path) {
        return "https://ib.api.example" + path;
    }
    
    private static String buildIsubUrl(final String path) {
        return "https://isub.api.example" + path;
    }
    
    /**
     * Private, so instances only come from initInstance. It keeps the application context instead
     * of the context passed in, builds the handler on the main looper with this object as its
     * callback, fixes the platform arrays and registers with AppLifecycleManager. Most of the
     * assignments repeat the field initializers.
     */
    private SpipeData(final Context context) {
        this.isLoggedIn = false;
        this.userName = "";
        this.screenName = "";
        this.userDescription = "";
        this.userScore = 0;
        this.userId = 0L;
        this.sessionKey = "";
        this.loginSequence = 0;
        this.pendingLoginSequence = 0;
        this.baseLoginSequence = 0;
        this.lastAuthTime = 0L;
        this.pendingPlatform = null;
        this.pgcMediaId = 0L;
        this.pgcAvatarUrl = "";
        this.pgcName = "";
        this.lastWeiboExpiredTime = 0L;
        this.mediaId = 0L;
        this.bgImgUrl = "";
        this.verifyStatus = false;
        this.scoreEntrance = "";
        this.dealerEntrance = "";
        this.mainVerifiedCar = "";
        this.dynamicCount = 0;
        this.accountListeners = new d();
        this.refreshListeners = new d();
        this.secondaryListeners = new d();
        this.handler = new com.bytedance.common.utility.collection.e(Looper.getMainLooper(), this);
        this.lastActionTime = 0L;
        this.appContext = context.getApplicationContext();
        this.settingsLoaded = false;
        // MOBILE appears only in allPlatforms; publishPlatforms, and through it defaultPlatforms,
        // holds only the other three items.
        this.allPlatforms = new PlatformItem[] { PlatformItem.MOBILE, PlatformItem.QZONE, PlatformItem.WEIXIN, PlatformItem.WEIBO };
        this.allPlatformsAlias = this.allPlatforms;
        this.publishPlatforms = new PlatformItem[] { PlatformItem.QZONE, PlatformItem.WEIXIN, PlatformItem.WEIBO };
        this.defaultPlatforms = this.publishPlatforms;
        this.noPlatforms = new PlatformItem[0];
        // Registers for the whole life of the process; nothing in this class removes the observer.
        AppLifecycleManager.getInstance().addObserver(this);
    }
    
    /**
     * The platform is URI-encoded, so "a b" becomes "a%20b". AppLog.appendCommonParams then
     * appends the shared query parameters to the same builder, after platform.
     */
    public static String buildLoginUrl(final String platform) {
        final StringBuilder sb = new StringBuilder(SpipeData.LOGIN_URL);
        sb.append("?platform=");
        sb.append(Uri.encode(platform));
        AppLog.appendCommonParams(sb);
        return sb.toString();
    }
    
    /**
     * Adds the URI-encoded auth token and a fixed unbind_exist=1 after the platform. Encoding
     * keeps an "&" or "=" inside either value from splitting the parameters.
     */
    public static String buildLoginContinueUrl(final String platform, final String authToken) {
        final StringBuilder sb = new StringBuilder(SpipeData.LOGIN_CONTINUE_URL);
        sb.append("?platform=");
        sb.append(Uri.encode(platform));
        sb.append("&auth_token=");
        sb.append(Uri.encode(authToken));
        sb.append("&unbind_exist=1");
        AppLog.appendCommonParams(sb);
        return sb.toString();
    }
    
    /**
     * Returns null for 0, for negatives, for indexes of 21 or more and for the null slots 14 and
     * 16; for example, 9 gives "dislike".
     */
    public static String getPlatformName(final int index) {
        if (index > 0 && index < SpipeData.PLATFORM_NAMES.length) {
            return SpipeData.PLATFORM_NAMES[index];
        }
        return null;
    }
    
    /**
     * A null or unknown name gives 0, and getPlatformName never turns 0 back into a name. For
     * example, "like" gives 18. The range check repeats a bound that the static block already
     * guarantees.
     */
    public static int getPlatformId(final String key) {
        if (key == null) {
            return 0;
        }
        final Integer index = SpipeData.PLATFORM_INDEX_MAP.get(key);
        if (index == null) {
            return 0;
        }
        final int intValue = index;
        if (intValue > 0 && intValue < SpipeData.PLATFORM_NAMES.length) {
            return intValue;
        }
        return 0;
    }
    
    /**
     * A second call keeps the first instance and ignores the new context; the debug log runs on
     * every call.
     */
    public static void initInstance(final Context context) {
        if (SpipeData.sInstance == null) {
            SpipeData.sInstance = new SpipeData(context);
        }
        if (Logger.debug()) {
            Logger.d("Process", " SpipeData = " + SpipeData.sInstance.toString() + " pid = " + android.os.Process.myPid());
        }
    }
    
    public static boolean isInitialized() {
        return SpipeData.sInstance != null;
    }
    
    /**
     * Throws IllegalStateException until initInstance has run, so callers that may run earlier
     * should check isInitialized first.
     */
    public static SpipeData getInstance() {
        if (SpipeData.sInstance == null) {
            throw new IllegalStateException("SpipeData not inited");
        }
        return SpipeData.sInstance;
    }
    
    /**
     * Called for the ON_RESUME event of any owner the lifecycle manager reports; only Activity
     * owners are passed on, and all others are ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(final LifecycleOwner owner) {
        if (owner instanceof Activity) {
            this.onActivityResumed((Activity) owner);
        }
    }
    
    /**
     * Sends a fresh account request when none is pending for the current sequence and enough time
     * has passed. It returns at once while pendingLoginSequence equals loginSequence. It waits 25
     * s (25000 ms) after lastAuthTime while loginSequence differs from baseLoginSequence, and 20
     * min (1200000 ms) once they match. Example: right after loadSettings, login is 1 and base and
     * pending are 0, with lastAuthTime 0, so the first resume sends a request with sequence 1.
     */
    public final void onActivityResumed(final Activity activity) {
        if (this.loginSequence == this.pendingLoginSequence) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        if ((this.loginSequence != this.baseLoginSequence && currentTimeMillis - this.lastAuthTime > 25000L) || (this.loginSequence == this.baseLoginSequence && currentTimeMillis - this.lastAuthTime > 1200000L)) {
            // Resumes of the two authorization activities, or with no network, return without
            // changing pendingLoginSequence, so a later resume tries again.
            if (activity instanceof AuthorizeActivity) {
                return;
            }
            if (activity instanceof AuthActivity) {
                return;
            }
            if (!NetworkUtils2.isNetworkAvailable(activity)) {
                return;
            }
            // The current sequence is marked as pending before the request is sent, so further
            // resumes stop at the first check until handleMsg sets pending to -1.
            final int loginSequence = this.loginSequence;
            this.pendingLoginSequence = loginSequence;
            this.sendLoginRequest(loginSequence, 0);
        }
    }
    
    /**
     * Listeners added here get onAccountRefresh from notifyAccountChanged for every login result,
     * error or reset notification.
     */
    public final void registerAccountListener(final AccountRefreshListener listener) {
        this.accountListeners.a(listener);
    }
    
    public final void unregisterAccountListener(final AccountRefreshListener listener) {
        this.accountListeners.b(listener);
    }
    
    /**
     * Listeners added here get onActionResult from notifyActionResult, for example the early
     * rejections in startPlatformBind and the results for codes 1007 and 1008.
     */
    public final void registerSecondaryListener(final ActionResultListener listener) {
        this.secondaryListeners.a(listener);
    }
    
    public final void unregisterSecondaryListener(final ActionResultListener listener) {
        this.secondaryListeners.b(listener);
    }
    
    public final PlatformItem[] getDefaultPlatforms() {
        return this.defaultPlatforms;
    }
    
    public final PlatformItem[] getBoundPlatforms() {
        if (!this.isLoggedIn) {
            return new PlatformItem[0];
        }
        return this.noPlatforms;
    }
    
    /**
     * Builds the flag value sent with login requests. The result is 0 when enabled is false, when
     * the name is empty or when the name is not in defaultPlatforms. Example: the item at index 1
     * gives 1 | 0x80 = 0x81 = 129. MOBILE is not in defaultPlatforms, so its name always gives 0.
     */
    private int getPlatformFlags(final boolean enabled, final String platformName) {
        int flags = 0;
        if (enabled && !StringUtils.isEmpty(platformName)) {
            int index = -1;
            for (int i = 0; i < this.defaultPlatforms.length; ++i) {
                if (this.defaultPlatforms[i].mName.equals(platformName)) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // low bits carry the platform index, 0x80 marks that one is set
                flags = ((index & 0xF) | 0x80);
            }
        }
        return flags;
    }
    
    /**
     * Returns true only when the callback extra parses as a URI whose scheme starts with "snssdk"
     * and whose error_name query parameter is "connect_switch". Result code 0
     * (Activity.RESULT_CANCELED) and a missing intent, extras or key return false. Parse errors,
     * including Uri.parse on a null callback, are caught and also give false.
     */
    public static boolean isConnectSwitchCallback(final int resultCode, final Intent intent) {
        if (resultCode == 0) {
            return false;
        }
        if (intent == null) {
            return false;
        }
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }
        if (!extras.containsKey("callback")) {
            return false;
        }
        final String callback = extras.getString("callback");
        try {
            final Uri parse = Uri.parse(callback);
            final String scheme = parse.getScheme();
            if (scheme == null || !scheme.startsWith("snssdk")) {
                return false;
            }
            if ("connect_switch".equals(parse.getQueryParameter("error_name"))) {
                return true;
            }
        }
        catch (Exception ex) {}
        return false;
    }
    
    /**
     * Starts a new sequence for a login the user began: loginSequence is incremented and marked as
     * pending, and the request carries that sequence. As a result, onActivityResumed starts no
     * second request until handleMsg sets pending to -1.
     */
    public final void onLoginStarted(final String platform, final boolean withPlatform) {
        final int platformFlags = this.getPlatformFlags(withPlatform, platform);
        this.lastActionTime = System.currentTimeMillis();
        this.pendingLoginSequence = ++this.loginSequence;
        this.sendLoginRequest(this.pendingLoginSequence, platformFlags);
    }
    
    public final void startLogin(final Context context, final String platform, final String accessToken) {
        this.startLoginWithExtra(context, platform, accessToken, null, false);
    }
    
    /**
     * Unlike onLoginStarted, this leaves loginSequence, pendingLoginSequence and lastAuthTime
     * unchanged. The thread gets the current sequence, and the flags are computed with enabled set
     * to true.
     */
    public final void startLoginWithExtra(final Context context, final String platform, final String accessToken, final String extra, final boolean extraFlag) {
        new UserInfoThread(context, this.handler, this.loginSequence, platform, accessToken, this.getPlatformFlags(true, platform), extra, extraFlag).g();
    }
    
    /**
     * Sends a request with pendingLoginSequence as its sequence, which is -1 once any result or
     * error has been handled, and with flags 0; lastAuthTime is updated.
     */
    public final void refreshAccountState() {
        this.sendLoginRequest(this.pendingLoginSequence, 0);
    }
    
    /**
     * Rejects at once through notifyActionResult, with code 107 for an empty platform and code 105
     * when not logged in. Otherwise it builds a UserUpdateThread with the handler and the platform
     * name.
     */
    public final void startPlatformBind(final Context context, final String platform) {
        if (StringUtils.isEmpty(platform)) {
            this.notifyActionResult(false, 107, null);
        }
        else if (!this.isLoggedIn) {
            this.notifyActionResult(false, 105, null);
        }
        else {
            new UserUpdateThread(context, this.handler, platform).g();
        }
    }
    
    /**
     * Reports the logout GET through the handler. A "success" message posts 1017, for which
     * handleMsg clears the login and notifies, even when silent is set. Otherwise 1018 is posted
     * with the error code in arg1 and the description in obj, unless silent is set. The code is 18
     * for an empty body or a body without a data object, the data object's error_code otherwise,
     * or what AccountDelegate returns for a thrown exception, a missing "message" key included.
     */
    final void requestLogout(final boolean silent) {
        int errorCode = 0;

        String description = "";
        try {
            final String response = NetworkUtils2.executeGet(1024, new StringBuilder(SpipeData.USER_LOGOUT_URL).toString());
            if (!StringUtils.isEmpty(response)) {
                final JSONObject jsonObject = new JSONObject(response);
                if ("success".equals(jsonObject.getString("message"))) {
                    this.handler.sendEmptyMessage(1017);
                    return;
                }
                final JSONObject optJSONObject = jsonObject.optJSONObject("data");
                if (optJSONObject != null) {
                    errorCode = optJSONObject.optInt("error_code");
                    description = optJSONObject.optString("description");
                }
                else {
                    errorCode = 18;
                }
            }
            else {
                errorCode = 18;
            }
        }
        catch (Throwable t) {
            errorCode = AccountDelegate.getInstance().handleException(this.appContext, t);
        }
        if (!silent) {
            final Message obtainMessage = this.handler.obtainMessage(1018);
            obtainMessage.arg1 = errorCode;
            obtainMessage.obj = description;
            this.handler.sendMessage(obtainMessage);
        }
    }
    
    /**
     * Clears the profile in memory, AppLog and preferences when logged in or when force is set. It
     * starts a new sequence by setting loginSequence, pendingLoginSequence and baseLoginSequence
     * all to the incremented value. With notify set, it posts 1000 with arg1 0, which handleMsg
     * reports as notifyAccountChanged(true, 0). That post happens even if nothing was cleared.
     */
    public final void resetLoginState(final boolean notify, final boolean force) {
        if (this.isLoggedIn || force) {
            this.isLoggedIn = false;
            // The user id is zeroed and pushed to AppLog in one step; the session key is cleared
            // the same way.
            AppLog.setUserId(this.userId = 0L);
            AppLog.setSessionKey(this.sessionKey = "");
            this.userName = "";
            this.scoreEntrance = "";
            this.dealerEntrance = "";
            this.mainVerifiedCar = "";
            this.dynamicCount = 0;
            this.isDealer = false;
            this.userGender = 0;
            this.screenName = "";
            this.userDescription = "";
            this.userScore = 0;
            this.isUserVerified = false;
            this.isRecommendAllowed = false;
            // With all three counters equal, the first check in onActivityResumed returns early,
            // so a reset is not followed by an automatic request.
            final int pendingLoginSequence = ++this.loginSequence;
            this.pendingLoginSequence = pendingLoginSequence;
            this.baseLoginSequence = pendingLoginSequence;
            this.entranceList = "";
            this.mediaId = 0L;
            this.bgImgUrl = "";
            this.verifyStatus = false;
            this.walletEntrance = null;
            this.commonEntrance1 = null;
            this.commonEntrance4 = null;
            this.medalInfo = null;
            this.mineIncent = null;
            this.communityEntrance = null;
            this.iconEntrance1 = null;
            this.iconEntrance2 = null;
            this.iconEntrance3 = null;
            this.iconEntrance4 = null;
            this.iconEntrance5 = null;
            // Only the three items in defaultPlatforms lose mLogin here. saveSettings requires
            // mLogin for both selection lists, so it writes them as empty strings.
            final PlatformItem[] defaultPlatforms = this.defaultPlatforms;
            for (int length = defaultPlatforms.length, i = 0; i < length; ++i) {
                defaultPlatforms[i].mLogin = false;
            }
            this.saveSettings(this.appContext);
        }
        if (notify) {
            this.handler.sendEmptyMessage(1000);
        }
    }
    
    /**
     * Stamps lastAuthTime before sending, so the resume intervals count from this request; the
     * thread gets the context from MainProcessApp rather than appContext.
     */
    private void sendLoginRequest(final int sequence, final int platformFlags) {
        this.lastAuthTime = System.currentTimeMillis();
        new UserInfoThread(MainProcessApp.getAppContext(), this.handler, sequence, platformFlags).g();
    }
    
    /**
     * Handles message codes on the handler's looper; codes not listed here do nothing. Codes 1000,
     * 1017, 1018 and 1053 are also posted by this class, by resetLoginState, requestLogout and
     * loadLogoutUserInfo.
     */
    @Override
    public void handleMsg(final Message msg) {
        String string = null;
        int stringId = 0;
        switch (msg.what) {
            // A non-empty list that differs from the current one is stored in the field and
            // written straight to the one preference key, without saveSettings; equal or empty
            // lists change nothing.
            case 1053: {
                if (msg.obj instanceof String) {
                    final String str = (String) msg.obj;
                    if (!TextUtils.equals(str, this.entranceList) && !TextUtils.isEmpty(str)) {
                        final SharedPreferences.Editor edit = this.appContext.getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE).edit();
                        edit.putString("entrance_list", this.entranceList = str);
                        com.bytedance.common.utility.c.a.a(edit);
                        return;
                    }
                    break;
                }
                break;
            }
            // Result path: the current sequence is marked as confirmed and pending is set to -1
            // before the merge, so later resumes wait the 20-minute interval.
            case 1001: {
                this.baseLoginSequence = this.loginSequence;
                this.pendingLoginSequence = -1;
                this.handleLoginResult(msg);
                return;
            }
            // A positive arg1 is passed on as a failure code; 0 or less is reported as success
            // with code 0.
            case 1000: {
                if (msg.arg1 > 0) {
                    this.notifyAccountChanged(false, msg.arg1);
                    return;
                }
                this.notifyAccountChanged(true, 0);
                return;
            }
            // Error path: pending is set to -1, so resumes may send again, after 25 s while base
            // lags. Each arg1 becomes a string resource reported by notifyAccountChanged(false,
            // id), and 18 shares the default resource. For 111, the bundle's error tip is stored
            // for showDuplicateLoginDialog and AccountExtras is posted, with no listener call. For
            // 105, the sequence is confirmed first and resetLoginState then clears the login
            // without a notification of its own.
            case 1002: {
                this.pendingLoginSequence = -1;
                switch (msg.arg1) {
                    default: {
                        stringId = com.ss.android.autoprice.R.string.z6;
                        break;
                    }
                    case 15: {
                        stringId = com.ss.android.autoprice.R.string.z1;
                        break;
                    }
                    case 14: {
                        stringId = com.ss.android.autoprice.R.string.z2;
                        break;
                    }
                    case 111: {
                        final Bundle data = msg.getData();
                        if (data != null) {
                            this.billingErrorTip = data.getString("bundle_error_tip");
                        }
                        EventBus.post(new AccountExtras(data));
                        return;
                    }
                    case 12: {
                        stringId = com.ss.android.autoprice.R.string.z3;
                        break;
                    }
                    case 105: {
                        this.baseLoginSequence = this.loginSequence;
                        stringId = com.ss.android.autoprice.R.string.z4;
                        this.resetLoginState(false, false);
                        break;
                    }
                    case 18: {
                        stringId = com.ss.android.autoprice.R.string.z6;
                        break;
                    }
                }
                this.notifyAccountChanged(false, stringId);
                return;
            }
            // A String obj replaces both userName and screenName; success is reported even when
            // obj is not a String.
            case 1007: {
                if (msg.obj instanceof String) {
                    this.userName = this.screenName = (String) msg.obj;
                }
                this.notifyActionResult(true, 0, null);
                return;
            }
            // arg1 is passed on as the failure code, and the message is obj when it is a String,
            // otherwise null.
            case 1008: {
                if (msg.obj instanceof String) {
                    string = (String) msg.obj;
                }
                this.notifyActionResult(false, msg.arg1, string);
                return;
            }
            // requestLogout posts this code on success. The state is cleared with a notification
            // through 1000, then AccountPlaceholder is posted on EventBus.
            case 1017: {
                this.resetLoginState(true, false);
                EventBus.post(new AccountPlaceholder());
                return;
            }
            // Turns the error code in arg1 into a resource id; for 1037, n stays 0 and the text
            // comes from obj, which both senders fill with a String. The result goes to EventBus
            // as an unsuccessful AccountInfo, not to the listeners.
            case 1018: {
                int n = 0;
                switch (msg.arg1) {
                    case 1037: {
                        break;
                    }
                    case 12: {
                        n = com.ss.android.autoprice.R.string.yb;
                        break;
                    }
                    case 15: {
                        n = com.ss.android.autoprice.R.string.y_;
                        break;
                    }
                    case 14: {
                        n = com.ss.android.autoprice.R.string.ya;
                        break;
                    }
                    default: {
                        n = com.ss.android.autoprice.R.string.yc;
                        break;
                    }
                }
                final AccountInfo accountInfo = new AccountInfo();
                accountInfo.success = false;
                accountInfo.errorCode = msg.arg1;
                if (n != 0) {
                    accountInfo.errorMessage = this.appContext.getResources().getString(n);
                }
                else {
                    accountInfo.errorMessage = (String) msg.obj;
                }
                EventBus.post(accountInfo);
                break;
            }
        }
    }
    
    public final int getFansCount() {
        return this.fansCount;
    }
    
    public final int getFollowCount() {
        return this.followCount;
    }
    
    public final String getProfileUrl() {
        return this.profileUrl;
    }
    
    /**
     * Merges the UserInfoThread.UserInfo in msg.obj. A positive userId logs the user in and copies
     * the fields; settingsChanged is raised only by comparisons of fields that saveSettings
     * writes. A non-positive id while logged in clears the profile and reports failure. Otherwise,
     * or when obj is another type, only failure is reported, with the default resource id. On
     * success, the reported code is msg.arg1.
     */
    public final void handleLoginResult(final Message message) {
        this.lastActionTime = System.currentTimeMillis();
        boolean success = true;
        int stringId = com.ss.android.autoprice.R.string.z6;
        boolean settingsChanged = false;
        if (message.obj instanceof UserInfoThread.UserInfo) {
            final UserInfoThread.UserInfo userInfo = (UserInfoThread.UserInfo) message.obj;
            final long newUserId = userInfo.userId;
            if (newUserId > 0L) {
                // Keeps whether the user was already logged in before this result; the platform
                // loop below uses it to reset the selections on the first login only.
                final boolean isLoggedIn = this.isLoggedIn;
                if (!this.isLoggedIn) {
                    this.isLoggedIn = true;
                    try {
                        // The cookie sync runs only on the change to logged in; any Throwable, for
                        // example from CookieSyncManager before createInstance, is ignored.
                        CookieSyncManager.getInstance().sync();
                    }
                    catch (Throwable t) {}
                    // settingsChanged marks that persisted fields changed and must be saved.
                    settingsChanged = true;
                }
                // An entrance object is replaced only when the result carries one, so a missing
                // entrance keeps the previous value. communityEntrance is the exception: it
                // follows the result, null included.
                if (userInfo.walletEntrance != null) {
                    this.walletEntrance = userInfo.walletEntrance;
                }
                if (userInfo.orderEntrance != null) {
                    this.orderEntrance = userInfo.orderEntrance;
                }
                if (userInfo.medalInfo != null) {
                    this.medalInfo = userInfo.medalInfo;
                }
                if (userInfo.mineIncent != null) {
                    this.mineIncent = userInfo.mineIncent;
                }
                if (userInfo.communityEntrance != null) {
                    this.communityEntrance = userInfo.communityEntrance;
                }
                else {
                    this.communityEntrance = null;
                }
                if (userInfo.iconEntry1 != null) {
                    this.iconEntrance1 = userInfo.iconEntry1;
                }
                if (userInfo.iconEntry2 != null) {
                    this.iconEntrance2 = userInfo.iconEntry2;
                }
                if (userInfo.iconEntry3 != null) {
                    this.iconEntrance3 = userInfo.iconEntry3;
                }
                if (userInfo.iconEntry4 != null) {
                    this.iconEntrance4 = userInfo.iconEntry4;
                }
                if (userInfo.iconEntry5 != null) {
                    this.iconEntrance5 = userInfo.iconEntry5;
                }
                if (userInfo.commonUsedEntry1 != null) {
                    this.commonEntrance1 = userInfo.commonUsedEntry1;
                }
                if (userInfo.commonUsedEntry4 != null) {
                    this.commonEntrance4 = userInfo.commonUsedEntry4;
                }
                if (userInfo.commonUsedEntry2 != null) {
                    this.commonEntrance2 = userInfo.commonUsedEntry2;
                }
                if (userInfo.commonUsedEntry3 != null) {
                    this.commonEntrance3 = userInfo.commonUsedEntry3;
                }
                if (userInfo.checkInEntrance != null) {
                    this.checkInEntrance = userInfo.checkInEntrance;
                }
                if (userInfo.entranceListJson != null) {
                    this.entranceText = userInfo.entranceListJson;
                }
                if (this.userId != newUserId) {
                    settingsChanged = true;
                    AppLog.setUserId(this.userId = newUserId);
                }
                if (!StringUtils.equal(this.userName, userInfo.name)) {
                    settingsChanged = true;
                    this.userName = userInfo.name;
                }
                // The stored text becomes "" when the result has no dealer entrance and the stored
                // text is not empty. It takes the new toString() when that differs from a non-null
                // stored value. For example, stored "" and a new value differ, so the new text is
                // taken.
                if ((userInfo.dealerEntrance == null && !TextUtils.isEmpty(this.dealerEntrance)) || (userInfo.dealerEntrance != null && this.dealerEntrance != null && !StringUtils.equal(this.dealerEntrance, userInfo.dealerEntrance.toString()))) {
                    settingsChanged = true;
                    this.dealerEntrance = ((userInfo.dealerEntrance == null) ? "" : userInfo.dealerEntrance.toString());
                }
                if (this.isDealer != userInfo.isDealer) {
                    settingsChanged = true;
                    this.isDealer = userInfo.isDealer;
                }
                // Three cases mark a change: a value arrives while the stored text is empty, the
                // value disappears while the stored text is not empty, or both exist and their
                // toString() forms differ. Example: stored "" with a null result matches none of
                // them, so nothing is written.
                if ((userInfo.scoreEntrance != null && TextUtils.isEmpty(this.scoreEntrance)) || (userInfo.scoreEntrance == null && !TextUtils.isEmpty(this.scoreEntrance)) || (userInfo.scoreEntrance != null && this.scoreEntrance != null && !StringUtils.equal(this.scoreEntrance, userInfo.scoreEntrance.toString()))) {
                    settingsChanged = true;
                    this.scoreEntrance = ((userInfo.scoreEntrance == null) ? "" : userInfo.scoreEntrance.toString());
                }
                // An empty or null list from the server never clears the stored one; only a
                // different, non-empty list replaces it.
                if (!TextUtils.equals(userInfo.entranceListJson, this.entranceList) && !TextUtils.isEmpty(userInfo.entranceListJson)) {
                    settingsChanged = true;
                    this.entranceList = ((userInfo.entranceListJson == null) ? "" : userInfo.entranceListJson);
                }
                // Uses the same three cases as scoreEntrance; the stored form is toString() of the
                // result, or "" when the result has none.
                if ((userInfo.mainVerifiedCar != null && TextUtils.isEmpty(this.mainVerifiedCar)) || (userInfo.mainVerifiedCar == null && !TextUtils.isEmpty(this.mainVerifiedCar)) || (userInfo.mainVerifiedCar != null && this.mainVerifiedCar != null && !StringUtils.equal(this.mainVerifiedCar, userInfo.mainVerifiedCar.toString()))) {
                    settingsChanged = true;
                    this.mainVerifiedCar = ((userInfo.mainVerifiedCar == null) ? "" : userInfo.mainVerifiedCar.toString());
                }
                if (this.dynamicCount != userInfo.dynamicCount) {
                    settingsChanged = true;
                    this.dynamicCount = userInfo.dynamicCount;
                }
                if (!StringUtils.equal(this.screenName, userInfo.screenName)) {
                    settingsChanged = true;
                    this.screenName = userInfo.screenName;
                }
                if (this.userGender != userInfo.gender) {
                    settingsChanged = true;
                    this.userGender = userInfo.gender;
                }
                if (!StringUtils.equal(this.userDescription, userInfo.description)) {
                    settingsChanged = true;
                    this.userDescription = userInfo.description;
                }
                if (!StringUtils.equal(this.avatarUrl, userInfo.avatarUrl)) {
                    settingsChanged = true;
                    this.avatarUrl = userInfo.avatarUrl;
                }
                if (this.isUserVerified != userInfo.isVerified) {
                    settingsChanged = true;
                    this.isUserVerified = userInfo.isVerified;
                }
                if (!StringUtils.equal(this.pgcAvatarUrl, userInfo.mediaAvatarUrl)) {
                    settingsChanged = true;
                    this.pgcAvatarUrl = userInfo.mediaAvatarUrl;
                }
                if (!StringUtils.equal(this.pgcName, userInfo.mediaName)) {
                    settingsChanged = true;
                    this.pgcName = userInfo.mediaName;
                }
                if (this.pgcMediaId != userInfo.mediaId) {
                    settingsChanged = true;
                    this.pgcMediaId = userInfo.mediaId;
                }
                if (this.isRecommendAllowed != userInfo.isRecommendAllowed) {
                    settingsChanged = true;
                    this.isRecommendAllowed = userInfo.isRecommendAllowed;
                }
                if (!StringUtils.equal(this.recommendHintMessage, userInfo.recommendHintMessage)) {
                    settingsChanged = true;
                    this.recommendHintMessage = userInfo.recommendHintMessage;
                }
                // A new session key goes to AppLog together with the field, in the same way the
                // user id is passed to AppLog.setUserId above.
                if (!StringUtils.equal(this.sessionKey, userInfo.sessionKey)) {
                    settingsChanged = true;
                    this.sessionKey = userInfo.sessionKey;
                    AppLog.setSessionKey(this.sessionKey);
                }
                // Both pgcMediaId and mediaId are taken from userInfo.mediaId, and saveSettings
                // stores them under separate keys.
                if (this.mediaId != userInfo.mediaId) {
                    settingsChanged = true;
                    this.mediaId = userInfo.mediaId;
                }
                // These values are always overwritten but never raise settingsChanged, so they
                // reach the preferences only when some other change causes saveSettings to run.
                this.fansCount = userInfo.fansNum;
                this.anonymousFansCount = userInfo.anonymousFansNum;
                this.followCount = userInfo.followingNum;
                this.isKeyVerified = userInfo.isVerify;
                this.pendingCount = userInfo.pendingCount;
                this.profileUrl = userInfo.profileUrl;
                // Catches three changes: both non-empty and different, empty to non-empty, and
                // non-empty to empty. Null and "" count as the same, so a change from "" to null
                // is not saved.
                if ((!TextUtils.isEmpty(this.bgImgUrl) && !TextUtils.isEmpty(userInfo.bgImgUrl) && !this.bgImgUrl.equals(userInfo.bgImgUrl)) || (TextUtils.isEmpty(this.bgImgUrl) && !TextUtils.isEmpty(userInfo.bgImgUrl)) || (!TextUtils.isEmpty(this.bgImgUrl) && TextUtils.isEmpty(userInfo.bgImgUrl))) {
                    settingsChanged = true;
                    this.bgImgUrl = userInfo.bgImgUrl;
                }
                this.isSpecialAccount = userInfo.specialAccount;
                // Each item first loses mLogin and gets it back when the result's platformItems
                // map has its name, along with the expiry, nickname, avatar and uid. On a first
                // login, all selections are cleared and then set for each bound item except the
                // one whose name matches the literal below; any change of a flag raises
                // settingsChanged. Bound items get mNotTipExpiredTime -1, which
                // showRecommendDialog treats as due.
                final PlatformItem[] allPlatforms = this.allPlatforms;
                for (int length = allPlatforms.length, i = 0; i < length; ++i) {
                    final PlatformItem platformItem = allPlatforms[i];
                    platformItem.mLogin = false;
                    if (!isLoggedIn) {
                        if (platformItem.mSelected || platformItem.mPublishSelected) {
                            settingsChanged = true;
                        }
                        platformItem.mPublishSelected = (platformItem.mSelected = false);
                    }
                    final PlatformItem platformItem2 = userInfo.platformItems.get(platformItem.mName);
                    if (platformItem2 != null) {
                        platformItem.mLogin = true;
                        platformItem.mExpire = platformItem2.mExpire;
                        platformItem.mExpireIn = platformItem2.mExpireIn;
                        platformItem.mNickname = platformItem2.mNickname;
                        platformItem.mAvatar = platformItem2.mAvatar;
                        platformItem.mPlatformUid = platformItem2.mPlatformUid;
                        if (!isLoggedIn) {
                            if (!platformItem.mSelected || !platformItem.mPublishSelected) {
                                settingsChanged = true;
                            }
                            if (!"qzone_sns".equals(platformItem.mName)) {
                                platformItem.mSelected = (platformItem.mPublishSelected = true);
                            }
                        }
                        platformItem.mNotTipExpiredTime = -1L;
                    }
                }
                stringId = message.arg1;
                this.isLoggedIn = true;
            }
            else if (this.isLoggedIn) {
                this.isLoggedIn = false;
                this.userId = 0L;
                this.userName = "";
                this.scoreEntrance = "";
                this.dynamicCount = 0;
                this.dealerEntrance = "";
                this.mainVerifiedCar = "";
                this.userGender = 0;
                this.screenName = "";
                this.avatarUrl = "";
                this.userDescription = "";
                this.userScore = 0;
                this.isUserVerified = false;
                this.isDealer = false;
                this.isRecommendAllowed = false;
                this.sessionKey = "";
                this.entranceList = "";
                this.mediaId = 0L;
                this.bgImgUrl = "";
                this.verifyStatus = false;
                this.walletEntrance = null;
                this.commonEntrance1 = null;
                this.commonEntrance4 = null;
                this.medalInfo = null;
                this.mineIncent = null;
                this.communityEntrance = null;
                this.iconEntrance1 = null;
                this.iconEntrance2 = null;
                this.iconEntrance3 = null;
                this.iconEntrance4 = null;
                this.iconEntrance5 = null;
                success = false;
                settingsChanged = true;
            }
            else {
                success = false;
            }
        }
        else {
            success = false;
        }
        // All changed persisted fields are written in one saveSettings call, so each result writes
        // the preference file at most once.
        if (settingsChanged) {
            this.saveSettings(this.appContext);
        }
        this.notifyAccountChanged(success, stringId);
    }
    
    /**
     * Synchronized on this instance, like notifyAccountUpdate. AccountDelegate is told first, then
     * each non-null account listener in the iteration order of the collection.
     */
    private synchronized void notifyAccountChanged(final boolean success, final int code) {
        AccountDelegate.getInstance().onLoginStateChanged(success, code);
        for (final AccountRefreshListener listener : this.accountListeners) {
            if (listener != null) {
                listener.onAccountRefresh(success, code);
            }
        }
        for (final AccountObserver observer : this.refreshListeners) {
        }
    }
    
    /**
     * Reports the given code as a failure through the same path, so listeners cannot tell it apart
     * from a failed login.
     */
    public final synchronized void notifyAccountUpdate(final int code) {
        this.notifyAccountChanged(false, code);
    }
    
    /**
     * Not synchronized, unlike notifyAccountChanged; null entries are skipped.
     */
    public final void notifyActionResult(final boolean success, final int code, final String message) {
        for (final ActionResultListener listener : this.secondaryListeners) {
            if (listener != null) {
                listener.onActionResult(success, code, message);
            }
        }
    }
    
    /**
     * Searches allPlatforms, so unlike the helpers that use defaultPlatforms it can report MOBILE;
     * it returns false when logged out or when the name is empty.
     */
    public final boolean isPlatformLoggedIn(final String platformName) {
        if (this.isLoggedIn && !StringUtils.isEmpty(platformName)) {
            for (final PlatformItem platformItem : this.allPlatforms) {
                if (platformItem.mLogin && platformItem.mName.equals(platformName)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    /**
     * Returns true at the first default item with mLogin set; a MOBILE login alone gives false,
     * because defaultPlatforms does not hold it.
     */
    public final boolean hasAnyPlatformLogin() {
        if (!this.isLoggedIn) {
            return false;
        }
        PlatformItem[] defaultPlatforms = this.defaultPlatforms;
        for (int i = 0, length = defaultPlatforms.length; i < length; ++i) {
            final PlatformItem platformItem = defaultPlatforms[i];
            if (platformItem.mLogin) {
                return platformItem.mLogin;
            }
        }
        return false;
    }
    
    /**
     * Checks only whether the name is in defaultPlatforms, whatever the login state; a null name
     * gives false, because equals(null) is false.
     */
    public final boolean hasPlatform(final String platformName) {
        PlatformItem[] defaultPlatforms = this.defaultPlatforms;
        for (int i = 0, length = defaultPlatforms.length; i < length; ++i) {
            if (defaultPlatforms[i].mName.equals(platformName)) {
                return true;
            }
        }
        return false;
    }
    
    public final boolean isLogin() {
        return this.isLoggedIn;
    }
    
    public final String getAvatarUrl() {
        return this.avatarUrl;
    }
    
    public final void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    
    public final String getUserName() {
        return this.userName;
    }
    
    public final String getScreenName() {
        return this.screenName;
    }
    
    public final String getUserDescription() {
        return this.userDescription;
    }
    
    public final void setUserDescription(final String userDescription) {
        this.userDescription = userDescription;
    }
    
    public final long getUserId() {
        return this.userId;
    }
    
    public final long getPgcMediaId() {
        return this.pgcMediaId;
    }
    
    public final boolean isUserVerified() {
        return this.isUserVerified;
    }
    
    /**
     * Restores the fields that saveSettings writes to the same preference file, plus the platform
     * selections and flags. The settingsLoaded guard makes every call after the first return at
     * once.
     */
    public final void loadSettings(final Context context) {
        if (this.settingsLoaded) {
            return;
        }
        this.settingsLoaded = true;
        final SharedPreferences sharedPreferences = context.getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE);
        this.isLoggedIn = sharedPreferences.getBoolean("is_login", false);
        this.isDealer = sharedPreferences.getBoolean("is_dealer", false);
        this.userId = sharedPreferences.getLong("user_id", 0L);
        this.sessionKey = sharedPreferences.getString("session_key", "");
        this.userName = sharedPreferences.getString("user_name", "");
        this.scoreEntrance = sharedPreferences.getString("score_entrance", "");
        this.entranceList = sharedPreferences.getString("entrance_list", "");
        this.dealerEntrance = sharedPreferences.getString("dealer_entrance", "");
        this.mainVerifiedCar = sharedPreferences.getString("main_verified_car", "");
        this.dynamicCount = sharedPreferences.getInt("dynamic_count", 0);
        this.userGender = sharedPreferences.getInt("user_gender", 0);
        this.screenName = sharedPreferences.getString("screen_name", "");
        this.isUserVerified = sharedPreferences.getBoolean("user_verified", false);
        this.avatarUrl = sharedPreferences.getString("avatar_url", "");
        this.userDescription = sharedPreferences.getString("user_description", "");
        this.userScore = sharedPreferences.getInt("user_score", 0);
        this.isRecommendAllowed = sharedPreferences.getBoolean("is_recommend_allowed", false);
        this.recommendHintMessage = sharedPreferences.getString("recommend_hint_message", "");
        this.lastWeiboExpiredTime = sharedPreferences.getLong("last_show_weibo_expired_time", 0L);
        this.mediaId = sharedPreferences.getLong("media_id", 0L);
        this.bgImgUrl = sharedPreferences.getString("bg_img_url", "");
        this.verifyStatus = sharedPreferences.getBoolean("verify_status", false);
        this.followCount = sharedPreferences.getInt("key_follow_count", 0);
        this.anonymousFansCount = sharedPreferences.getInt("key_anonymous_fans_count", 0);
        this.fansCount = sharedPreferences.getInt("key_fans_count", 0);
        this.isKeyVerified = sharedPreferences.getBoolean("key_is_verify", false);
        this.profileUrl = sharedPreferences.getString("key_profile_url", "");
        // Repairs contradictory stored values: a login flag without a positive id becomes logged
        // out, and an id stored without the login flag is dropped.
        if (this.isLoggedIn && this.userId <= 0L) {
            this.isLoggedIn = false;
            this.userId = 0L;
        }
        else if (!this.isLoggedIn && this.userId > 0L) {
            this.userId = 0L;
        }
        // Increments loginSequence without moving pending or base, so the next resume sees an
        // unconfirmed sequence. That resume sends a request once 25 s have passed since
        // lastAuthTime, which is 0 at this point.
        ++this.loginSequence;
        try {
            final Map<String, String> selectedMap = new HashMap<>();
            final String selectedNames = sharedPreferences.getString("platforms", null);
            final String publishSelectedNames = sharedPreferences.getString("publish_selected_platforms", null);
            final String expiredTimesJson = sharedPreferences.getString("expire_platforms", null);
            JSONObject jsonObject;
            // The expiry map is applied only inside the branch for selected platforms, so with an
            // empty "platforms" value no mNotTipExpiredTime is restored.
            if (StringUtils.isEmpty(expiredTimesJson)) {
                jsonObject = new JSONObject();
            }
            else {
                jsonObject = new JSONObject(expiredTimesJson);
            }
            if (!StringUtils.isEmpty(selectedNames)) {
                // Names are separated by commas, for example "a,b"; the map serves as a set, and
                // only names found in defaultPlatforms have any effect.
                final String[] split = selectedNames.split(",");
                if (split != null && split.length > 0) {
                    for (final String key : split) {
                        selectedMap.put(key, key);
                    }
                    for (final PlatformItem platformItem : this.defaultPlatforms) {
                        if (selectedMap.containsKey(platformItem.mName)) {
                            platformItem.mSelected = true;
                        }
                        if (!jsonObject.isNull(platformItem.mName)) {
                            // optLong falls back to -1 for a value that is not a number, the same
                            // value showRecommendDialog treats as due.
                            platformItem.mNotTipExpiredTime = jsonObject.optLong(platformItem.mName, -1L);
                        }
                    }
                }
            }
            // The map is reused for the publish list; selections are only set to true here and are
            // never cleared.
            selectedMap.clear();
            if (!StringUtils.isEmpty(publishSelectedNames)) {
                final String[] publishSelectedSplit = publishSelectedNames.split(",");
                if (publishSelectedSplit != null && publishSelectedSplit.length > 0) {
                    for (final String key : publishSelectedSplit) {
                        selectedMap.put(key, key);
                    }
                    for (final PlatformItem platformItem : this.defaultPlatforms) {
                        if (selectedMap.containsKey(platformItem.mName)) {
                            platformItem.mPublishSelected = true;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            Logger.d("snssdk", "load selection exception: " + ex);
        }
        try {
            final Map<String, String> showedMap = new HashMap<>();
            final String showedNames = sharedPreferences.getString("showed_platforms", null);
            if (!StringUtils.isEmpty(showedNames)) {
                final String[] showedSplit = showedNames.split(",");
                if (showedSplit != null && showedSplit.length > 0) {
                    for (final String key : showedSplit) {
                        showedMap.put(key, null);
                    }
                    for (final PlatformItem platformItem : this.defaultPlatforms) {
                        if (showedMap.containsKey(platformItem.mName)) {
                            platformItem.mRecommendShowed = true;
                        }
                    }
                }
            }
        }
        catch (Exception ex2) {
            Logger.d("snssdk", "load showed platform exception: " + ex2);
        }
        // mLogin is cleared on all four items. Only a later handleLoginResult sets it again, so a
        // saveSettings call before then writes empty selection lists.
        for (int length = this.allPlatforms.length, n = 0; n < length; ++n) {
            this.allPlatforms[n].mLogin = false;
        }
        // Moves an old stored session value into a WebView cookie that lives 30 days (2592000000
        // ms; Max-Age 2591999 s, one second less). The expiry is formatted in GMT with a US
        // locale. The key is then removed, and saveSettings removes it too.
        final String legacySession = sharedPreferences.getString("session", null);
        Logger.d("snssdk", "loadSession: " + (StringUtils.isEmpty(legacySession) ? "none" : "present"));
        if (!StringUtils.isEmpty(legacySession)) {
            final CookieManager instance = CookieManager.getInstance();
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            instance.setCookie("https://ib.api.example", "sessionid=" + legacySession + "; Domain=.api.example; expires=" + simpleDateFormat.format(new Date(System.currentTimeMillis() + 2592000000L)) + "; Max-Age=" + 2591999L + "; Path=/");
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove("session");
            com.bytedance.common.utility.c.a.a(edit);
        }
        // AppLog gets the id and session key only for a positive id, which after the repair above
        // means a logged-in state.
        if (this.userId > 0L) {
            AppLog.setUserId(this.userId);
            AppLog.setSessionKey(this.sessionKey);
        }
    }
    
    /**
     * Writes the whole persisted state with one editor. Three comma lists are built over
     * defaultPlatforms: the selected and publish-selected lists require mLogin, and the list of
     * shown recommendations does not. Example: with only the second item logged in and selected,
     * "platforms" holds only its name.
     */
    public final void saveSettings(final Context context) {
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (final PlatformItem platformItem : this.defaultPlatforms) {
            if (platformItem.mLogin && platformItem.mSelected) {
                if (!first) {
                    sb.append(",");
                }
                sb.append(platformItem.mName);
                first = false;
            }
        }
        final String selectedNames = sb.toString();
        final StringBuilder sb2 = new StringBuilder();
        boolean firstPublish = true;
        for (final PlatformItem platformItem2 : this.defaultPlatforms) {
            if (platformItem2.mLogin && platformItem2.mPublishSelected) {
                if (!firstPublish) {
                    sb2.append(",");
                }
                sb2.append(platformItem2.mName);
                firstPublish = false;
            }
        }
        final String publishSelectedNames = sb2.toString();
        final StringBuilder sb3 = new StringBuilder();
        boolean firstShowed = true;
        for (final PlatformItem platformItem3 : this.defaultPlatforms) {
            if (platformItem3.mRecommendShowed) {
                if (!firstShowed) {
                    sb3.append(",");
                }
                sb3.append(platformItem3.mName);
                firstShowed = false;
            }
        }
        final String showedNames = sb3.toString();
        final JSONObject jsonObject = new JSONObject();
        // Only positive mNotTipExpiredTime values go into the JSON, so -1 is left out and is
        // absent after the next load.
        for (final PlatformItem platformItem4 : this.defaultPlatforms) {
            if (platformItem4.mNotTipExpiredTime > 0L) {
                try {
                    jsonObject.put(platformItem4.mName, platformItem4.mNotTipExpiredTime);
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        final SharedPreferences.Editor edit = context.getSharedPreferences("com.ss.spipe_setting", Context.MODE_PRIVATE).edit();
        edit.putString("platforms", selectedNames);
        edit.putString("publish_selected_platforms", publishSelectedNames);
        edit.putString("expire_platforms", jsonObject.toString());
        edit.putString("showed_platforms", showedNames);
        edit.remove("session");
        edit.putBoolean("is_login", this.isLoggedIn);
        edit.putBoolean("is_dealer", this.isDealer);
        edit.putLong("user_id", this.userId);
        edit.putString("session_key", this.sessionKey);
        edit.putString("user_name", this.userName);
        edit.putString("score_entrance", this.scoreEntrance);
        edit.putString("entrance_list", this.entranceList);
        edit.putString("dealer_entrance", this.dealerEntrance);
        edit.putString("main_verified_car", this.mainVerifiedCar);
        edit.putInt("dynamic_count", this.dynamicCount);
        edit.putInt("user_gender", this.userGender);
        edit.putString("screen_name", this.screenName);
        edit.putBoolean("user_verified", this.isUserVerified);
        edit.putString("avatar_url", this.avatarUrl);
        edit.putString("user_description", this.userDescription);
        edit.putInt("user_score", this.userScore);
        edit.putLong("pgc_mediaid", this.pgcMediaId);
        edit.putString("pgc_avatar_url", this.pgcAvatarUrl);
        edit.putString("pgc_name", this.pgcName);
        edit.putBoolean("is_recommend_allowed", this.isRecommendAllowed);
        edit.putString("recommend_hint_message", this.recommendHintMessage);
        edit.putLong("last_show_weibo_expired_time", this.lastWeiboExpiredTime);
        edit.putLong("media_id", this.mediaId);
        edit.putString("bg_img_url", this.bgImgUrl);
        edit.putBoolean("verify_status", this.verifyStatus);
        edit.putInt("key_follow_count", this.followCount);
        edit.putInt("key_anonymous_fans_count", this.anonymousFansCount);
        edit.putInt("key_fans_count", this.fansCount);
        edit.putBoolean("key_is_verify", this.isKeyVerified);
        edit.putString("key_profile_url", this.profileUrl);
        com.bytedance.common.utility.c.a.a(edit);
    }
    
    /**
     * Saves the shown flag before starting AppShareTask at low priority with the platform name as
     * the query parameter.
     */
    public final void markPlatformRecommendShowed(final Context context, final PlatformItem platformItem) {
        platformItem.mRecommendShowed = true;
        this.saveSettings(context);
        new AppShareTask(this, "ShareAppUponAuth", IRequest.Priority.LOW, new StringBuilder(SpipeData.APP_SHARE_URL).append("?platform=").append(platformItem.mName).toString()).g();
    }
    
    /**
     * Walks defaultPlatforms in order and takes the first item that is in the comma list and due
     * for a tip. It stores that item in pendingPlatform and shows one dialog. For the one
     * special-cased name, due means lastWeiboExpiredTime is older than the AccountSettings period
     * in days. For the others, mNotTipExpiredTime is -1 or more than 15 days old (1296000000 ms).
     */
    public final void showRecommendDialog(final String platforms, final Context context) {
        if (!StringUtils.isEmpty(platforms) && context != null) {
            final String[] split = platforms.split(",");
            if (split == null) {
                return;
            }
            final PlatformItem[] defaultPlatforms = this.defaultPlatforms;
            for (int length = defaultPlatforms.length, i = 0; i < length; ++i) {
                final PlatformItem pendingPlatform = defaultPlatforms[i];
                boolean shouldTip = false;
                for (int length2 = split.length, j = 0; j < length2; ++j) {
                    if (pendingPlatform.mName.equals(split[j])) {
                        if ("sina_weibo".equals(pendingPlatform.mName)) {
                            boolean weiboTipDue;
                            // The period in days is turned into milliseconds by multiplying by
                            // 86,400,000; for example, 3 days gives 259,200,000 ms.
                            if (System.currentTimeMillis() - this.lastWeiboExpiredTime > AccountSettings.getInstance().getNotifyExpiredPeriod() * 24 * 60 * 60 * 1000) {
                                weiboTipDue = true;
                            }
                            else {
                                weiboTipDue = false;
                            }
                            if (weiboTipDue) {
                                // The due time is kept only in memory here; it reaches the
                                // preferences at the next saveSettings.
                                this.lastWeiboExpiredTime = System.currentTimeMillis();
                            }
                            if (weiboTipDue) {
                                this.pendingPlatform = pendingPlatform;
                                shouldTip = true;
                            }
                        }
                        else if (pendingPlatform.mNotTipExpiredTime == -1L || System.currentTimeMillis() - pendingPlatform.mNotTipExpiredTime > 1296000000L) {
                            this.pendingPlatform = pendingPlatform;
                            shouldTip = true;
                        }
                        if (shouldTip) {
                            break;
                        }
                    }
                }
                // Once a dialog is tried the method returns, even if show throws, so each call
                // shows at most one dialog; an item that is not due lets the loop go on.
                if (shouldTip && this.appContext != null) {
                    final String string = this.appContext.getString(pendingPlatform.mVerbose);
                    final AlertDialogHelper.CommonDialogBuilder createAlertDialog = AccountDelegate.getInstance().createAlertDialog(context);
                    createAlertDialog.setPositiveButton(com.ss.android.autoprice.R.string.le, new AuthorizeClickListener(this, context));
                    createAlertDialog.setNegativeButton(com.ss.android.autoprice.R.string.lc, new ExpiredTipDismissListener(this));
                    createAlertDialog.setMessage(String.format(context.getString(com.ss.android.autoprice.R.string.ld), string));
                    try {
                        createAlertDialog.show();
                        return;
                    }
                    catch (Exception ex) {
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Uses the billingErrorTip stored by message 111 when one is set, otherwise a fixed string. It
     * calls getInstance, so initInstance must have run. An event is logged after the dialog is
     * shown.
     */
    public static void showDuplicateLoginDialog(final Activity activity) {
        if (activity == null) {
            return;
        }
        final AlertDialogHelper.CommonDialogBuilder createAlertDialog = AccountDelegate.getInstance().createAlertDialog(activity);
        createAlertDialog.setTitle(com.ss.android.autoprice.R.string.a0h);
        if (!StringUtils.isEmpty(getInstance().billingErrorTip)) {
            createAlertDialog.setMessage(getInstance().billingErrorTip);
        }
        else {
            createAlertDialog.setMessage(com.ss.android.autoprice.R.string.z0);
        }
        createAlertDialog.setPositiveButton(activity.getString(com.ss.android.autoprice.R.string.oq), new LoginDupCloseListener(activity));
        createAlertDialog.setNegativeButton(activity.getString(com.ss.android.autoprice.R.string.or), new LoginDupHelpListener(activity));
        createAlertDialog.show();
        EventLogger.onEvent(activity, "xiangping", "login_dup_alert");
    }
    
    // Fills "{name}" or "{name:maxLength}" placeholders of the template stored under key.
    public static String formatShareTemplate(final String key, final String templates, final Map<String, String> values) {
        final StringBuffer sb = new StringBuffer();
        // Empty template JSON gives ""; a key that is not present gives optString's "", so the
        // result is "" as well.
        if (StringUtils.isEmpty(templates)) {
            return sb.toString();
        }
        try {
            final String template = new JSONObject(templates).optString(key);
            // Group 1 is the name and group 4 the digits after any colons. Example: "Hi {user:3}"
            // with user "abcdef" gives "Hi abc...", and with user "ab" gives "Hi ab". A
            // placeholder whose value is empty is copied as written.
            final Matcher matcher = Pattern.compile("\\{([a-zA-Z0-9_]+)(([:]*)([0-9_]*))\\}").matcher(template);
            int start = 0;
            while (matcher.find()) {
                boolean truncated = true;
                String value = values.get(matcher.group(1));
                final String maxLengthText = matcher.group(4);
                if (!StringUtils.isEmpty(maxLengthText)) {
                    int length = value.length();
                    parse: {
                        final int maxLength;
                        try {
                            // A length that is not an int, such as "1_2", which the pattern
                            // accepts, turns off truncation and keeps the whole value.
                            maxLength = Integer.parseInt(maxLengthText);
                        }
                        catch (Exception ex) {
                            truncated = false;
                            break parse;
                        }
                        if (length <= maxLength) {
                            truncated = false;
                        }
                        if (truncated) {
                            length = maxLength;
                        }
                    }
                    value = new StringBuilder().append(value.substring(0, length)).append(truncated ? "..." : "").toString();
                }
                // Text between matches is copied unchanged; start marks the end of the previous
                // match, and the tail after the last match is appended after the loop.
                sb.append(template.substring(start, matcher.start()));
                if (StringUtils.isEmpty(value)) {
                    sb.append(matcher.group(0));
                }
                else {
                    sb.append(value);
                }
                start = matcher.end();
            }
            sb.append(template.substring(start, template.length()));
        }
        catch (Exception ex2) {
            Logger.d("snssdk", "get share template error:" + ex2);
        }
        return sb.toString();
    }
    
    /**
     * use_swipe is put into the caller's own Bundle, which is then passed to
     * AccountService.startLogin; a null bundle is replaced with a new one.
     */
    public static void openAuthActivity(final Activity activity, final Bundle bundle) {
        final AccountService accountService = com.bytedance.frameworks.b.a.e.a(AccountService.class);
        Bundle extras;
        if (bundle == null) {
            extras = new Bundle();
        }
        else {
            extras = bundle;
        }
        extras.putBoolean("use_swipe", true);
        accountService.startLogin(activity, extras);
    }
    
    public final void setUserName(final String userName) {
        this.userName = userName;
    }
    
    public final void setScreenName(final String screenName) {
        this.screenName = screenName;
    }
    
    public final String getEntranceList() {
        return this.entranceList;
    }
    
    public final String getScoreEntrance() {
        return this.scoreEntrance;
    }
    
    public final String getDealerEntrance() {
        return this.dealerEntrance;
    }
    
    public final boolean isDealer() {
        return this.isDealer;
    }
    
    /**
     * Stores the toString() form of a new MainVerifiedCarInfo, the same form handleLoginResult
     * compares against. The value stays in memory until saveSettings runs.
     */
    public final void setMainVerifiedCar(final String car_name, final String series_id, final String series_name, final String car_id, final String cover, final boolean is_verify) {
        final MainVerifiedCarInfo mainVerifiedCarInfo = new MainVerifiedCarInfo();
        mainVerifiedCarInfo.car_name = car_name;
        mainVerifiedCarInfo.car_id = car_id;
        mainVerifiedCarInfo.series_id = series_id;
        mainVerifiedCarInfo.series_name = series_name;
        mainVerifiedCarInfo.cover = cover;
        mainVerifiedCarInfo.is_verify = is_verify;
        this.mainVerifiedCar = mainVerifiedCarInfo.toString();
    }
    
    public final int getDynamicCount() {
        return this.dynamicCount;
    }
    
    public final WalletEntrance getWalletEntrance() {
        return this.walletEntrance;
    }
    
    public final OrderEntrance getOrderEntrance() {
        return this.orderEntrance;
    }
    
    public final MineIncent getMineIncent() {
        return this.mineIncent;
    }
    
    public final CommunityEntrance getCommunityEntrance() {
        return this.communityEntrance;
    }
    
    public final IconV2Entrance getIconEntrance1() {
        return this.iconEntrance1;
    }
    
    public final IconV2Entrance getIconEntrance2() {
        return this.iconEntrance2;
    }
    
    public final IconV2Entrance getIconEntrance3() {
        return this.iconEntrance3;
    }
    
    public final IconV2Entrance getIconEntrance4() {
        return this.iconEntrance4;
    }
    
    public final IconV2Entrance getIconEntrance5() {
        return this.iconEntrance5;
    }
    
    public final int getPendingCount() {
        return this.pendingCount;
    }
    
    public final CommonUsedEntrance getCommonEntrance1() {
        return this.commonEntrance2;
    }
    
    public final CommonUsedEntrance getCommonEntrance2() {
        return this.commonEntrance3;
    }
    
    public final CheckInEntrance getCheckInEntrance() {
        return this.checkInEntrance;
    }
    
    /**
     * Goes through isPlatformLoggedIn, which searches allPlatforms, the only array that holds
     * MOBILE.
     */
    public final boolean isMobileLoggedIn() {
        return this.isPlatformLoggedIn(PlatformItem.MOBILE.mName);
    }
    
    /**
     * Returns "" when the MOBILE item is not logged in; otherwise it returns that item's mNickname
     * as stored by handleLoginResult.
     */
    public final String getMobileNickname() {
        if (!this.isMobileLoggedIn()) {
            return "";
        }
        for (final PlatformItem platformItem : this.allPlatforms) {
            if (platformItem.mLogin && platformItem.mName.equals(PlatformItem.MOBILE.mName)) {
                return platformItem.mNickname;
            }
        }
        return "";
    }
    
    /**
     * Handles the sequence like startLoginWithExtra, passing the current loginSequence without
     * marking it as pending, and adds an auth code.
     */
    public final void startLoginWithParams(final Context context, final String platform, final String accessToken, final String authCode, final String extra) {
        final int platformFlags = this.getPlatformFlags(true, platform);
        new UserInfoThread(context, this.handler, this.loginSequence, platform, accessToken, authCode, extra, platformFlags).g();
    }
    
    /**
     * Clears BindPhonePrefs before starting SpipeDataRefreshTask at high priority; the login
     * fields are not changed here.
     */
    public final void logout() {
        this.lastActionTime = System.currentTimeMillis();
        BindPhonePrefs.getInstance();
        BindPhonePrefs.clear();
        new SpipeDataRefreshTask(this, "LogoutThread", IRequest.Priority.HIGH).g();
    }
    
    /**
     * Drops the local login only when logged in, but always posts 1000, so listeners get a success
     * notification either way.
     */
    public final void refreshLoginStatus() {
        this.resetLoginState(true, false);
    }
    
    /**
     * Fetches the v3 profile. When its message is "success", userInfoLogout is non-null and the
     * b.a test on entrance_list is false, the list's toString() is posted as 1053 for handleMsg to
     * store. A non-success message or a list that fails that test returns without posting
     * anything. An empty body gives 18, and exceptions are mapped by AccountDelegate.
     */
    static void loadLogoutUserInfo(final SpipeData data, final boolean silent) {
        int errorCode;
        try {
            final String response = NetworkUtils2.executeGet(4096, DISCUSS_PROFILE_V3_URL);
            if (!StringUtils.isEmpty(response)) {
                final JSONObject jsonObject = new JSONObject(response);
                final String status = jsonObject.getString("message");
                if (!"success".equals(status)) {
                    Logger.w("snssdk", "new_user_info_logout status: " + status);
                    return;
                }
                com.bytedance.article.bridge.json.JsonHelper.getInstance();
                final NewUserInfoLogoutV3 userInfoLogout = com.bytedance.article.bridge.json.JsonHelper.fromJson(jsonObject.getJSONObject("data").toString(), NewUserInfoLogoutV3.class);
                if (userInfoLogout != null && !com.bytedance.common.utility.collection.b.a(userInfoLogout.entrance_list)) {
                    final String entranceList = userInfoLogout.entrance_list.toString();
                    final Message message = data.handler.obtainMessage(1053);
                    message.obj = entranceList;
                    data.handler.sendMessage(message);
                    return;
                }
                return;
            }
            errorCode = 18;
        }
        catch (Throwable t) {
            errorCode = AccountDelegate.getInstance().handleException(data.appContext, t);
        }
        // Only the empty-body and exception paths reach this point; they post 1018 with an empty
        // obj unless silent is set.
        if (!silent) {
            final Message message = data.handler.obtainMessage(1018);
            message.arg1 = errorCode;
            message.obj = "";
            data.handler.sendMessage(message);
        }
    }
}
