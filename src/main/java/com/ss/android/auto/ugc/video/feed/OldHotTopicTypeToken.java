/*
 * Subclasses Gson's TypeToken so that getType yields List<OldHotTopicVideoBean> at runtime; the
 * owner reference is stored but never read here.
 */
package com.ss.android.auto.ugc.video.feed;

import com.google.gson.reflect.TypeToken;
import com.ss.android.globalcard.bean.OldHotTopicVideoBean;

import java.util.List;

final class OldHotTopicTypeToken extends TypeToken<List<OldHotTopicVideoBean>> {
    final OldHotTopicFeedLoader owner;

    OldHotTopicTypeToken(OldHotTopicFeedLoader owner) {
        this.owner = owner;
    }
}
