package com.ss.android.auto.ugc.video.feed;

import io.reactivex.c.g;

/**
 * Error handler for ProfileFeedLoader's request; ignores the throwable and only clears the loading
 * flag.
 */
final class ResetLoadingConsumer implements g {

  private final ProfileFeedLoader owner;

  ResetLoadingConsumer(ProfileFeedLoader owner) {
    this.owner = owner;
  }

  @Override public final void accept(Object o) throws Exception {
    owner.resetLoading();
  }
}
