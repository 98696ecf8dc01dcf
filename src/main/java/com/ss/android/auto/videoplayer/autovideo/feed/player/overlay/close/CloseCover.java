/*
 * Extends the lite control bar with a tinted close button. createView adds the button to the base
 * view's controls container, and a click runs the Runnable passed to setCloseListener, if any. The
 * container's visibility follows the flag passed to setLocked, so the button shows only while that
 * flag is true.
 */
package com.ss.android.auto.videoplayer.autovideo.feed.player.overlay.close;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.auto.videoplayer.autovideo.litecontrols.LiteControlView;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.skin.tint.ImageTintBuilder;

public final class CloseCover extends LiteControlView {
    /**
     * May be null; it can be set at any time and is read only when the button is clicked.
     */
    private Runnable closeListener;
    private RelativeLayout container;

    public final void setCloseListener(Runnable listener) {
        closeListener = listener;
    }

    @Override
    public final View createView(ViewGroup group, boolean attachToRoot) {
        final View root = super.createView(group, attachToRoot);
        // root must be non-null and contain controls_container; the base view is extended, not
        // replaced.
        container = root.findViewById(R.id.controls_container);

        final Context context = root.getContext();
        ImageView removeBtn = new ImageView(context);
        new ImageTintBuilder().with(removeBtn).drawable(R.drawable.ic_close).tintColor(R.color.close_icon_tint).apply();
        removeBtn.setOnClickListener(new CloseClickListener(this));

        // The button is UIUtils.dip2Px(context, 20f) square, vertically centred and right aligned, with an
        // UIUtils.dip2Px(context, 15f) right margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) UIUtils.dip2Px(context, 20f), (int) UIUtils.dip2Px(context, 20f));
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        lp.rightMargin = (int) UIUtils.dip2Px(context, 15f);
        removeBtn.setLayoutParams(lp);
        // Added last, so it is drawn above the container's earlier children.
        container.addView(removeBtn);

        return root;
    }

    final void onCloseClicked() {
        if (this.closeListener != null) {
            closeListener.run();
        }
    }

    @Override
    public final void setLocked(boolean visible) {
        super.setLocked(visible);
        // The base class updates its own state first; true shows the container and its close
        // button, and false removes them from layout.
        ViewUtils.setVisibility(container, visible ? View.VISIBLE : View.GONE);
    }
}
