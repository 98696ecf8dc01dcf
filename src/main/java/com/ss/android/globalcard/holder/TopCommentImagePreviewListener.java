package com.ss.android.globalcard.holder;

import android.view.View;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.google.gson.Gson;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.util.LocalImageUtils;
import com.ss.android.richtext.listener.NoOpClickListener;

final class TopCommentImagePreviewListener extends NoOpClickListener {
    final TopCommentItem outer;
    final TopCommentItem.TopCommentHolder holder;


    TopCommentImagePreviewListener(TopCommentItem item, TopCommentItem.TopCommentHolder topCommentHolder) {
        outer = item;
        holder = topCommentHolder;
    }

    @Override
    public final void onClick2(View v) {
        super.onClick2(v);

        UrlBuilder urlBuilder = new UrlBuilder
                (
                        "sslocal://thumb_preview"
                );
        // Index 0 pairs with a one-image list, since only the first image of the first reply is
        // serialised to JSON. TopCommentItem creates this listener only when that reply's image
        // list is non-empty.
        urlBuilder.addParam("index", 0);
        urlBuilder.addParam
                (
                        "image_list", new Gson().toJson(LocalImageUtils.buildLocalImageList(outer.mModel.commentBean.reply_list.get(0).image_list.get(0)))
                );

        GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(holder.itemView.getContext(), urlBuilder.build());
    }
}
