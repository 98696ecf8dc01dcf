/*
 * Script descriptor parsed from the rule-match response and stored per scene; version and
 * updatedAt choose the directory, while fileUrl and fileMd5 drive the download and its check.
 */
package com.ss.android.lua;

import com.google.gson.annotations.SerializedName;

public class LuaSceneInfo {

  /**
   * 脚本版本号
   */
  @SerializedName("version") public String version;

  /**
   * 脚本更新时间，与 version 一起决定脚本目录
   */
  @SerializedName("updatedAt") public String updatedAt;

  /**
   * 需要下载的文件链接
   */
  @SerializedName("file_url") public String fileUrl;

  /**
   * 文件的md5
   */
  @SerializedName("file_md5") public String fileMd5;
}
