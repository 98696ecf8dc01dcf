/*
 * Holds process-wide push and notification settings in one lazily built singleton, which registers
 * itself for settings callbacks and app lifecycle events when first created. Values come in three
 * ways: loadSettings reads them from shared preferences, parseSettings takes them from a server
 * JSON object and reports whether anything changed, and saveSettings writes them back under the
 * same keys. After saveSettings or a settings-update callback, a MessageConfigSyncTask copies the
 * current values to the push client and to multiprocess preferences in the background. Static
 * state (settingsNotifyEnable, allowNotify, shutPushType) is shared by all callers and steers the
 * defaults used when keys are missing.
 */
package com.ss.android.newmedia.message;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.bytedance.frameworks.registry.WeakListRegistry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.SettingsListener;
import com.ss.android.SharedPrefsProvider;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.auto.config.upload.CloudUploadSettings;
import com.ss.android.basicapi.application.AppLifecycleManager;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.url.UrlUtils;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;
import com.ss.android.startup.DelayTaskState;
import com.ss.android.newmedia.redbadge.RedBadgeHelper;
import com.ss.android.newmedia.redbadge.RedBadgeNotifier;
import com.ss.android.newmedia.redbadge.RedBadgeSettings;
import com.ss.android.newmedia.redbadge.counter.RedBadgeCounter;
import com.ss.android.pushmanager.app.ShutPushType;
import com.ss.android.pushmanager.client.MessageAppManager;
import com.ss.android.pushmanager.client.PushClientManager;
import com.ss.android.pushmanager.setting.PushSetting;
import com.ss.android.utils.StatusBarUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MessageConfig
  implements LifecycleObserver, SettingsListener, AccountRefreshListener
{
  /**
   * Tri-state cache of allow_settings_notify_enable. A value of -1 means it has not been read yet,
   * and any value above 0 means enabled. It is shared by all callers and is read directly by
   * MessageConfigSyncTask.
   */
  protected static int settingsNotifyEnable = -1;
  private static MessageConfig ourInstance;
  Context context;
  int defaultInterval;
  boolean enableLocalPush;
  protected int allowCustomBigStyle = 1;
  protected int allowCustomSmallStyle = 1;
  protected int allowMessageBigStyle = 1;
  protected int allowMessageSmallStyle = 1;
  protected int allowOffAlive = 1;
  protected int allowPushDaemonMonitor = 1;

  /**
   * Takes allowNotify's value at the moment the singleton is built, so it is 1 unless allowNotify
   * was already cleared by then.
   */
  protected int allowPushJobService = allowNotify ? 1 : 0;
  protected int allowPushStickTop = 1;
  protected long motorPushExpireSpan;
  protected boolean motorPushExpireSwitch;
  protected int motorPushSoundsInterval;
  protected boolean notifyEnabled;
  private boolean notifySetByUser;

  protected int shutPushOnStopService = 0;
  protected String uninstallQuestionUrl = UrlUtils.ibUrl("/questionnaire/uninstall/");
  boolean useDefaultInterval;

  /**
   * Static switch that updateAllowNotify derives from isSettingsNotifyEnabled. When it is false,
   * getShutPushType returns CLOSE_SERVICE, and the load and parse defaults for
   * allow_settings_notify_enable and allow_push_job_service become 0.
   */
  public static boolean allowNotify = true;

  public static ShutPushType shutPushType = ShutPushType.BACK_CONTROL;

  private MessageConfig()
  {
    this.notifyEnabled = true;
    this.notifySetByUser = false;
    // Registration happens in the constructor, so the instance receives settings and lifecycle
    // callbacks from the moment getInstance first builds it.
    WeakListRegistry.register(SettingsListener.class, this);
    this.context = MainProcessApp.getAppContext();
    AppLifecycleManager.getInstance().addObserver(this);
  }

  public static synchronized MessageConfig getInstance()
  {
    if (ourInstance == null)
      ourInstance = new MessageConfig();
    return ourInstance;
  }

  private static ShutPushType getShutPushType()
  {
    if (allowNotify)
      return shutPushType;
    return ShutPushType.CLOSE_SERVICE;
  }

  /**
   * Push counts as allowed only when both the settings switch and the push client's own setting
   * are on. The client is not consulted while the switch is off.
   */
  public static boolean isPushAllowed()
  {
    if (isSettingsNotifyEnabled())
      return PushClientManager.getInstance().isSettingsEnabled();
    return false;
  }

  /**
   * Reads the stored flag once and caches it in settingsNotifyEnable. If no SharedPrefsProvider is
   * registered, the cache stays -1, the method returns false, and the next call tries again. Any
   * exception during the read makes it return true without caching anything.
   */
  public static synchronized boolean isSettingsNotifyEnabled()
  {
    try
    {
      if (settingsNotifyEnable == -1)
      {
        SharedPrefsProvider localSharedPrefsProvider = ProviderRegistry.getInstance(SharedPrefsProvider.class);
        if (localSharedPrefsProvider != null)
          settingsNotifyEnable = localSharedPrefsProvider.getPreferences().getInt("allow_settings_notify_enable", allowNotify ? 1 : 0);
      }
      return settingsNotifyEnable > 0;
    }
    catch (Exception localException)
    {
      return true;
    }
  }

  /**
   * Called after settingsNotifyEnable changes, so that the static defaults used elsewhere follow
   * the new value.
   */
  public static synchronized void updateAllowNotify()
  {
    if (isSettingsNotifyEnabled())
    {
      allowNotify = true;
      return;
    }
    allowNotify = false;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onActivityResume(LifecycleOwner owner)
  {
    // Only resumes whose owner is an Activity refresh the red badge.
    if ((owner instanceof Activity))
      RedBadgeHelper.get(this.context).refresh();
  }

  @Override
  public final void onAppActivated()
  {
    // Skipped until the delayed startup tasks have run, so AppLog ids are not handed to the
    // message app manager before then.
    if (DelayTaskState.hasRun)
      updateAppLog();
  }

  @Override
  public final void onSettingsUpdated()
  {
    syncPushConfig();
  }

  /**
   * Where parseSettings also reads a key, a missing key falls back to the same default here.
   * Assigning settingsNotifyEnable replaces the lazily read cache, while allowNotify is left as it
   * was. Red badge settings are restored last.
   */
  @Override
  public final void loadSettings(SharedPreferences paramSharedPreferences)
  {
    this.shutPushOnStopService = paramSharedPreferences.getInt("shut_push_on_stop_service", getShutPushType() == ShutPushType.CLOSE_SERVICE ? 1 : 0);
    settingsNotifyEnable = paramSharedPreferences.getInt("allow_settings_notify_enable", allowNotify ? 1 : 0);
    this.uninstallQuestionUrl = paramSharedPreferences.getString("uninstall_question_url", this.uninstallQuestionUrl);
    this.allowPushJobService = paramSharedPreferences.getInt("allow_push_job_service", allowNotify ? 1 : 0);
    this.allowPushDaemonMonitor = paramSharedPreferences.getInt("allow_push_daemon_monitor", 1);
    this.notifyEnabled = paramSharedPreferences.getBoolean("notify_enabled", true);
    this.allowMessageBigStyle = paramSharedPreferences.getInt("allow_message_big_style", 1);
    this.allowPushStickTop = paramSharedPreferences.getInt("tt_allow_push_stick_top", 0);
    this.allowMessageSmallStyle = paramSharedPreferences.getInt("allow_message_small_style", 1);
    this.allowCustomBigStyle = paramSharedPreferences.getInt("tt_allow_custom_message_big_style", 1);
    this.allowCustomSmallStyle = paramSharedPreferences.getInt("tt_allow_custom_message_small_style", 1);
    this.motorPushExpireSwitch = paramSharedPreferences.getBoolean("motor_push_expire_switch", false);
    this.motorPushExpireSpan = paramSharedPreferences.getLong("motor_push_expire_span", 0L);
    this.motorPushSoundsInterval = paramSharedPreferences.getInt("motor_push_sounds_interval", 0);
    this.enableLocalPush = paramSharedPreferences.getBoolean("enable_local_push", false);
    this.defaultInterval = paramSharedPreferences.getInt("default_interval", 0);
    this.useDefaultInterval = paramSharedPreferences.getBoolean("use_default_interval", false);
    RedBadgeSettings.get(this.context).restore();
  }

  /**
   * enabled must not be null, since it is unboxed. Enabling registers third-party and self
   * push; disabling unregisters the third-party channels. The push SDK is updated before the local
   * field and the cloud upload value.
   */
  public final void setNotifyEnabled(Boolean enabled)
  {
    this.notifySetByUser = true;
    PushClientManager localPushClientManager = PushClientManager.getInstance();
    Context localContext = this.context;
    boolean isEnabled = enabled.booleanValue();
    PushSetting.getInstance().setPushNotifyEnabled(isEnabled);
    if (isEnabled)
    {
      MessageAppManager.inst().registerAllThirdPush(localContext);
      MessageAppManager.inst().registerSelfPush(localContext);
    }
    else
    {
      MessageAppManager.inst().unRegisterAllThirdPush(localContext);
    }
    localPushClientManager.setPushEnabled(localContext, isEnabled);
    PushSetting.getInstance().setPushNotifyEnabled(enabled.booleanValue());
    // The red badge follows the switch only while the badge counter is enabled. It is turned on
    // only for target devices, and turning notifications off also resets the shown count to 0.
    if (RedBadgeCounter.get(this.context).isEnabled())
    {
      RedBadgeSettings.get(this.context)
              .setEnabled(enabled.booleanValue() && StatusBarUtils.isTargetDevice(this.context));
      if (!enabled)
        RedBadgeNotifier.getInstance().updateBadge(this.context, 0);
    }
    this.notifyEnabled = enabled;
    CloudUploadSettings localCloudUploadSettings = CloudUploadSettings.getInstance(this.context);
    localCloudUploadSettings.setValue(localCloudUploadSettings.notifyEnabled, Boolean.valueOf(this.notifyEnabled));
  }

  /**
   * Writes the same keys loadSettings reads, then saves the red badge settings and schedules a
   * sync, so every save also pushes the values to the push client.
   */
  @Override
  public final void saveSettings(SharedPreferences.Editor paramEditor)
  {
    paramEditor.putInt("shut_push_on_stop_service", this.shutPushOnStopService);
    paramEditor.putInt("allow_settings_notify_enable", settingsNotifyEnable);
    paramEditor.putString("uninstall_question_url", this.uninstallQuestionUrl);
    paramEditor.putBoolean("notify_enabled", this.notifyEnabled);
    paramEditor.putInt("allow_push_job_service", this.allowPushJobService);
    paramEditor.putInt("allow_push_daemon_monitor", this.allowPushDaemonMonitor);
    paramEditor.putInt("allow_message_big_style", this.allowMessageBigStyle);
    paramEditor.putInt("tt_allow_push_stick_top", this.allowPushStickTop);
    paramEditor.putInt("allow_message_small_style", this.allowMessageSmallStyle);
    paramEditor.putInt("tt_allow_custom_message_big_style", this.allowCustomBigStyle);
    paramEditor.putInt("tt_allow_custom_message_small_style", this.allowCustomSmallStyle);
    paramEditor.putBoolean("motor_push_expire_switch", this.motorPushExpireSwitch);
    paramEditor.putLong("motor_push_expire_span", this.motorPushExpireSpan);
    paramEditor.putInt("motor_push_sounds_interval", this.motorPushSoundsInterval);
    paramEditor.putBoolean("enable_local_push", this.enableLocalPush);
    paramEditor.putInt("default_interval", this.defaultInterval);
    paramEditor.putBoolean("use_default_interval", this.useDefaultInterval);
    RedBadgeSettings.get(this.context).save();
    syncPushConfig();
  }

  /**
   * Each call starts a new background task. The task reads this object's fields when it runs, so
   * changes made before then are included.
   */
  private void syncPushConfig()
  {
    new MessageConfigSyncTask(this).execute();
  }

  /**
   * An int switch is taken only when it differs and is >= 0; negative values are ignored. A
   * missing key falls back to its default and can reset a stored value. changed records whether any
   * switch changed.
   */
  @Override
  public final boolean parseSettings(JSONObject paramJSONObject)
  {
    // Starts true. Only the local push config block below can replace it with changed, and the
    // badge parse result is OR-ed in at the end.
    boolean result = true;
    // Example: with the key absent and getShutPushType() returning CLOSE_SERVICE, shutPushOnStop
    // is 1.
    int shutPushOnStop = paramJSONObject.optInt("shut_push_on_stop_service", getShutPushType() == ShutPushType.CLOSE_SERVICE ? 1 : 0);
    boolean changed;
    if ((shutPushOnStop != this.shutPushOnStopService) && (shutPushOnStop >= 0))
    {
      this.shutPushOnStopService = shutPushOnStop;
      changed = true;
    }
    else
    {
      changed = false;
    }
    // Example: a server value of 0 while the cache holds 1 sets the cache to 0. updateAllowNotify
    // then clears allowNotify, so the job-service default below also becomes 0.
    int notifyEnable = paramJSONObject.optInt("allow_settings_notify_enable", allowNotify ? 1 : 0);
    if ((notifyEnable != settingsNotifyEnable) && (notifyEnable >= 0))
    {
      int oldNotifyEnable = settingsNotifyEnable;
      // The cache must be assigned before updateAllowNotify, because that method reads it back
      // through isSettingsNotifyEnabled.
      settingsNotifyEnable = notifyEnable;
      updateAllowNotify();
      boolean wasDisabled = oldNotifyEnable <= 0;
      if ((isPushAllowed()) && wasDisabled)
        ProviderRegistry.getInstance(SharedPrefsProvider.class);
      changed = true;
    }
    // A missing key keeps the current URL, since the current URL is the fallback.
    String questionUrl = paramJSONObject.optString("uninstall_question_url", this.uninstallQuestionUrl);
    if ((questionUrl != null) && (!questionUrl.equals(this.uninstallQuestionUrl)))
    {
      this.uninstallQuestionUrl = questionUrl;
      changed = true;
    }
    int pushJobService = paramJSONObject.optInt("allow_push_job_service", allowNotify ? 1 : 0);
    if ((pushJobService != this.allowPushJobService) && (pushJobService >= 0))
    {
      this.allowPushJobService = pushJobService;
      changed = true;
    }
    int messageBigStyle = paramJSONObject.optInt("allow_message_big_style", 1);
    if ((messageBigStyle != this.allowMessageBigStyle) && (messageBigStyle >= 0))
    {
      this.allowMessageBigStyle = messageBigStyle;
      changed = true;
    }
    int pushStickTop = paramJSONObject.optInt("tt_allow_push_stick_top", 0);
    if ((pushStickTop != this.allowPushStickTop) && (pushStickTop >= 0))
    {
      this.allowPushStickTop = pushStickTop;
      changed = true;
    }
    int messageSmallStyle = paramJSONObject.optInt("allow_message_small_style", 1);
    if ((messageSmallStyle != this.allowMessageSmallStyle) && (messageSmallStyle >= 0))
    {
      this.allowMessageSmallStyle = messageSmallStyle;
      changed = true;
    }
    int customBigStyle = paramJSONObject.optInt("tt_allow_custom_message_big_style", 1);
    if ((customBigStyle != this.allowCustomBigStyle) && (customBigStyle >= 0))
    {
      this.allowCustomBigStyle = customBigStyle;
      changed = true;
    }
    int customSmallStyle = paramJSONObject.optInt("tt_allow_custom_message_small_style", 1);
    if ((customSmallStyle != this.allowCustomSmallStyle) && (customSmallStyle >= 0))
    {
      this.allowCustomSmallStyle = customSmallStyle;
      changed = true;
    }
    // Besides the field, the flag is written to the multiprocess preferences as a boolean that is
    // true for values above 0.
    int daemonMonitor = paramJSONObject.optInt("allow_push_daemon_monitor", 1);
    if ((daemonMonitor != this.allowPushDaemonMonitor) && (daemonMonitor >= 0))
    {
      this.allowPushDaemonMonitor = daemonMonitor;
      PushMultiProcessSharedProvider.Editor editor = PushMultiProcessSharedProvider.getMultiprocessShared(this.context).edit();
      editor.putBoolean("allow_push_daemon_monitor", this.allowPushDaemonMonitor > 0);
      editor.apply();
      changed = true;
    }
    // allowOffAlive is neither read by loadSettings nor written by saveSettings. After parsing,
    // its value is kept only as the multiprocess boolean.
    int offAlive = paramJSONObject.optInt("allow_off_alive", 1);
    if ((offAlive != this.allowOffAlive) && (offAlive >= 0))
    {
      this.allowOffAlive = offAlive;
      PushMultiProcessSharedProvider.Editor editor = PushMultiProcessSharedProvider.getMultiprocessShared(this.context).edit();
      editor.putBoolean("allow_off_alive", this.allowOffAlive > 0);
      editor.apply();
      changed = true;
    }
    // These three fields are assigned unconditionally and never mark changed. An absent key resets
    // them to 0 or false.
    this.motorPushExpireSpan = paramJSONObject.optLong("motor_push_expire_span");
    this.motorPushExpireSwitch = paramJSONObject.optBoolean("motor_push_expire_switch", false);
    this.motorPushSoundsInterval = paramJSONObject.optInt("motor_push_sounds_interval", 0);
    JSONObject localPushConfig = paramJSONObject.optJSONObject("motor_local_push_config");
    if (localPushConfig == null)
    {
      // Without a local push config the result reflects only the switches parsed above.
      result = changed;
    }
    else
    {
      // Because the two values differ, toggling with ^= true sets the field to the parsed value.
      if (this.enableLocalPush != localPushConfig.optBoolean("enable_local_push", false))
      {
        this.enableLocalPush ^= true;
        changed = true;
      }
      if (this.useDefaultInterval != localPushConfig.optBoolean("use_default_interval", false))
      {
        this.useDefaultInterval ^= true;
        changed = true;
      }
      // Trace: an interval of 30 against a stored 0 updates the field and leaves result true even
      // if nothing else changed. An equal interval makes result equal changed.
      int interval = localPushConfig.optInt("default_interval", 0);
      if (interval != this.defaultInterval)
        this.defaultInterval = interval;
      else
        result = changed;
    }
    // True if either the red badge settings or this object report a change.
    return RedBadgeSettings.get(this.context).parseSettings(paramJSONObject) | result;
  }

  @Override
  public void onAccountRefresh(boolean paramBoolean, int paramInt)
  {
    try
    {
      // The badge count is set only once both the device id and the install id are non-empty. Any
      // throwable is printed and swallowed, so the account refresh callback never propagates it.
      if ((!StringUtils.isEmpty(AppLog.getDeviceId())) && (!StringUtils.isEmpty(AppLog.getInstallId())))
        RedBadgeCounter.get(this.context).setBadgeCount(AppLog.getClientId());
      return;
    }
    catch (Throwable localThrowable)
    {
      ThrowableExtension.printStackTrace(localThrowable);
    }
  }

  public final long getMotorPushExpireSpan()
  {
    return this.motorPushExpireSpan;
  }

  public final int getMotorPushSoundsInterval()
  {
    return this.motorPushSoundsInterval;
  }

  /**
   * Each style check treats any value above 0 as allowed, so a server value of 2 counts as on and
   * 0 as off.
   */
  public final boolean isCustomBigStyleAllowed()
  {
    return this.allowCustomBigStyle > 0;
  }

  public final boolean isCustomSmallStyleAllowed()
  {
    return this.allowCustomSmallStyle > 0;
  }

  public final boolean isMessageBigStyleAllowed()
  {
    return this.allowMessageBigStyle > 0;
  }

  public final boolean isMessageSmallStyleAllowed()
  {
    return this.allowMessageSmallStyle > 0;
  }

  public final boolean isMotorPushExpireEnabled()
  {
    return this.motorPushExpireSwitch;
  }

  public final boolean isStickTopAllowed()
  {
    return this.allowPushStickTop > 0;
  }

  /**
   * Collects AppLog's id parameters into a fresh map and hands that map to the message app
   * manager.
   */
  public final void updateAppLog()
  {
    HashMap<String, String> localHashMap = new HashMap<>();
    AppLog.fillIdParams(localHashMap);
    MessageAppManager.inst().handleAppLogUpdate(this.context, localHashMap);
  }
}
