/*
 * Recycler model for one wallet transaction row, holding a WalletFlowBean and a flag for
 * withdrawal lists. createItem wraps the model in a WalletFlowItem, which inflates the row, builds
 * a WalletFlowViewHolder and fills in the comment, date and signed amount, plus an icon and a
 * colored status text for withdrawals. Each model owns its own date formatter, created with the
 * device's default locale.
 */
package com.ss.android.mine;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;
import com.ss.android.model.WalletFlowBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WalletFlowModel extends SimpleModel {

    private final class WalletFlowItem extends SimpleItem<WalletFlowModel> {

        public WalletFlowItem(WalletFlowModel model, boolean isPreLoad) {
            super(model, isPreLoad);
        }

        @Override
        protected final RecyclerView.ViewHolder createHolder(View itemView) {
            return new WalletFlowViewHolder(itemView);
        }

        @Override
        protected final void bindView(RecyclerView.ViewHolder holder, int position, List payload) {
            // Any null returns early, leaving a recycled row with its previous contents.
            if (mModel == null || mModel.walletFlowBean == null || holder == null) {
                return;
            }
            WalletFlowViewHolder flowViewHolder = (WalletFlowViewHolder) holder;
            WalletFlowBean walletFlowBean = mModel.walletFlowBean;
            flowViewHolder.commentText.setText(walletFlowBean.comments);
            // create_time is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects; for example, 90 becomes 90000 ms before it is formatted as yyyy/MM/dd
            // HH:mm.
            flowViewHolder.dateText.setText(format.format(new Date(1000L * walletFlowBean.create_time)));
            // rule_code 1 gives "+" and any other value "-", so amount 12 with code 2 shows "-12".
            String sign = walletFlowBean.rule_code == 1 ? "+" : "-";
            flowViewHolder.amountText.setText(sign + walletFlowBean.amount);
            // Both branches set visibility because a recycled holder may last have been bound by a
            // model with the other flag value.
            if (isWithdraw){
                flowViewHolder.iconView.setVisibility(View.VISIBLE);
                flowViewHolder.statusText.setVisibility(View.VISIBLE);
                flowViewHolder.statusText.setText(walletFlowBean.status_wenan);
                // Statuses 1 and 3 share one color. Any status outside 0–3 keeps -1, which as an
                // ARGB int is opaque white.
                int color = -1;
                switch (walletFlowBean.status) {
                    case 0:
                        color = Color.parseColor("#66A6FF");
                        break;
                    case 1:
                        color = Color.parseColor("#999999");
                        break;
                    case 2:
                        color = Color.parseColor("#F85959");
                        break;
                    case 3:
                        color = Color.parseColor("#999999");
                        break;
                }
                flowViewHolder.statusText.setTextColor(color);
            } else {
                flowViewHolder.iconView.setVisibility(View.GONE);
                flowViewHolder.statusText.setVisibility(View.GONE);
            }
            // The listener is read from the item on each bind, so the row gets whatever listener
            // the item holds at that moment.
            flowViewHolder.itemView.setOnClickListener(getOnItemClickListener());
        }

        @Override
        public final int getViewType() {
            return AppConstants.VIEW_TYPE_WALLET_FLOW;
        }

        @Override
        protected final int getLayoutId() {
            return R.layout.pc;
        }

        private final class WalletFlowViewHolder extends RecyclerView.ViewHolder {
            private TextView commentText;
            private TextView dateText;
            private TextView amountText;
            private TextView statusText;
            private ImageView iconView;
            public WalletFlowViewHolder(View itemView) {
                super(itemView);
                commentText = (TextView) itemView.findViewById(R.id.am0);
                dateText = (TextView) itemView.findViewById(R.id.am1);
                iconView = (ImageView) itemView.findViewById(R.id.am4);
                amountText = (TextView) itemView.findViewById(R.id.am2);
                statusText = (TextView) itemView.findViewById(R.id.am3);
            }
        }
    }

    public WalletFlowBean walletFlowBean;
    private boolean isWithdraw;
    /**
     * Each model gets its own formatter, with the default locale fixed when the model is built.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());

    public WalletFlowModel(WalletFlowBean flowBean,boolean isWithdraw) {
        walletFlowBean = flowBean;
        this.isWithdraw = isWithdraw;
    }

    @Override
    public SimpleItem createItem(boolean isPreload) {
        return new WalletFlowItem(this, isPreload);
    }


}
