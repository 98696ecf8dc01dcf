/*
 * Lays out a three-item RecyclerView with DividerItemDecoration at a fixed 480 by 800 pixels and
 * checks the offsets it adds. The first item reserves the intrinsic height of the theme's
 * listDivider below itself, the next item starts exactly that far lower, and the last item
 * reserves nothing.
 */
package com.ss.android.mine.message.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {

    @Test
    public void itemsButTheLastReserveTheThemeDivider() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The expected divider is read from the same activity theme the decoration is given, so
        // the expected height and the real one come from one source.
        Drawable themeDivider = activity.obtainStyledAttributes(new int[]{android.R.attr.listDivider}).getDrawable(0);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        DividerItemDecoration decoration = new DividerItemDecoration(activity);
        list.addItemDecoration(decoration);
        activity.setContentView(list);
        // Measuring and laying out by hand does the layout at once, with no wait for a frame. 800
        // pixels is tall enough for three text rows, so all three become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        assertEquals(3, list.getChildCount());
        int height = themeDivider.getIntrinsicHeight();
        assertTrue(height > 0);
        assertEquals(height, layoutManager.getBottomDecorationHeight(list.getChildAt(0)));
        // For example, with a 2-pixel divider and item 0 ending at 50, item 1 must begin at 52.
        assertEquals(list.getChildAt(0).getBottom() + height, list.getChildAt(1).getTop());
        assertEquals(0, layoutManager.getBottomDecorationHeight(list.getChildAt(2)));
    }
}
