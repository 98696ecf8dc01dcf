/*
 * Performs one delete request. It posts the media id as the item_id form field to the presenter's
 * delete URL and returns the response, which MediaDeletePresenter.handleMsg then receives.
 */
package com.ss.android.auto.ugc.video.presenter;

import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class DeleteCallable implements Callable {
    final long mediaId;
    final MediaDeletePresenter presenter;

    DeleteCallable(MediaDeletePresenter presenter, long mediaId) {
        this.presenter = presenter;
        this.mediaId = mediaId;
    }

    @Override
    public final Object call() throws Exception {
        List<NameValuePair> params = new ArrayList();
        params.add(new NameValuePair("item_id", mediaId + ""));
        // Recorded before the request is sent, so handleMsg can report and remove this id once the
        // response arrives.
        presenter.deletingId = mediaId;
        return NetworkUtils2.executePost(-1, presenter.deleteUrl, params);
    }
}
