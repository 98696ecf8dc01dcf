/*
 * Runnable that holds an item id and an enabled flag, both fixed at construction, and iterates
 * over the shared Concern.LISTENERS collection when run.
 */
package com.ss.android.article.base.auto.entity;

final class NotifyListenersTask implements Runnable {
  final long itemId;
  final boolean enabled;

  NotifyListenersTask(long itemId, boolean enabled) {
    this.itemId = itemId;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    for (Object listener : Concern.LISTENERS) {
    }
  }
}
