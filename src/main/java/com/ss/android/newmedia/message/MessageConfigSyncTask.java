/*
 * Pushes MessageConfig's current switches to the push client in the background and mirrors the
 * local push fields into multiprocess preferences. It reads the config's fields when run, not when
 * created, so it sends whatever values the config holds at that moment. Each int switch is passed
 * on as true only when it is above zero.
 */
package com.ss.android.newmedia.message;

import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.ss.android.pushmanager.client.PushClientManager;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

final class MessageConfigSyncTask extends BackgroundTask
{
  final MessageConfig config;

  MessageConfigSyncTask(MessageConfig config)
  {
    super((byte) 0);
    this.config = config;
  }

  @Override
  public final void run()
  {
    super.run();
    PushClientManager.getInstance().setShutPushOnStopService(this.config.shutPushOnStopService > 0);
    PushClientManager.getInstance().setAllowSettingsNotify(this.config.context, MessageConfig.settingsNotifyEnable > 0);
    PushClientManager.getInstance().setAllowPushJobService(this.config.allowPushJobService > 0);
    PushClientManager.getInstance().setAllowOffAlive(this.config.allowOffAlive > 0);
    PushClientManager.getInstance().setAllowPushDaemonMonitor(this.config.allowPushDaemonMonitor > 0);
    // The three local push values are committed together by a single apply.
    PushMultiProcessSharedProvider.getMultiprocessShared(this.config.context).edit().putBoolean("enable_local_push", this.config.enableLocalPush).putInt("default_interval", this.config.defaultInterval).putBoolean("use_default_interval", this.config.useDefaultInterval).apply();
  }
}
