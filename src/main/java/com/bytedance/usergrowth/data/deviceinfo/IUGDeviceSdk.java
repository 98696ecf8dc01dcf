package com.bytedance.usergrowth.data.deviceinfo;

import com.bytedance.usergrowth.data.common.intf.IExecutable;
import com.bytedance.usergrowth.data.common.intf.ISettings;

public interface IUGDeviceSdk extends IExecutable, ISettings {
  void setEnableCollect(boolean enable);
  /**
   * 是否支持应用列表采集
   *
   * @param enable 支持开关
   */
  void setEnableCollectAppList(boolean enable);

  /**
   * 是否勾选不进行应用列表采集功能的GP合规开关
   *
   * @param forbid 合规开关
   */
  void setForbidCollectAppListWhenInstallGooglePlay(boolean forbid);

  void setTimingTaskInterval(long interval);
}
