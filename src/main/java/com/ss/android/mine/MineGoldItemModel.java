/*
 * Recycler model for one gold ledger row. It holds a MineGoldListInfo bean and the number
 * typeface, and createItem wraps it in a MineGoldItem that inflates the row, builds a
 * MineGoldViewHolder and fills it with signed amount, comment and time. The typeface is supplied
 * by the caller, so rows share whatever Typeface instance they are given.
 */
package com.ss.android.mine;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.model.MineGoldListInfo;

import java.util.List;

public class MineGoldItemModel extends SimpleModel {

    private final class MineGoldItem extends SimpleItem<MineGoldItemModel> {

        public MineGoldItem(MineGoldItemModel model, boolean isPreload) {
            super(model, isPreload);
        }

        @Override
        protected final RecyclerView.ViewHolder createHolder(View itemView) {
            return new MineGoldViewHolder(itemView);
        }

        @Override
        protected final void bindView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            // A null model or bean returns early, leaving a recycled holder with its previous
            // text.
            if (mModel == null || mModel.bean == null){
                return;
            }
            MineGoldViewHolder goldViewHolder = (MineGoldViewHolder) viewHolder;
            // rule_code_fuhao equal to 1 gives a plus sign and any other value a minus. For
            // example, amount 20 with code 1 shows "+20", and with code 0 shows "-20".
            String sign = mModel.bean.rule_code_fuhao == 1 ? "+" : "-";
            goldViewHolder.amountText.setText(sign + String.valueOf(mModel.bean.amount));
            // Set on every bind because the holder never sets the typeface itself, and holders are
            // reused across rows.
            goldViewHolder.amountText.setTypeface(numberFont);
            goldViewHolder.commentText.setText(mModel.bean.comments);
            goldViewHolder.timeText.setText(mModel.bean.time_wenan);
        }

        @Override
        public final int getViewType() {
            return AppConstants.VIEW_TYPE_MINE_GOLD_ITEM;
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.on;
        }
    }

    private final class MineGoldViewHolder extends RecyclerView.ViewHolder {

        public TextView commentText;
        public TextView amountText;
        public TextView timeText;

        /**
         * The three views are looked up once per holder, so binding only sets text and typeface.
         */
        public MineGoldViewHolder(View itemView) {
            super(itemView);
            commentText = (TextView) itemView.findViewById(R.id.bt);
            amountText = (TextView) itemView.findViewById(R.id.aj6);
            timeText = (TextView) itemView.findViewById(R.id.aj5);
        }
    }

    public MineGoldListInfo bean;

    @Override
    public SimpleItem createItem(boolean isPreload) {
        return new MineGoldItem(this, isPreload);
    }

    private Typeface numberFont;

    public MineGoldItemModel(MineGoldListInfo bean , Typeface font) {
        this.bean = bean;
        numberFont = font;
    }

}
