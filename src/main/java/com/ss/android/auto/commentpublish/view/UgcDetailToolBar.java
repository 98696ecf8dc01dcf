/*
 * Toolbar view inflated from a layout into itself: setToolBarStyle shows or hides its share,
 * comment, view-comment and next sections, and the setters fill comment and digg counts, the
 * write-comment hint and the selected states of the digg and next controls. The clickable parts
 * share one throttled listener built with this toolbar, and the caller's UgcToolBarClickCallback
 * is kept in a package-private field.
 */
package com.ss.android.auto.commentpublish.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.UiUtils;
import com.ss.android.utils.NumberFormatUtils;
import com.ss.android.utils.ThrottledClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UgcDetailToolBar extends LinearLayout {

    private ImageView smilingFaceIv;
    private LinearLayout shareLayout;
    private LinearLayout commentLayout;
    private LinearLayout viewCommentLayout;
    private LinearLayout nextLayout;

    private ImageView diggIv;
    private TextView nextTv;
    private ImageView nextIv;

    private TextView diggCountTv;

    private TextView writeCommentTv;
    private TextView commentCountTv;

    /**
     * Package-private, so classes in this package, such as the click listener built from this
     * toolbar, can reach it; it stays null until setOnUgcToolBarClickCallback is called.
     */
    UgcToolBarClickCallback clickCallback;

    public UgcDetailToolBar(Context context) {
        // Goes through the two-argument constructor with null attributes, so both inflate and wire
        // the same views.
        this(context, null);
    }

    public UgcDetailToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated with this toolbar as parent, so each findViewById below must find
        // its id in that layout or the following setOnClickListener call throws.
        inflate(getContext(), R.layout.rb, this);
        writeCommentTv = findViewById(R.id.arf);
        // clickListener is declared further down, but instance initializers run after super
        // returns and before this body, so it is already set here.
        writeCommentTv.setOnClickListener(clickListener);
        smilingFaceIv = findViewById(R.id.arg);
        smilingFaceIv.setOnClickListener(clickListener);

        shareLayout = findViewById(R.id.af8);
        shareLayout.setOnClickListener(clickListener);
        commentCountTv = findViewById(R.id.abm);
        commentLayout = findViewById(R.id.arh);
        commentLayout.setOnClickListener(clickListener);
        // The digg icon, digg count, comment count and next icon and text get no listener here;
        // they change only through the setters below.
        diggIv = findViewById(R.id.abj);
        diggCountTv = findViewById(R.id.abk);
        viewCommentLayout = findViewById(R.id.ari);
        viewCommentLayout.setOnClickListener(clickListener);
        nextLayout = findViewById(R.id.arj);
        nextLayout.setOnClickListener(clickListener);

        nextIv = findViewById(R.id.ark);
        nextTv = findViewById(R.id.arl);
    }

    public void setOnUgcToolBarClickCallback(UgcToolBarClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Shared by the write-comment text, the emoji icon and the share, comment, view-comment and
     * next sections.
     */
    private ThrottledClickListener clickListener = new ToolBarClickListener(this);

    /**
     * Shows or hides the share, comment, view-comment and next sections for the given style (0 to 4).
     */
    public void setToolBarStyle(@ToolBarStyle int style) {
        // Sections in order share, comment, view comment, next: 0 shows the first three, 1 shows
        // share, comment and next, 2 shows share and comment, 3 shows comment and view comment, 4
        // hides all four, and any other value leaves them as they are. Each visibility is set only
        // when it differs, and the other controls are never touched.
        switch (style) {
            case 0:
                if (shareLayout.getVisibility() != View.VISIBLE) {
                    shareLayout.setVisibility(View.VISIBLE);
                }
                if (commentLayout.getVisibility() != View.VISIBLE) {
                    commentLayout.setVisibility(View.VISIBLE);
                }
                if (viewCommentLayout.getVisibility() != View.VISIBLE) {
                    viewCommentLayout.setVisibility(View.VISIBLE);
                }
                if (nextLayout.getVisibility() != View.GONE) {
                    nextLayout.setVisibility(View.GONE);
                }
                break;
            case 1:

                if (shareLayout.getVisibility() != View.VISIBLE) {
                    shareLayout.setVisibility(View.VISIBLE);
                }
                if (commentLayout.getVisibility() != View.VISIBLE) {
                    commentLayout.setVisibility(View.VISIBLE);
                }
                if (viewCommentLayout.getVisibility() != View.GONE) {
                    viewCommentLayout.setVisibility(View.GONE);
                }
                if (nextLayout.getVisibility() != View.VISIBLE) {
                    nextLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (shareLayout.getVisibility() != View.VISIBLE) {
                    shareLayout.setVisibility(View.VISIBLE);
                }
                if (commentLayout.getVisibility() != View.VISIBLE) {
                    commentLayout.setVisibility(View.VISIBLE);
                }
                if (viewCommentLayout.getVisibility() != View.GONE) {
                    viewCommentLayout.setVisibility(View.GONE);
                }
                if (nextLayout.getVisibility() != View.GONE) {
                    nextLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (shareLayout.getVisibility() != View.GONE) {
                    shareLayout.setVisibility(View.GONE);
                }
                if (commentLayout.getVisibility() != View.VISIBLE) {
                    commentLayout.setVisibility(View.VISIBLE);
                }
                if (viewCommentLayout.getVisibility() != View.VISIBLE) {
                    viewCommentLayout.setVisibility(View.VISIBLE);
                }
                if (nextLayout.getVisibility() != View.GONE) {
                    nextLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (shareLayout.getVisibility() != View.GONE) {
                    shareLayout.setVisibility(View.GONE);
                }
                if (commentLayout.getVisibility() != View.GONE) {
                    commentLayout.setVisibility(View.GONE);
                }
                if (viewCommentLayout.getVisibility() != View.GONE) {
                    viewCommentLayout.setVisibility(View.GONE);
                }
                if (nextLayout.getVisibility() != View.GONE) {
                    nextLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    public final void setCommentCount(int count) {
        String text;
        // Zero shows a fixed label instead of a number; any other value, negative included, goes
        // through NumberFormatUtils.formatCount.
        if (count == 0) {
            text = "评论";
        } else {
            text = NumberFormatUtils.formatCount(count);
        }
        commentCountTv.setText(text);
    }

    public void setWriteCommentEnabled(boolean enabled) {
        writeCommentTv.setEnabled(enabled);
    }

    public final void updateDigg(boolean isDigg, int count) {

        // setDiggStatus marks both the icon and the count selected, the icon is forced visible,
        // and the count text then follows the same zero rule as setCommentCount.
        setDiggStatus(isDigg);
        UiUtils.setVisibilityIfChanged(diggIv, VISIBLE);
        diggIv.setSelected(isDigg);
        setDiggCount(count);
    }

    public final void setDiggCount(int diggCount) {
        String text;
        if (diggCount == 0) {
            text = "点赞";
        } else {
            text = NumberFormatUtils.formatCount(diggCount);
        }
        diggCountTv.setText(text);
    }

    public void setDiggStatus(boolean digged) {
        diggIv.setSelected(digged);
        diggCountTv.setSelected(digged);
    }

    public void setNextStatus(boolean hasNext) {
        // Only the selected state changes; the next section's visibility is governed by
        // setToolBarStyle.
        nextIv.setSelected(hasNext);
        nextTv.setSelected(hasNext);
    }

    public void setCommentTip(String tip) {
        // A null or empty tip keeps the current text, so the hint cannot be cleared through this
        // method.
        if (!TextUtils.isEmpty(tip)) {
            if (writeCommentTv != null) {
                writeCommentTv.setText(tip);
            }
        }
    }


    public void setSmilingFaceVisible(boolean isShow) {
        // The banEmojiComment setting overrides the argument: while it is on, the icon is hidden
        // even when isShow is true.
        boolean iBanEmoji = AppSettings2.getInstance(getContext()).banEmojiComment.value;
        if (iBanEmoji) {//禁用表情
            UiUtils.setVisibilityIfChanged(smilingFaceIv, GONE);
        } else {
            UiUtils.setVisibilityIfChanged(smilingFaceIv, isShow ? VISIBLE : GONE);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolBarStyle {
    }

    public interface UgcToolBarClickCallback {
        void onViewCommentBtnClicked();

        void onWriteCommentLayClicked();

        void onSmilingFaceIvClicked();

        void onShareBtnClicked();

        void onDiggBtnClicked();

        void onNextBtnClicked();
    }

    /**
     * Every method is empty, so subclasses override only the events they need and the rest are
     * ignored.
     */
    public static class EmptyToolBarClickCallback implements UgcToolBarClickCallback {

        @Override
        public void onViewCommentBtnClicked() {

        }

        @Override
        public void onWriteCommentLayClicked() {

        }

        @Override
        public void onSmilingFaceIvClicked() {

        }

        @Override
        public void onShareBtnClicked() {

        }

        @Override
        public void onDiggBtnClicked() {

        }

        @Override
        public void onNextBtnClicked() {

        }
    }
}
