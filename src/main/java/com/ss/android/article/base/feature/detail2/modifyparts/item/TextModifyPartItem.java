/*
 * Renders a plain modify-part row that shows only the part's title. The base holder still stores
 * the part, so clicks reach the listener just as they do for link rows.
 */
package com.ss.android.article.base.feature.detail2.modifyparts.item;

import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.ModifyPartBean;
import com.ss.android.autoprice.R;

public final class TextModifyPartItem extends ModifyPartItem {

    @Override
    public int getLayoutId() {
        return R.layout.sc;
    }

    @Override
    public ModifyPartViewHolder createViewHolder(View itemView) {
        return new TextViewHolder(itemView);
    }


    private final class TextViewHolder extends ModifyPartViewHolder {

        private TextView titleView;

        private TextViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.bo);
        }

        @Override
        public void bind(ModifyPartBean part) {
            super.bind(part);
            // A null part or null info clears the title so that a recycled row shows no stale
            // text. super.bind has already stored the part, so a non-null part with null info
            // still reports clicks.
            if (part == null || part.info == null) {
                titleView.setText("");
                return;
            }

            titleView.setText(part.info.title);
        }
    }
}
