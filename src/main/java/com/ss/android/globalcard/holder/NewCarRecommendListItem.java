/*
 * Binds the horizontal new-car recommendation card: a month strip or a title, the scrolling
 * recommendation list, the dividers, and the list's restored scroll position. The model is shared
 * with the listeners attached here. The month listener writes monthPosition and reloads the list,
 * and the item listener records the sub-position. The scroll listener writes lastPosition and
 * lastOffset, and the first bind reads them back to scroll the list to where it was.
 */
package com.ss.android.globalcard.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.feed.type.ViewTypes;
import com.ss.android.globalcard.bean.NewCarMonthBean;
import com.ss.android.globalcard.grid.GridSpanHelper;
import com.ss.android.globalcard.cell.thread.FeedItemAdapter;
import com.ss.android.globalcard.simplemodel.FeedNewCarRecommendListModel;
import com.ss.android.globalcard.ui.view.NewCarMonthView;
import com.ss.android.globalcard.ui.view.NewCarRecommendListView;

import java.util.List;

/**
 * 新车推荐列表
 */

public final class NewCarRecommendListItem extends FeedItemAdapter<FeedNewCarRecommendListModel> {

    public NewCarRecommendListItem(FeedNewCarRecommendListModel model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new NewCarRecommendListHolder(view);
    }

    public final class NewCarRecommendListHolder extends RecyclerView.ViewHolder {
        public NewCarRecommendListView recommendList;
        NewCarMonthView monthView;
        public TextView titleText;
        View bottomDivider;
        View topDivider;

        public NewCarRecommendListHolder(View itemView) {
            super(itemView);
            recommendList = (NewCarRecommendListView) itemView.findViewById(R.id.aep);
            monthView = (NewCarMonthView) itemView.findViewById(R.id.aeo);
            titleText = (TextView) itemView.findViewById(R.id.hx);
            bottomDivider = itemView.findViewById(R.id.t3);
            topDivider = itemView.findViewById(R.id.abh);
        }
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int pos, List payloads) {
        if (null == mModel || null == holder || null == holder.itemView) {
            return;
        }
        NewCarRecommendListHolder recommendHolder = (NewCarRecommendListHolder) holder;
        // The show event and the full-span layout run on every bind, including partial payload
        // binds.
        mModel.reportShowEvent(pos);
        GridSpanHelper.applyFullSpan(mLayoutManager, recommendHolder.itemView);
        // A non-empty payload list means a partial rebind, so the views keep whatever the last
        // full bind set.
        if (payloads != null && !payloads.isEmpty()) {
            return;
        }
        // Without months, the strip is hidden and the card_content title is shown, or hidden too
        // when there is no title. With months, the strip is shown and the title hidden.
        if (CollectionUtils.isEmpty(mModel.month_list)) {
            UiUtils.setVisibilityIfChanged(recommendHolder.monthView, View.GONE);
            if (mModel.card_content == null || TextUtils.isEmpty(mModel.card_content.title)) {
                UiUtils.setVisibilityIfChanged(recommendHolder.titleText, View.GONE);
            } else {
                UiUtils.setVisibilityIfChanged(recommendHolder.titleText, View.VISIBLE);
                recommendHolder.titleText.setText((mModel.card_content == null || TextUtils.isEmpty(mModel.card_content.title)) ? "" : mModel.card_content.title);
            }
        } else {
            UiUtils.setVisibilityIfChanged(recommendHolder.titleText, View.GONE);
            UiUtils.setVisibilityIfChanged(recommendHolder.monthView, View.VISIBLE);
            recommendHolder.monthView.setMonthList(mModel.month_list);
            // A negative monthPosition means no month has been chosen yet, so the first entry
            // whose month_num equals current_month is selected. For example, months "5", "6", "7"
            // with current_month "6" give position 1. If none matches, the position stays negative
            // and is passed to the strip unchanged.
            if (mModel.monthPosition < 0){
                for (int i = 0; i < mModel.month_list.size(); i++) {
                    NewCarMonthBean bean = mModel.month_list.get(i);
                    if (bean != null && TextUtils.equals(bean.month_num, mModel.current_month)) {
                        mModel.monthPosition = i;
                        break;
                    }
                }
            }
            recommendHolder.monthView.setCurrPosition(mModel.monthPosition);
            // A new listener is made on each full bind so that it captures the holder being bound
            // now.
            recommendHolder.monthView.setOnItemClickListener(new NewCarMonthSelectListener(this, recommendHolder));
        }
        recommendHolder.recommendList.setModelRank(getPos());
        recommendHolder.recommendList.loadModel(mModel, false);
        recommendHolder.recommendList.setOnItemListener(new NewCarRecommendItemListener(this, recommendHolder));
        // The top divider shows only when both this card's blank type and the next item's blank
        // type are 0; otherwise the bottom divider shows instead.
        if (getCurBlankType() == 0 && getNextBlankType() == 0) {
            UiUtils.setVisibilityIfChanged(recommendHolder.topDivider, View.VISIBLE);
            UiUtils.setVisibilityIfChanged(recommendHolder.bottomDivider, View.GONE);
        } else {
            UiUtils.setVisibilityIfChanged(recommendHolder.topDivider, View.GONE);
            UiUtils.setVisibilityIfChanged(recommendHolder.bottomDivider, View.VISIBLE);
        }
        // Old scroll listeners are cleared first, so a rebind does not stack a second listener
        // that would log every slide twice.
        recommendHolder.recommendList.clearScrollListeners();
        recommendHolder.recommendList.addScrollListener(new NewCarRecommendScrollListener(this, recommendHolder));

        // The scroll position is restored only on the first bind, and only when lastPosition is 0
        // or more, using the values the scroll listener stores once a scroll settles.
        if (isFirstBind()) {
            if (null == recommendHolder || null == mModel || null == recommendHolder.recommendList) {
                return;
            }
            if (null != recommendHolder.recommendList.getLayoutManager() && mModel.lastPosition >= 0) {
                recommendHolder.recommendList.getLayoutManager().scrollToPositionWithOffset(mModel.lastPosition, mModel.lastOffset);
            }
        }
    }


    @Override
    public final int getViewType() {
        return ViewTypes.NEW_CAR_RECOMMEND_LIST;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.mj;
    }
}
