/*
 * Defines the contract for a row type in a modify-part list: each item names a layout and builds a
 * view holder for the inflated view. At construction the holder registers itself as its root
 * view's click listener. It remembers the last bound part and, on click, forwards that part to the
 * listener given through setClickListener.
 */
package com.ss.android.article.base.feature.detail2.modifyparts.item;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.article.base.feature.detail.model.ModifyPartBean;

public abstract class ModifyPartItem {

    public abstract int getLayoutId();

    public abstract ModifyPartViewHolder createViewHolder(View itemView);

    public interface ModifyPartClickListener {
        void onPartClick(ModifyPartBean part);
    }

    public abstract static class ModifyPartViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        private ModifyPartBean part;
        private ModifyPartClickListener clickListener;

        protected ModifyPartViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Overrides must call this (CallSuper), because onClick reports only the part stored here.
         */
        @CallSuper
        public void bind(ModifyPartBean part) {
            this.part = part;
        }

        public final void setClickListener(ModifyPartClickListener listener) {
            this.clickListener = listener;
        }

        @CallSuper
        @Override
        public void onClick(View v) {
            // A click before any bind, after binding null, or with no listener set does nothing.
            if (part != null && clickListener != null) {
                clickListener.onPartClick(part);
            }
        }
    }
}
