/*
 * Debounced click listener that FunctionEntrance attaches on each bind; a single click calls the
 * owning entrance's onEntranceClick with the holder it was bound to.
 */
package com.ss.android.mine.function;

import android.view.View;

import com.ss.android.globalcard.util.DebouncedClickListener;

final class EntranceClickListener extends DebouncedClickListener {
    final FunctionEntrance owner;
    final FunctionEntrance.FunctionViewHolder holder;

    EntranceClickListener(FunctionEntrance owner, FunctionEntrance.FunctionViewHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onSingleClick(View v) {
        owner.onEntranceClick(holder);
    }
}
