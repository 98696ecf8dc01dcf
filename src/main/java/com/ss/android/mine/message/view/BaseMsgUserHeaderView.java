/*
 * A horizontal, vertically centred row to which addRoleInfos appends one RoleInfoView per non-null
 * image, each 4dp after the view before it; every badge then loads its own image through
 * bindImage.
 */
package com.ss.android.mine.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ss.android.mine.message.model.RoleInfoImage;

import java.util.List;

/**
 * The sender row of a message: the sender's views followed by one role badge per role image.
 */
public class BaseMsgUserHeaderView extends LinearLayout {

    public BaseMsgUserHeaderView(Context context) {
        this(context, null);
    }

    public BaseMsgUserHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Only appends and never removes earlier badges, so calling it twice with the same list shows
     * each badge twice.
     */
    public void addRoleInfos(List<RoleInfoImage> images) {
        if (images == null) {
            return;
        }
        // 4dp in pixels, truncated by the cast: 12 at density 3, and 10.5 becomes 10 at density
        // 2.625.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (RoleInfoImage image : images) {
            if (image == null) {
                continue;
            }
            RoleInfoView roleInfoView = new RoleInfoView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            addView(roleInfoView, params);
            roleInfoView.bindImage(image);
        }
    }
}
