/*
 * An ArrayMap of three author parameters, filled in the constructor from the author bean: user id,
 * media id and follow state.
 */
package com.ss.android.globalcard.cardclick;

import android.support.v4.util.ArrayMap;

import com.ss.android.globalcard.bean.AuthorListBean;

final class AuthorParamMap extends ArrayMap<String, String> {
    final AuthorEntranceCardHandler owner;
    final AuthorListBean author;

    /**
     * author must be non-null, and is_followed is written as 1 or 0 rather than as a word.
     */
    AuthorParamMap(final AuthorEntranceCardHandler owner, final AuthorListBean author) {
        this.owner = owner;
        this.author = author;
        put("user_id", this.author.user_id);
        put("media_id", author.media_id);
        put("is_followed", author.follow ? "1" : "0");
    }
}
