/*
 * Builds the base presenter's view, then adds a share icon to its controls layout. The icon's
 * click reads shareAction at tap time, so setShareAction may be called before or after createView.
 */
package com.ss.android.auto.videoplayer.autovideo.ui.cover.config.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.auto.videoplayer.autovideo.ui.layer.litecontrols.LiteControlPresenter;
import com.ss.android.autoprice.R;

/**
 * The normal (inline) cover of the video detail page with a share button at the right of the
 * controls; a tap runs the action given to setShareAction.
 */
public final class PgcVideoShareCover extends LiteControlPresenter {
    private Runnable shareAction;

    /**
     * May be null, in which case taps do nothing.
     */
    public final void setShareAction(Runnable action) {
        this.shareAction = action;
    }

    @Override
    public final View createView(ViewGroup container, boolean needClone) {
        final View root = super.createView(container, needClone);
        // With no base view there is nothing to add the button to, so null is passed on.
        if (root == null) {
            return null;
        }
        // The button sits in the controls layout, so it shows and hides with the controls.
        final View controls = root.findViewById(R.id.aml);
        // If the controls view is missing or is not a RelativeLayout, the root comes back without
        // a share button, because the layout rules below work only there.
        if (controls instanceof RelativeLayout) {
            final Context context = root.getContext();
            ImageView shareButton = new ImageView(context);
            shareButton.setImageResource(R.drawable.js);
            // The lambda reads the field, so a later setShareAction call changes what an existing
            // button does.
            shareButton.setOnClickListener(v -> {
                if (shareAction != null) {
                    shareAction.run();
                }
            });
            // The icon is 24dp square, centred vertically at the right edge with a 15dp margin;
            // for example, at density 2.0 the icon is 48px and the margin 30px.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) UIUtils.dip2Px(context, 24f), (int) UIUtils.dip2Px(context, 24f));
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.rightMargin = (int) UIUtils.dip2Px(context, 15f);
            shareButton.setLayoutParams(lp);
            ((RelativeLayout) controls).addView(shareButton);
        }
        return root;
    }
}
