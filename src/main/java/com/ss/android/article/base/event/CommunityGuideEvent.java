/*
 * Final wrapper that carries one CommunityGuideModel, set by the constructor and publicly
 * reassignable.
 */
package com.ss.android.article.base.event;

import com.ss.android.model.CommunityGuideModel;

public final class CommunityGuideEvent {
    public CommunityGuideModel guideModel;
    public CommunityGuideEvent(CommunityGuideModel model) {
        guideModel = model;
    }
}
