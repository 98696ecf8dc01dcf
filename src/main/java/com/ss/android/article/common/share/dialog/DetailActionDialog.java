/*
 * A share dialog that uses its own layout, sets an optional title once, and only allows item
 * clicks and dismissal while isActionEnabled() is true. When the theme changes, the parent applies
 * the night-mode change first, and then each registered ItemListener is refreshed.
 */
package com.ss.android.article.common.share.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.ss.android.article.share.dialog.ShareDialogCallback;
import com.ss.android.article.share.api.ShareItem;
import com.ss.android.autoprice.R;

import java.util.List;

public class DetailActionDialog extends ShareDialogCallback {
    private List<ItemListener> items;
    protected DetailActionDialog() {
        super(null, 0);
    }

    abstract class ItemListener{
        void refresh(){

        }
    }

    private enum DisplayItem{
        brightness, font
    }

    private int titleResId;
    @Override
    protected void initViews() {
        super.initViews();
        // A value of 0 or less means no title. It is reset to -1 after use, so later initViews
        // calls leave the title as it is.
        if (titleResId > 0) {
            titleView.setText(titleResId);
            titleResId = -1;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(600L);
        alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setInterpolator(new DecelerateInterpolator(2.0F));
        alphaAnimation.setDuration(400L);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.detail_action_dialog;
    }

    @Override
    public boolean onItemClick(ShareItem item, View view, ShareDialogCallback dialog) {
        // While actions are disabled, the click is reported as not handled (false) and never
        // reaches the parent.
        return !this.isActionEnabled() ? false : super.onItemClick(item, view, dialog);
    }

    @Override
    protected void dismissDialog() {
        // While actions are disabled, dismissal requests are ignored and the dialog stays open.
        if (this.isActionEnabled()) {
            super.dismissDialog();
        }

    }

    @Override
    protected void refreshTheme(boolean isNightMode) {
        super.refreshTheme(isNightMode);
        // A null or empty list skips the loop. Listeners refresh after super, so they see the new
        // theme.
        if (items != null && !items.isEmpty()) {
            for (ItemListener item : items) {
                item.refresh();
            }
        }

    }
}
