/*
 * View holder for a single part item; it keeps the click listener given at construction, and its
 * bind simply delegates to the base holder's bind.
 */
package com.ss.android.article.base.feature.detail2.modifyparts;

import android.view.View;

import com.ss.android.article.base.feature.detail.model.ModifyPartBean;
import com.ss.android.article.base.feature.detail2.modifyparts.item.ModifyPartItem;

final class ModifyPartItemHolder extends ModifyPartItem.ModifyPartViewHolder {
    ModifyPartItemHolder(ModifyPartItem.ModifyPartClickListener listener, View view) {
        super(view);
        this.listener = listener;
    }

    private final ModifyPartItem.ModifyPartClickListener listener;

    @Override
    public final void bind(ModifyPartBean bean) {
        super.bind(bean);
    }
}
