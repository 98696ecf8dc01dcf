/*
 * Singleton factory whose create() builds the TopicDependManager instance returned by getInstance.
 */
package com.ss.android.article.common.topic;

import com.ss.android.common.util.Singleton;

final class TopicDependManagerFactory extends Singleton {

    @Override
    protected final Object create() {
        return new TopicDependManager();
    }
}
