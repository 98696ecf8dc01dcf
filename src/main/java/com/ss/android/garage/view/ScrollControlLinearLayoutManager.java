/*
 * A LinearLayoutManager whose vertical scrolling can be locked: after lockScroll, scrolls with
 * positive dy are passed on as zero while scrolls the other way still go through, until
 * unlockScroll.
 */
package com.ss.android.garage.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ss.android.basicapi.ui.simpleadapter.recycler.SimpleModel;

import java.util.ArrayList;

public class ScrollControlLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollLocked;
    ArrayList<SimpleModel> models;

    public final void lockScroll() {
        this.scrollLocked = true;
    }

    public final void unlockScroll() {
        this.scrollLocked = false;
    }

    // Blocks positive scroll deltas while locked
    @Override
    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollLocked && dy > 0) {
            dy = 0;
        }
        // A dy of 0 makes the superclass scroll nothing and report nothing consumed.
        return super.scrollVerticallyBy(dy, recycler, state);
    }
    
    public ScrollControlLinearLayoutManager(Context context, ArrayList<SimpleModel> models) {
        super(context);
        this.models = models;
    }

}
