/*
 * Binds a CarRepText into a selectable text tag whose colour and background depend on
 * category_type. bindView has a partial path: when the first payload is 1 it only re-applies the
 * selected state. A full bind sets the margins, text, category styling, selected state and click
 * listener.
 */
package com.ss.android.auto.view.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.auto.model.CarRepText;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

import java.util.List;

public final class CarRepTextItem extends SimpleItem<CarRepText> {
    private final int margin      = LayoutUtils.dpToPx(5f);
    private final int firstMargin = LayoutUtils.dpToPx(15f);

    public CarRepTextItem(CarRepText model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }


    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new TextHolder(view);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.f_;
    }

    @Override
    protected final void bindView(RecyclerView.ViewHolder holder, int position, List payload) {
        final TextHolder viewHolder = (TextHolder) holder;
        if (mModel == null) return;
        // Payload 1 marks a selection change only. The text, margins and styling from the earlier
        // bind are kept, and only the selected state is set again.
        if (payload.size() > 0 && ((int) payload.get(0)) == 1) {
            viewHolder.text.setSelected(isSelected());
            return;
        }
        // The first tag gets a 15 dp left margin and every later tag gets 5 dp, in the same left,
        // top, right, bottom argument order used elsewhere.
        if (isFirst()) {
            LayoutUtils.setMargins(viewHolder.text, firstMargin, -100, -100, -100);
        } else {
            LayoutUtils.setMargins(viewHolder.text, margin, -100, -100, -100);
        }
        viewHolder.text.setText(mModel.getDes());

        // Category "good" gives red text on background dm and "bad" gives grey text on dj. Any
        // other value leaves the colour and background as they are.
        if ("good".equals(mModel.category_type)) {
            viewHolder.text.setTextColor(0xfff85959);
            viewHolder.text.setBackgroundResource(R.drawable.dm);
        } else if ("bad".equals(mModel.category_type)) {
            viewHolder.text.setTextColor(0xff666666);
            viewHolder.text.setBackgroundResource(R.drawable.dj);
        }

        viewHolder.text.setSelected(isSelected());
        viewHolder.text.setOnClickListener(getOnItemClickListener());
    }

    @Override
    public final int getViewType() {
        return AppConstants.VIEW_TYPE_CAR_REP_TEXT;
    }

    public static final class TextHolder extends RecyclerView.ViewHolder {
        TextView text;

        public TextHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.bo);
        }
    }
}
