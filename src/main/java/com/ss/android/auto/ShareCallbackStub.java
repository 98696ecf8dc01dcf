/*
 * Fulfils the Weixin share callbacks with no overridden methods, holding only the owning
 * application.
 */
package com.ss.android.auto;

import com.ss.android.hostdepend.weixin.WxCallbacks;

final class ShareCallbackStub implements WxCallbacks.ShareCallbacks {
  final AutoApplication owner;

  ShareCallbackStub(AutoApplication application) {
    owner = application;
  }

}
