/*
 * Backs the global card module's favourite state with SubscribeDataManager. isFavored reads the
 * subscription for an item id and setFavored writes it, so favouring and subscribing are the same
 * state.
 */
package com.ss.android.auto;

import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.newmedia.helper.SubscribeDataManager;

final class PushBadgeProvider implements GlobalCardModuleCallbacks.UserActionCallback {
  final AutoApplication owner;

  PushBadgeProvider(AutoApplication application) {
    owner = application;
  }

  @Override
  public final boolean isFavored(long itemId) {
    return SubscribeDataManager.isSubscribed(itemId);
  }

  @Override
  public final void setFavored(long itemId, boolean shouldFavor) {
    SubscribeDataManager.setSubscribed(itemId, shouldFavor);
  }
}
