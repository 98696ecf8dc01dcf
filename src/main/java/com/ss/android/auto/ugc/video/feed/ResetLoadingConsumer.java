/*
 * Ignores the error it receives and clears its loader's loading flag, so a failed request doesn't
 * block later loadMore calls.
 */
package com.ss.android.auto.ugc.video.feed;

import io.reactivex.functions.Consumer;

final class ResetLoadingConsumer implements Consumer {

  private final ProfileFeedLoader owner;

  ResetLoadingConsumer(ProfileFeedLoader owner) {
    this.owner = owner;
  }

  @Override public final void accept(Object o) throws Exception {
    owner.resetLoading();
  }
}
