/*
 * Handles taps on the author entrance card. The tapped sub-position picks either one author from
 * the card's user list or the trailing ranking area, then opens the matching scheme and logs timed
 * events through GlobalCardModuleCallbacks. The card model is read from the view holder's item
 * view tag, and a tap whose tag is not an AuthorEntranceModel is ignored.
 */
package com.ss.android.globalcard.cardclick;

import java.util.Map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleRecyclerAdapter;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.globalcard.bean.AuthorListBean;
import com.ss.android.globalcard.simplemodel.AuthorEntranceModel;

/**
 * 作者入口卡处理器
 */
public class AuthorEntranceCardHandler extends BaseCardHandler {

    @Override
    public final void onCardClick(Context context, RecyclerView.ViewHolder holder, int position, int subId, SimpleItem item, SimpleRecyclerAdapter adapter) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        if (!(holder.itemView.getTag() instanceof AuthorEntranceModel)) {
            return;
        }
        AuthorEntranceModel data = (AuthorEntranceModel) holder.itemView.getTag();
        if (data == null) {return;}

        // 获取作者数量
        int authorCount = (data.card_content == null || data.card_content.users == null) ? 0 : data.card_content.users.size();

        // Sub-positions 0 to authorCount-1 are authors and authorCount itself is the ranking
        // entry. With 3 users, subPos 2 opens the third author and subPos 3 opens show_more, while
        // negative or larger values do nothing. A null content or user list gives a count of 0, so
        // subPos 0 then selects the ranking area.
        int subPos = item.getSubPos();
        if (subPos >= 0 && subPos < authorCount) {
            // 点击作者区域
            AuthorListBean bean = data.card_content.users.get(subPos);
            if (bean != null) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, bean.schema);
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("top_author_card", "作者", data.getSeriesId(), data.getSeriesName(), "101490", new AuthorParamMap(this, bean));
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("enter_user_home_page", "103485", data.getLogPb(), new AuthorEntryParamMap(this, bean, data));
            }
        } else if (subPos == authorCount) {
            // 点击排行榜区域
            if (data.show_more != null) {
                GlobalCardModuleCallbacks.getAppUtilsCallback().openScheme(context, data.show_more.url);
                GlobalCardModuleCallbacks.getEventCallback().logEventTimed("top_author_card", "排行榜", data.getSeriesId(), data.getSeriesName(), "101490", (Map<String, String>) null);
            }
        }
    }

}
