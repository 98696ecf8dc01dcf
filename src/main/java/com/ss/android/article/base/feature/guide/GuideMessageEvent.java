/*
 * Message-bus event carrying an int type code; QuestionnaireFetcher posts it with type 1.
 */
package com.ss.android.article.base.feature.guide;

public final class GuideMessageEvent {
    // 1表示问卷数据已拉取完成
    public int type = 0;

    public GuideMessageEvent(int type) {
        this.type = type;
    }


}
