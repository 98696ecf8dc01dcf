/*
 * RecyclerView view holder that keeps the item view passed to its constructor and adds nothing
 * else.
 */
package com.bytedance.frameworks.app.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
