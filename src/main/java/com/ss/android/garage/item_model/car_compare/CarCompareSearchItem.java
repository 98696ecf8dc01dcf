/*
 * Binds one entry of the car-compare search list, either a search suggestion or a history entry,
 * chosen by the model's type. bindView sets padding by position, picks the left icon and whether
 * the right icon shows, builds the display string from content and subContent, and highlights the
 * keyword when one is set.
 */
package com.ss.android.garage.item_model.car_compare;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.article.base.feature.detail.util.HighlightUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class CarCompareSearchItem extends SimpleItem<CarCompareSearchModel> {

    private final class SearchHolder extends RecyclerView.ViewHolder {

        ImageView leftIcon;
        ImageView rightIcon;
        TextView contentText;

        public SearchHolder(View itemView) {
            super(itemView);
            leftIcon = (ImageView) itemView.findViewById(R.id.r5);
            rightIcon = (ImageView) itemView.findViewById(R.id.r6);
            contentText = (TextView) itemView.findViewById(R.id.q6);
        }
    }

    public CarCompareSearchItem(CarCompareSearchModel model, boolean showPinView) {
        super(model, showPinView);
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new SearchHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        SearchHolder holder = (SearchHolder) viewHolder;
        // With no model, the padding, icons and text keep their previous values.
        if (mModel == null) {
            return;
        }

        // The first row gets 12dp above and 15dp below.
        if (isFirst()) {
            holder.itemView.setPadding(0, LayoutUtils.dpToPx(12f), 0, LayoutUtils
                    .dpToPx(15f));
        }

        // This runs after the first-row branch, so a row that is both first and last ends with no
        // top padding and 20dp below.
        if (isLast()) {
            holder.itemView.setPadding(0, 0, 0, LayoutUtils
                    .dpToPx(20f));
        }
        // Middle rows get only 15dp below. Each branch sets all four sides, so a recycled view
        // never keeps padding from another position.
        if (!isFirst() && !isLast()) {
            holder.itemView.setPadding(0, 0, 0, LayoutUtils
                    .dpToPx(15f));
        }

        // Any type other than TPYE_SEARCH, including the default TPYE_HISTORY, takes the else
        // branch with the right icon shown.
        if (CarCompareSearchModel.TPYE_SEARCH == mModel.type) {
            holder.leftIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.a9p));
            UiUtils.setVisibilityIfChanged(holder.rightIcon, View.GONE);
        } else {
            holder.leftIcon.setImageDrawable(holder.itemView.getResources().getDrawable(R.drawable.a9o));
            UiUtils.setVisibilityIfChanged(holder.rightIcon, View.VISIBLE);
            // The icon shares the row's listener. View.OnClickListener receives the clicked view,
            // so the handler can tell the icon from the row.
            holder.rightIcon.setOnClickListener(getOnItemClickListener());
        }
        String contentString = mModel.content;
        // For example, content "A" with subContent "B" gives "A(B)"; an empty subContent adds no
        // brackets.
        if (!TextUtils.isEmpty(mModel.subContent)) {
            contentString += "(" + mModel.subContent + ")";
        }
        // Without a keyword, plain text is set; otherwise the string, the keyword and a highlight
        // colour go to HighlightUtils.highlightFirst.
        if (TextUtils.isEmpty(mModel.keyWord)) {
            holder.contentText.setText(contentString);
        } else {
            holder.contentText.setText
                    (HighlightUtils.highlightFirst(contentString, mModel.keyWord, holder.itemView.getResources().getColor(R.color.dd)));
        }
        holder.itemView.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_COMPARE_PINNED;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d0;
    }

    @Override
    protected boolean isPinnedViewType() {
        return true;
    }
}
