/*
 * Serves as the share-dialog callback for the article detail page, with its own dialog layout. A
 * title resource can be set before or after the dialog's views exist: pendingTitleRes carries it
 * from setTitleRes to initViews when titleView is still null. Item clicks and dismissal go through
 * only while isActionEnabled() is true. After each theme refresh, every DetailAction in the
 * actions list is applied in order.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.BaseActionDialog.CtrlFlag;
import com.ss.android.article.base.ui.BaseActionDialog.DisplayMode;
import com.ss.android.article.share.api.ShareItem;
import com.ss.android.article.share.api.ShareItemClickListener;
import com.ss.android.article.share.dialog.ShareDialogCallback;

import java.util.EnumSet;
import java.util.List;

public class DetailActionDialog extends ShareDialogCallback {
    
    private static enum DisplayItem {
        brightness, font
    }
    
    /**
     * Inner, non-static hook type whose apply() does nothing by default; refreshTheme calls it on
     * each listed instance, so subclasses put their theme-dependent work there.
     */
    abstract class DetailAction {
        void apply() {
            
        }
    }
    
    private final ShareItemClickListener listener;
    private final AppData appData;
    private List<DetailAction> actions;
    /**
     * Starts at 0. setTitleRes fills it when titleView is still null, and initViews consumes it
     * once.
     */
    private int pendingTitleRes;

    public DetailActionDialog(Activity activity, ShareItemClickListener listener,
            int sourceType, String extra, DisplayMode mode, EnumSet<CtrlFlag> ctrlFlags) {
        super(activity, 0);
        super.listener = listener;
        this.listener = listener;
        appData = AppData.getInstance();
        // The views do not exist yet: the theme is applied when onCreate has built them.
        needsRefresh = true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        
        // Only a positive id is pending. Resetting to -1 keeps a later initViews from setting the
        // same title again.
        if (pendingTitleRes > 0) {
            titleView.setText(pendingTitleRes);
            pendingTitleRes = -1;
        }
        
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(600L);
        
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setInterpolator(new DecelerateInterpolator(2.0f));
        alphaAnimation2.setDuration(400L);
        
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.detail_action_dialog;
    }
    
    /**
     * Values of zero or below are ignored; the title is set now if the view exists, otherwise it
     * waits for initViews.
     */
    public void setTitleRes(int res) {
        if (res > 0 ) {
            if (titleView != null) {
                titleView.setText(res);
            } else {
                // 视图尚未创建，留到 initViews 时设置
                pendingTitleRes = res;
            }
        }
    }
    
    @Override
    public boolean onItemClick(final ShareItem item, final View v, final ShareDialogCallback callback) {
        // While actions are disabled the click is reported as not handled and never reaches the
        // superclass.
        if (!isActionEnabled()) {
            return false;
        }
        return super.onItemClick(item, v, callback);
    }

    @Override
    protected void dismissDialog() {
        // While actions are disabled a dismiss request is ignored and the dialog stays open.
        if (isActionEnabled()) {
            super.dismissDialog();
        }
    }
    
    @Override
    protected void refreshTheme(boolean isNightMode) {
        super.refreshTheme(isNightMode);
        // Each listed action runs apply() after every theme refresh, in list order; null or
        // empty lists do nothing.
        if (actions != null && !actions.isEmpty()) {
            for (DetailAction action : actions) {
                action.apply();
            }
        }
    }
}
