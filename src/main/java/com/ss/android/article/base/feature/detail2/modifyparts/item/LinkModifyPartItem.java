/*
 * Renders a modify-part row that shows a title and, when the part has a non-empty open URL, a
 * visible icon and a drawable background instead of plain white. The item supplies a layout id and
 * builds a LinkViewHolder for each inflated view. bind first stores the part through the base
 * holder so clicks can report it, then sets the title and recomputes openUrl.
 */
package com.ss.android.article.base.feature.detail2.modifyparts.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.detail.model.ModifyPartBean;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;

public final class LinkModifyPartItem extends ModifyPartItem {

    @Override
    public int getLayoutId() {
        return R.layout.sf;
    }

    @Override
    public ModifyPartViewHolder createViewHolder(View itemView) {
        return new LinkViewHolder(itemView);
    }

    private final class LinkViewHolder extends ModifyPartViewHolder {

        private TextView titleView;
        private ImageView iconView;
        private String openUrl;

        private LinkViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.bo);
            iconView = (ImageView) itemView.findViewById(R.id.att);
        }

        @Override
        public void bind(ModifyPartBean part) {
            super.bind(part);
            // A null part or null info clears both the title and the URL, so a recycled holder
            // does not keep the previous row's text or link styling.
            if (part == null || part.info == null) {
                openUrl = null;
                titleView.setText("");
            } else {
                openUrl = part.info.openUrl;
                titleView.setText(part.info.title);
            }

            // TextUtils.isEmpty treats null and "" alike, so the missing-info case and an empty
            // openUrl both get the white background and a GONE icon.
            if (TextUtils.isEmpty(openUrl)) {
                itemView.setBackgroundColor(Color.WHITE);
                UiUtils.setVisibilityIfChanged(iconView, View.GONE);
            } else {
                itemView.setBackgroundResource(R.drawable.oi);
                UiUtils.setVisibilityIfChanged(iconView, View.VISIBLE);
            }
        }
    }
}
