/*
 * An ArrayMap of event parameters about an author and the entrance card that shows them. It is
 * filled entirely in the constructor from the author bean, the card model and the current page id.
 */
package com.ss.android.globalcard.cardclick;

import android.support.v4.util.ArrayMap;

import com.ss.android.event.GlobalStatManager;
import com.ss.android.globalcard.bean.AuthorListBean;
import com.ss.android.globalcard.simplemodel.AuthorEntranceModel;

final class AuthorEntryParamMap extends ArrayMap<String, String> {
    final AuthorEntranceCardHandler owner;
    final AuthorListBean author;
    final AuthorEntranceModel model;

    /**
     * Both author and model are read here, so neither may be null. follow_status becomes followed
     * or not_followed from the boolean follow flag, and user_verify_type is the verified value
     * turned into text.
     */
    AuthorEntryParamMap(final AuthorEntranceCardHandler owner, final AuthorListBean author,
                        final AuthorEntranceModel model) {
        this.owner = owner;
        this.author = author;
        this.model = model;

        put("user_id", this.author.user_id);
        put("user_verify_type", String.valueOf(author.user_verified));
        put("page_id", GlobalStatManager.getCurPageId());
        put("follow_status", author.follow ? "followed" : "not_followed");
        put("card_type", model.getServerType());
        put("card_id", model.getServerId());
        put("portrait_position", "6");
    }
}
