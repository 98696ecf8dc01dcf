/*
 * Click listener for the atlas card's large first image: it marks index 0 as the chosen
 * sub-position, then replays a click on the whole row so the row's listener handles it.
 */
package com.ss.android.garage.model;

import android.view.View;

/*package*/ final class AtlasFirstImageClickListener implements android.view.View.OnClickListener {

    final AtlasVideoListItem atlasItem;
    final AtlasVideoListItem.ViewHolder holder;

    AtlasFirstImageClickListener(AtlasVideoListItem atlasItem, AtlasVideoListItem.ViewHolder holder) {
        this.atlasItem = atlasItem;
        this.holder = holder;
    }


    @Override
    public final void onClick(View v) {
        atlasItem.setSubPos(0);
        holder.itemView.performClick();
    }

}
