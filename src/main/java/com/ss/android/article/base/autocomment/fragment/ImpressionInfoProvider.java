/*
 * Describes the comment list as an impression group by reading the owner's state on every call. It
 * returns the owner's content type, the owner's group id as the key, and extra JSON holding
 * page_id plus sub_tab.
 */
package com.ss.android.article.base.autocomment.fragment;

import android.text.TextUtils;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.ss.android.article.base.helper.EventParams;

import org.json.JSONObject;

final class ImpressionInfoProvider implements ImpressionGroup {
    final DetailCommentFragment owner;

    ImpressionInfoProvider(DetailCommentFragment fragment) {
        owner = fragment;
    }

    @Override
    public final int getListType() {
        return owner.getContentType();
    }

    @Override
    public final String getKeyName() {
        return owner.getGroupId();
    }

    @Override
    public final JSONObject getExtra() {
        DetailCommentFragment fragment = owner;
        EventParams eventParams = new EventParams();
        eventParams.put("page_id", fragment.getPageId());
        // sub_tab is left out entirely when it is empty, rather than sent with no value.
        if(!TextUtils.isEmpty(fragment.getSubTab())) {
            eventParams.put("sub_tab", fragment.getSubTab());
        }
        return eventParams.build();
    }
}
