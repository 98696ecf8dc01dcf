/*
 * Fulfils the Weixin comment callbacks with no overridden methods, holding only the owning
 * application.
 */
package com.ss.android.auto;

import com.ss.android.hostdepend.weixin.WxCallbacks;

final class CommentCallbackStub implements WxCallbacks.CommentCallbacks {
  final AutoApplication owner;

  CommentCallbackStub(AutoApplication application) {
    owner = application;
  }

}
