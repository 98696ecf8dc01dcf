/*
 * Handles taps on the featured section card, choosing by the tapped view id: the show-more button
 * opens the card's show_more URL, and a section entry opens that section's open_url. Each branch
 * logs its event before opening. A branch returns without doing anything when the model, the URL
 * or the tapped index is missing or out of range.
 */
package com.ss.android.globalcard.cardclick;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.FeaturedSectionCardContentBean;
import com.ss.android.globalcard.simplemodel.FeaturedSectionModel;

public class FeaturedSectionCardHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder holder, int position, int subId, SimpleItem item, SimpleRecyclerAdapter adapter) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (!(holder.itemView.getTag() instanceof FeaturedSectionModel)) {
            return;
        }
        FeaturedSectionModel data = (FeaturedSectionModel) holder.itemView.getTag();

        // R.id.aau is the show-more button; its tap needs a non-empty show_more.url and logs the
        // card id.
        if (subId == R.id.aau) {
            // 点击了"全部"
            if (data == null || data.show_more == null || TextUtils.isEmpty(data.show_more.url)) {
                return;
            }
            GlobalCardModuleCallbacks.getEventCallback().logEventExtended("card_video_section_more", "102236", data.id);
            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, data.show_more.url);
        } else if (subId == R.id.aav) {
            // 点击了版块列表项
            if (item == null) {
                return;
            }
            // The item's sub-position is the index into card_content.sections, so for a list of 4
            // sections only 0 to 3 pass the guard below.
            int subPos = item.getSubPos();
            // Rejects the tap unless the indexed section exists and has a non-empty open_url, so
            // the later get and openScheme calls have valid input.
            if (data == null
                    || data.card_content == null
                    || data.card_content.sections == null
                    || data.card_content.sections.isEmpty()
                    || subPos < 0
                    || subPos >= data.card_content.sections.size()
                    || data.card_content.sections.get(subPos) == null
                    || TextUtils.isEmpty(data.card_content.sections.get(subPos).open_url)) {
                return;
            }

            FeaturedSectionCardContentBean card_content = data.card_content;
            // Section name, id and group id for the log event start as empty strings and are
            // filled from the tapped section.
            String sectionName = "", sectionId = "", groupId = "";

            if (card_content != null
                    && card_content.sections != null
                    && !card_content.sections.isEmpty()
                    && subPos >= 0
                    && subPos < card_content.sections.size()
                    && card_content.sections.get(subPos) != null) {
                sectionName = card_content.sections.get(subPos).section_name;
                sectionId = card_content.sections.get(subPos).section_id;
                groupId = card_content.sections.get(subPos).group_id;
            }

            GlobalCardModuleCallbacks.getEventCallback().logEventExtended("card_video_section", "102236", groupId, sectionId, sectionName);

            GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, data.card_content.sections.get(subPos).open_url);
        }
    }

}
