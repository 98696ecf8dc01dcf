/*
 * Accepts any value and does nothing with it.
 */
package com.ss.android.garage.image;

import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer {
  @Override
  public final void accept(Object value) throws Exception {}
}
