/*
 * Renders a DealerCarModelTitle as a header row whose view type reports itself as pinned. bindView
 * adjusts the title's RelativeLayout rules, the divider visibility and, for the configuration list
 * type, the background according to the model's type, then sets the name.
 */
package com.ss.android.auto.model;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.android.article.base.feature.app.constant.AppConstants;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleItem;

import java.util.List;

public class DealerCarModelTitleItem extends SimpleItem<DealerCarModelTitle> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.ie);
            divider = itemView.findViewById(R.id.m);
        }
    }


    public DealerCarModelTitleItem(DealerCarModelTitle model, boolean showNegativeFeedback) {
        super(model, showNegativeFeedback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fo;
    }

    @Override
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder vh = (ViewHolder)holder;
        if(mModel != null){
            // Edits the title's existing layout params in place, so the title must sit inside a
            // RelativeLayout for this cast to succeed.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)vh.textView.getLayoutParams();
            switch (mModel.type){
                case DealerCarModelTitle.TYPE_CAR_STYLE_LIST:
                    // Types 1 and 3 centre the title vertically and show the divider; type 2
                    // centres it in the parent.
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    vh.divider.setVisibility(View.VISIBLE);
                    break;
                case DealerCarModelTitle.TYPE_REPLACE_CAR_MODEL_LIST:
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    vh.divider.setVisibility(View.VISIBLE);
                    break;
                case DealerCarModelTitle.TYPE_ADD_CAR_MODEL_LIST:
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    vh.divider.setVisibility(View.VISIBLE);
                    break;
                case DealerCarModelTitle.TYPE_CAR_STYLE_CONFIG_LIST:
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Only the configuration list type sets a fixed background colour and hides
                    // the divider with GONE, so it takes no space.
                    vh.itemView.setBackgroundColor(Color.parseColor("#F4F5F6"));
                    vh.divider.setVisibility(View.GONE);
                default:
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
            }
            // Set after the layout rules; a null name shows as empty text.
            vh.textView.setText(mModel.name);
        }
    }

    @Override
    public int getViewType() {
        return AppConstants.VIEW_TYPE_DEALER_CAR_MODEL_TITLE;
    }

    /**
     * Returning true marks this header's view type as pinned for SimpleItem.
     */
    @Override
    protected boolean isPinnedViewType() {
        return true;
    }

}
