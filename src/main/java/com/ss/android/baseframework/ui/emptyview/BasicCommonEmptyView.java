/*
 * A centered, vertical empty-state view with a title, an icon sized from the short side and an
 * optional goto text. Whole-view clicks go through contentView, which is this view itself.
 * setEnableRootClick and setGotoText control those clicks through the rootClickEnabled flag, which
 * RootClickListener reads on each click.
 */
package com.ss.android.baseframework.ui.emptyview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;

public class BasicCommonEmptyView extends BaseEmptyView {

    private TextView titleView;
    private ImageView iconView;
    /**
     * Read by RootClickListener at click time. Its initializer runs after the superclass
     * constructor, so it is true once construction ends.
     */
    boolean rootClickEnabled = true;
    private TextView gotoView;

    public BasicCommonEmptyView(@NonNull Context context) {
        super(context);
    }

    public BasicCommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicCommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context) {
        super.initView(context);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
    }

    @Override
    protected final void bindViews() {
        titleView = (TextView) contentView.findViewById(R.id.q2);
        iconView = (ImageView) contentView.findViewById(R.id.x);
        gotoView = (TextView) contentView.findViewById(R.id.q3);
        // The icon becomes a square of 0.4 times LayoutUtils.getShortSide(), truncated to int; for
        // 1080 that is 432 by 432.
        ViewUtils.setViewSize(iconView, (int) (0.4 * LayoutUtils.getShortSide())
                , (int) (0.4 * LayoutUtils.getShortSide()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cg;
    }

    /**
     * This listener is set unwrapped, so rootClickEnabled does not gate it. It and
     * setRootViewClickListener replace each other, since a view holds one click listener.
     */
    public void setOnRefreshListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setText(SpannableStringBuilder text) {
        titleView.setText(text);
    }

    public void setIcon(Drawable d) {
        if (iconView != null) {
            iconView.setImageDrawable(d);
        }
    }

    public void setRootViewClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(new RootClickListener(this, listener));
    }

    /**
     * 设置空白区域的所有点击事件的可用性
     *
     * @param isEnable 是否可用
     */
    public void setEnableRootClick(boolean isEnable) {
        rootClickEnabled = isEnable;
        // setOnClickListener makes a view clickable again, so setting a listener later undoes
        // setClickable(false). A RootClickListener still checks the flag on each click.
        contentView.setClickable(isEnable);
    }

    public void setGotoClickListener(View.OnClickListener listener) {
        if (gotoView == null) {
            return;
        }
        gotoView.setOnClickListener(new GotoClickListener(this, listener));
    }

    public void setGotoText(String text) {
        if (gotoView != null) {
            if (TextUtils.isEmpty(text)) {
                gotoView.setVisibility(GONE);
            } else {
                gotoView.setVisibility(VISIBLE);
            }
            // Root clicks are switched off whenever a goto view exists, even when the text is
            // empty and the view is hidden.
            setEnableRootClick(false);
            gotoView.setText(text);
        }
    }
}
