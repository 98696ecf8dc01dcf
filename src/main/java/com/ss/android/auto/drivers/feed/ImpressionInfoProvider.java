/*
 * Describes the host fragment's impression group to the impression library. Its list type comes
 * from getFeedType, its key name from getGroupKeyName and its extra JSON from getLogExtra, and
 * each is read from the host at call time rather than stored.
 */
package com.ss.android.auto.drivers.feed;

import com.bytedance.article.common.impression.ImpressionGroup;

import org.json.JSONObject;

final class ImpressionInfoProvider implements ImpressionGroup {
    final MotorFeedBaseFragment host;

    ImpressionInfoProvider(MotorFeedBaseFragment motorFeedBaseFragment) {
        this.host = motorFeedBaseFragment;
    }

    @Override // com.bytedance.article.common.impression.ImpressionGroup
    public final int getListType() {
        return this.host.getFeedType();
    }

    @Override // com.bytedance.article.common.impression.ImpressionGroup
    public final String getKeyName() {
        return this.host.getGroupKeyName();
    }

    @Override // com.bytedance.article.common.impression.ImpressionGroup
    public final JSONObject getExtra() {
        return this.host.getLogExtra();
    }
}
