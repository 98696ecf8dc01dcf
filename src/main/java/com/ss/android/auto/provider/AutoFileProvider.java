package com.ss.android.auto.provider;

import android.support.v4.content.FileProvider;

/**
 * FileProvider是ContentProvider的子类，提供用于在应用程序之间安全的分享文件的功能，
 * 获取一个文件的"内容契约"
 */
public class AutoFileProvider extends FileProvider {
}
