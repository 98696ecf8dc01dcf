/*
 * Fulfils the global card placeholder callback with no methods of its own, holding only the owning
 * application.
 */
package com.ss.android.auto;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;

/**
 * 全局卡片模块
 */
final class EmptyGlobalCardBridge implements GlobalCardModuleCallbacks.PlaceholderCallback {
  final AutoApplication owner;

  EmptyGlobalCardBridge(AutoApplication application) {
    owner = application;
  }
}
