/*
 * A stateless RxJava consumer, shared through the INSTANCE singleton, that posts each emitted
 * CommunityGuideModel to the message bus wrapped in a CommunityGuideEvent.
 */
package com.ss.android.auto;

import com.ss.android.article.base.event.CommunityGuideEvent;
import com.ss.android.messagebus.EventBus;
import com.ss.android.model.CommunityGuideModel;

import io.reactivex.functions.Consumer;

final class CommunityGuideConsumer
    implements Consumer {

    static final Consumer INSTANCE = new CommunityGuideConsumer();


    private CommunityGuideConsumer() {
    }

    @Override
    public final void accept(Object obj)
            {
        // An item of any other type fails this cast with ClassCastException; a null passes the
        // cast and is wrapped as is.
        CommunityGuideModel communityguidemodel = (CommunityGuideModel)obj;
        EventBus.post(new CommunityGuideEvent(communityguidemodel));
        return;
    }
}
