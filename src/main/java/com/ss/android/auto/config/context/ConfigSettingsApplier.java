/*
 * Copies the server's app settings JSON into the AppSettings2, ReportSettings and
 * NonPersistentSettings singletons. apply reads the top-level keys first, then the report option
 * arrays and the download SDK config, and last the nested motor_main_config object, which feeds a
 * second group of AppSettings2 fields and two host sets. Each field takes one of two paths:
 * applyBoolean always assigns and falls back to the field default when a key is absent, while the
 * inherited applyField writes only keys that exist, so earlier values stay. persist commits two of
 * the singletons, and load only obtains them.
 */
package com.ss.android.auto.config.context;

import android.content.Context;

import com.ss.android.auto.config.handler.AbstractConfigHandler;
import com.ss.android.auto.config.model.ConfigSettings;
import com.ss.android.auto.config.settings.ReportSettings;
import com.ss.auto.sp.api.SpField;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigSettingsApplier extends AbstractConfigHandler {

    /**
     * Passed to every settings getInstance call in apply, persist and load.
     */
    private Context context;

    public ConfigSettingsApplier(Context context) {
        this.context = context;
    }

    @Override
    public final void apply(ConfigSettings rawData) {
        // Everything below is read from this object; when it is null nothing is read or changed,
        // though persist still commits whatever the singletons hold.
        JSONObject settings = rawData.appSettings;
        if (settings != null) {
            // Obtained once and reused for every write in this method.
            AppSettings2 appSettings2 = AppSettings2.getInstance(context);
            // These fields go through applyBoolean, so a missing key falls back to the field
            // default.
            applyBoolean(appSettings2.disableWebTransform, settings);
            // The helper picks its reader from the type of each field's default, not from its
            // name, so fields with Integer, Long or String defaults are read as int, long or
            // string. For example, a Boolean default of true with the key absent reads the optInt
            // fallback 1 and stays true.
            applyBoolean(appSettings2.preloadCountNormal, settings);
            applyBoolean(appSettings2.preloadCountMax, settings);
            applyBoolean(appSettings2.webViewCommonQueryHostList, settings);
            applyBoolean(appSettings2.discoverUrl, settings);
            applyBoolean(appSettings2.useTabTip, settings);
            applyBoolean(appSettings2.forceNoHwAcceleration, settings);
            // From here on, applyField writes only keys that are present, so a key the server
            // leaves out keeps the value from an earlier apply or from storage instead of
            // resetting it.
            applyField(appSettings2, appSettings2.disableArticleInfoLayer, settings);
            applyField(appSettings2, appSettings2.hackWebcoreHandlerAll, settings);
            applyField(appSettings2, appSettings2.hackWebcoreHandlerZte, settings);
            applyField(appSettings2, appSettings2.hackWebcoreHandler, settings);
            applyField(appSettings2, appSettings2.refreshAdDisable, settings);
            applyField(appSettings2, appSettings2.allowHtmlVideo, settings);
            applyField(appSettings2, appSettings2.enableWapReport, settings);
            applyField(appSettings2, appSettings2.webTransformDelaySecFloat, settings);
            applyField(appSettings2, appSettings2.videoOntab, settings);
            applyField(appSettings2, appSettings2.videoCellShowPlayCountEnabled, settings);
            applyField(appSettings2, appSettings2.quickLogin, settings);
            applyField(appSettings2, appSettings2.readWeixinName, settings);
            applyField(appSettings2, appSettings2.ssSyncAfterLogin, settings);
            applyField(appSettings2, appSettings2.registerPageTitle, settings);
            applyField(appSettings2, appSettings2.registerButtonText, settings);
            applyField(appSettings2, appSettings2.loginPageTitle, settings);
            applyField(appSettings2, appSettings2.reAddWebView, settings);
            applyField(appSettings2, appSettings2.resizeWebView, settings);
            applyField(appSettings2, appSettings2.detailSearchTabStyle, settings);
            applyField(appSettings2, appSettings2.articleCommentTooLongTips, settings);
            applyField(appSettings2, appSettings2.articleCommentMaxTextLength, settings);
            applyField(appSettings2, appSettings2.sharedExtendedObjectEnabled, settings);
            applyField(appSettings2, appSettings2.useImageQqShare, settings);
            applyField(appSettings2, appSettings2.commentLoadMultiTab, settings);
            applyField(appSettings2, appSettings2.topSearchBarTipsStyle, settings);
            applyField(appSettings2, appSettings2.searchResultSource, settings);
            applyField(appSettings2, appSettings2.useOldParseJsonStyle, settings);
            applyField(appSettings2, appSettings2.sendEveryItemShow, settings);
            applyField(appSettings2, appSettings2.preloadCountMin, settings);
            applyField(appSettings2, appSettings2.lazyLoadPolicy, settings);
            applyField(appSettings2, appSettings2.titleBarAuthorShowType, settings);
            applyField(appSettings2, appSettings2.discoverPageRefreshSeconds, settings);
            applyField(appSettings2, appSettings2.isWebViewCommonQueryEnable, settings);
            applyField(appSettings2, appSettings2.showListDigg, settings);
            applyField(appSettings2, appSettings2.refreshAdExpireSec, settings);
            applyField(appSettings2, appSettings2.wapLoadTimeLimitMobile, settings);
            applyField(appSettings2, appSettings2.wapLoadTimeLimitWifi, settings);
            applyField(appSettings2, appSettings2.taobaoSdkRefreshInterval, settings);
            applyField(appSettings2, appSettings2.sendRecentAppsFlag, settings);
            applyField(appSettings2, appSettings2.sendRecentAppsInterval, settings);
            applyField(appSettings2, appSettings2.sendInstallAppsInterval, settings);
            applyField(appSettings2, appSettings2.forceJsPermission, settings);
            applyField(appSettings2, appSettings2.notifyFreshPeriod, settings);
            applyField(appSettings2, appSettings2.maxNotifyCount, settings);
            applyField(appSettings2, appSettings2.forumSettings, settings);
            applyField(appSettings2, appSettings2.motorCheyouquanConfig, settings);
            applyField(appSettings2, appSettings2.allowInsideDownloadManager, settings);
            applyField(appSettings2, appSettings2.sslErrorHandle, settings);
            applyField(appSettings2, appSettings2.jsActlogUrl, settings);
            applyField(appSettings2, appSettings2.openSrcWithBrowserList, settings);
            applyField(appSettings2, appSettings2.loginDlgShowMaxFavor, settings);
            applyField(appSettings2, appSettings2.loginDlgShowMaxComent, settings);
            applyField(appSettings2, appSettings2.loginDlgShowInterval, settings);
            applyField(appSettings2, appSettings2.perDlgShowInterval, settings);
            applyField(appSettings2, appSettings2.pushDlgShowMax, settings);
            applyField(appSettings2, appSettings2.pushDlgShowInterval, settings);
            applyField(appSettings2, appSettings2.disableDelayFinish, settings);
            applyField(appSettings2, appSettings2.wendaSettings, settings);
            applyField(appSettings2, appSettings2.articleExpireSeconds, settings);

            // Caps the article expiry after the server value is applied: 7200 becomes 3600, while
            // 3600 and anything smaller, including negatives, pass unchanged. The check runs on
            // the current value even when the key was absent, so a larger stored value is cut as
            // well.
            if (appSettings2.articleExpireSeconds.value > 3600) {
                appSettings2.updateField(appSettings2.articleExpireSeconds, 3600);
            }

            //report settings
            ReportSettings reportSettings = ReportSettings.getInstance(context);
            // An exception here is swallowed and skips the remaining report entries, but the
            // download SDK and motor config steps after this block still run.
            try {
                // Each report option list is stored as its JSON array text; a key that is absent
                // or not an array leaves the saved list as it was.
                JSONArray reportOptions = settings.optJSONArray(reportSettings.reportOptions.name);
                if (reportOptions != null) {
                    reportSettings.setValue(reportSettings.reportOptions, reportOptions.toString());
                }

                JSONArray reportUserOptions = settings.optJSONArray(reportSettings.reportUserOptions.name);
                if (reportUserOptions != null) {
                    reportSettings.setValue(reportSettings.reportUserOptions, reportUserOptions.toString());
                }

                JSONArray reportCommentOptions = settings.optJSONArray(reportSettings.reportCommentOptions.name);
                if (reportCommentOptions != null) {
                    reportSettings.setValue(reportSettings.reportCommentOptions, reportCommentOptions.toString());
                }

                JSONArray reportVideoOptions = settings.optJSONArray(reportSettings.reportVideoOptions.name);
                if (reportVideoOptions != null) {
                    reportSettings.setValue(reportSettings.reportVideoOptions, reportVideoOptions.toString());
                }

                JSONArray motorReportCheyoushuoOption = settings.optJSONArray(reportSettings.motorReportCheyoushuoOption.name);
                if (motorReportCheyoushuoOption != null) {
                    reportSettings.setValue(reportSettings.motorReportCheyoushuoOption, motorReportCheyoushuoOption.toString());
                }

                JSONArray essayOption = settings.optJSONArray(reportSettings.essayReportOptions.name);
                if (essayOption != null) {
                    reportSettings.setValue(reportSettings.essayReportOptions, essayOption.toString());
                }

                // getJSONObject throws when motor_main_config is absent or not an object, and the
                // catch swallows that; the option arrays above are already saved by then.
                // optString returns an empty string for a missing key, so an absent key stores an
                // empty string unless that equals the default, since values equal to the default
                // are not written.
                String mOption = settings.getJSONObject("motor_main_config").optString(reportSettings.motorDetailInform.name);
                if (mOption != null && !reportSettings.motorDetailInform.getDefault().equals(mOption)) {
                    reportSettings.setValue(reportSettings.motorDetailInform, mOption);
                }
            } catch (Exception e) {
            }

            // Kept as JSON text and assigned straight to value instead of through updateField; a
            // missing or non-object key keeps the old text.
            JSONObject downloadSdkConfig = settings.optJSONObject(appSettings2.downloadSdkConfig.name);
            if (downloadSdkConfig != null) {
                appSettings2.downloadSdkConfig.value = downloadSdkConfig.toString();
            }

            // Only retryHtmlLoadSwitch is read from the top level; host_list and read_info_time
            // for this instance come from motor_main_config below. persist in this class does not
            // commit NonPersistentSettings.
            NonPersistentSettings nonPersistentSettings = NonPersistentSettings.getInstance(context);
            applyField(nonPersistentSettings, nonPersistentSettings.retryHtmlLoadSwitch, settings);

            // optJSONObject returns null when the key is absent or not an object, and then this
            // whole block is skipped, including the host lists and the follow-channel reset.
            JSONObject motorMainConfigJson = settings.optJSONObject("motor_main_config");
            if (motorMainConfigJson != null) {
                applyField(appSettings2, appSettings2.articleDetailTopStyle, motorMainConfigJson);
                applyField(appSettings2, appSettings2.useMainClientFollowPlan, motorMainConfigJson);
                applyField(appSettings2, appSettings2.sslErrorHandleType, motorMainConfigJson);
                applyField(appSettings2, appSettings2.videoFrameStyle, motorMainConfigJson);
                applyField(appSettings2, appSettings2.videoFrameCoverStyle, motorMainConfigJson);
                applyField(appSettings2, appSettings2.maxVideoDuration, motorMainConfigJson);
                applyField(appSettings2, appSettings2.banEmojiComment, motorMainConfigJson);

                applyField(appSettings2, appSettings2.banPicComment, motorMainConfigJson);
                applyField(appSettings2, appSettings2.feedTopCommentShowCommentCount, motorMainConfigJson);
                applyField(appSettings2, appSettings2.information1026CheyouquanEntrance, motorMainConfigJson);
                applyField(appSettings2, appSettings2.ttplayerUseCache, motorMainConfigJson);
                applyField(appSettings2, appSettings2.followFeedSortSelector, motorMainConfigJson);
                applyField(appSettings2, appSettings2.newRelatedReadingBlock, motorMainConfigJson);
                applyField(appSettings2, appSettings2.cheyouEntranceAskButtonVisibility, motorMainConfigJson);
                applyField(appSettings2, appSettings2.profileEntranceControl, motorMainConfigJson);

                applyField(appSettings2, appSettings2.readInfoTime, motorMainConfigJson);

                applyField(appSettings2, appSettings2.motorUseLargeSizeImage, motorMainConfigJson);

                // Unlike the applyField calls, this field is set to an empty string when the key
                // is missing, so dropping the key from the payload clears any earlier value.
                if (motorMainConfigJson.has(appSettings2.followChannelDirctPullType.name)) {
                    String followSwitchType = motorMainConfigJson.optString(appSettings2.followChannelDirctPullType.name);
                    appSettings2.updateField(appSettings2.followChannelDirctPullType, followSwitchType);
                } else {
                    appSettings2.updateField(appSettings2.followChannelDirctPullType, "");

                }

                //ssl error internal hosts
                JSONArray sslHosts = motorMainConfigJson.optJSONArray("ssl_error_internal_hosts");
                // The set is replaced only by a non-empty array; an empty or missing array keeps
                // the previous set. The new HashSet collapses duplicates, so ["a","a","b"] yields
                // two entries.
                if (sslHosts != null && sslHosts.length() != 0) {
                    appSettings2.sslErrorInternalHosts.value = new HashSet<>();
                    for (int i = 0; i < sslHosts.length(); i++) {
                        appSettings2.sslErrorInternalHosts.value.add(sslHosts.optString(i));
                    }
                }

                // Follows the same replace-only-when-non-empty rule as the SSL hosts, but the set
                // lives in NonPersistentSettings.
                JSONArray hostList = motorMainConfigJson.optJSONArray(nonPersistentSettings.hostList.name);
                if (hostList != null && hostList.length() != 0) {
                    nonPersistentSettings.hostList.value = new HashSet<>();
                    for (int i = 0; i < hostList.length(); i++) {
                        nonPersistentSettings.hostList.value.add(hostList.optString(i));
                    }
                }
                // read_info_time is written to both AppSettings2 and NonPersistentSettings from
                // the same key, so the two copies match after any apply where the key is present.
                applyField(nonPersistentSettings, nonPersistentSettings.readInfoTime, motorMainConfigJson);
            }
        }
    }

    @Override
    public final void persist() {
        // Commits ReportSettings before AppSettings2; the NonPersistentSettings values changed in
        // apply are not committed here.
        ReportSettings.getInstance(context).commit();
        AppSettings2.getInstance(context).commit();
    }

    @Override
    public final void load() {
        // Only obtains the two singletons so they exist before apply; no values are copied.
        // NonPersistentSettings is first obtained inside apply.
        AppSettings2.getInstance(context);
        ReportSettings.getInstance(context);
    }

    // The server sends flags as ints, any non-zero value meaning true; the other fields are read
    // as their own type.
    private static void applyBoolean(SpField field, JSONObject settings) {
        // The default doubles as the fallback, so an absent key resets the value instead of
        // keeping it. For a Boolean field, a sent 0 gives false and 2 gives true.
        Object defaultValue = field.defaultValue;
        if (defaultValue instanceof Boolean) {
            field.value = settings.optInt(field.name, (Boolean) defaultValue ? 1 : 0) != 0;
        } else if (defaultValue instanceof Integer) {
            field.value = settings.optInt(field.name, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            field.value = settings.optLong(field.name, (Long) defaultValue);
        } else {
            // A default that is not a Boolean, Integer or Long is used as a String fallback; a
            // null default also ends up here.
            field.value = settings.optString(field.name, (String) defaultValue);
        }
    }
}
