/*
 * A variant of the write dialog that also colours its views. onCreate looks up the extra views,
 * and the cancel and submit buttons are kept as TextViews when they are TextViews. On every show,
 * focusInput runs the base focusing, then sets nightMode to false and calls refreshTheme.
 * refreshTheme applies button, title, body, divider, input and hint colours for the current mode.
 * It also keeps the tip view visible by overriding shouldHideTip.
 */
package com.ss.android.comment.dialog;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.ss.android.autoprice.R;

public class ThemedCommentDialog extends CommentWriteDialog {
    
    /**
     * Theme setting: night mode
     */
    protected boolean nightMode = false;
    
    protected View dividerView;
    protected View bodyView;
    protected TextView cancelText;
    protected TextView submitText;
    protected TextView hintText;
    protected TextView extraText;

    public ThemedCommentDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Decorate the views as TextViews, if needed
        if (cancelButton instanceof TextView) {
            // Only TextView buttons get themed text colours; the other kinds leave this null and
            // refreshTheme skips them.
            cancelText = (TextView) cancelButton;
        }
        if (submitButton instanceof TextView) {
            submitText = (TextView) submitButton;
        }
        bodyView = findViewById(R.id.ip);
        dividerView = findViewById(R.id.nk);
        hintText = (TextView) findViewById(R.id.b2e);
        extraText = (TextView) findViewById(R.id.b5i);
    }

    @Override
    protected final void focusInput() {
        super.focusInput();
        // Reset to false on every show, so refreshTheme always takes the day-mode branches here.
        nightMode = false;
        Logger.i("ThemedCommentDialog", "tryRefreshTheme");
        Logger.i("ThemedCommentDialog mNightMode", String.valueOf(nightMode));
        refreshTheme();
    }

    /**
     * Reads colours from the dialog's resources for the current mode. Optional views are
     * null-checked, but bodyView, dividerView, editText and counterView must exist in the layout.
     */
    protected void refreshTheme() {
        Resources r = getContext().getResources();
        ColorStateList btnText;
        int headerText;
        if (nightMode) {
            // Both modes use the same button colour list; only the title colour differs between
            // them.
            btnText = r.getColorStateList(R.color.vm);
            headerText = R.color.td;
        } else {
            btnText = r.getColorStateList(R.color.vm);
            headerText = R.color.tc;
        }
        
        if (cancelText != null) {
            UIUtils.setViewBackgroundWithPadding(cancelText, R.drawable.hf);
            cancelText.setTextColor(btnText);
        }
        if (submitText != null) {
            UIUtils.setViewBackgroundWithPadding(submitText, R.drawable.hf);
            submitText.setTextColor(btnText);
        }
        
        if (titleView != null) {
            titleView.setTextColor(r.getColor(headerText));
        }
        if(contentView!=null){
            contentView.setBackgroundResource(R.drawable.gn);
        }
        
        int hintColor;
        if (nightMode) {
            hintColor = r.getColor(R.color.e3);
            bodyView.setBackgroundColor(r.getColor(R.color.e1));
            UIUtils.setViewBackgroundWithPadding(dividerView, R.drawable.x4);
            editText.setTextColor(r.getColor(R.color.e9));
            editText.setHintTextColor(r.getColor(R.color.e8));
            if (extraText != null) {
                extraText.setTextColor(r.getColor(R.color.e5));
            }
        } else {
            hintColor = r.getColor(R.color.e2);
            bodyView.setBackgroundColor(r.getColor(R.color.e0));
            UIUtils.setViewBackgroundWithPadding(dividerView, R.drawable.x4);
            editText.setTextColor(r.getColor(R.color.e6));
            editText.setHintTextColor(r.getColor(R.color.e7));
            if (extraText != null) {
                extraText.setTextColor(r.getColor(R.color.e4));
            }
        }
        if (hintText != null) {
            hintText.setTextColor(hintColor);
        }
        counterView.setTextColor(hintColor);
    }

    @Override
    protected final boolean shouldHideTip() {
        return false;
    }
}
