/*
 * Decides whether a list row is a fan entry for the given user id or media id. It tries user_id,
 * then creator_id, then media_id. The first field where both sides are non-empty and neither is
 * "0" decides the result alone, and later fields are not tried.
 */
package com.ss.android.auto.fragment;

import android.text.TextUtils;

import com.ss.android.auto.model.FansModel;
import com.ss.android.basicapi.ui.simpleadapter.recycler.ItemFilter;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

final class FansMatchFilter implements ItemFilter {
    private final FansFragment owner;
    private final String userId;
    private final String mediaId;

    FansMatchFilter(FansFragment owner, String userId, String mediaId) {
        this.owner = owner;
        this.userId = userId;
        this.mediaId = mediaId;
    }

    @Override
    public boolean matches(SimpleItem invoker) {
        if (invoker == null || invoker.getModel() == null) {
            return false;
        }
        SimpleModel simpleModel = invoker.getModel();
        if (!(simpleModel instanceof FansModel)) {
            return false;
        }
        FansModel fansModel = (FansModel) simpleModel;
        // For example, with user_id "5", creator_id "7" and userId "7", the result is false.
        // user_id is comparable, so creator_id is never checked.
        if (!TextUtils.isEmpty(fansModel.user_id) && !TextUtils.isEmpty(this.userId) && FansFragment.isValidId(fansModel.user_id, this.userId)) {
            return fansModel.user_id.equals(this.userId);
        } else if (!TextUtils.isEmpty(fansModel.creator_id) && !TextUtils.isEmpty(this.userId) && FansFragment.isValidId(fansModel.creator_id, this.userId)) {
            return fansModel.creator_id.equals(this.userId);
        } else if (!TextUtils.isEmpty(fansModel.media_id) && !TextUtils.isEmpty(this.mediaId) && FansFragment.isValidId(fansModel.media_id, this.mediaId)) {
            return fansModel.media_id.equals(this.mediaId);
        } else {
            return false;
        }
    }
}
