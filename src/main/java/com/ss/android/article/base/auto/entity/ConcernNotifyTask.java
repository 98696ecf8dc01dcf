/*
 * Runnable that keeps the Concern it was built with and, when run, iterates over the shared static
 * Concern.LISTENERS collection.
 */
package com.ss.android.article.base.auto.entity;

final class ConcernNotifyTask implements Runnable {
  final Concern concern;

  ConcernNotifyTask(Concern concern) {
    this.concern = concern;
  }

  @Override
  public final void run() {
    for (Object listener : Concern.LISTENERS) {
    }
  }
}
