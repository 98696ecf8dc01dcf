package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.BaseActionDialog;
import com.ss.android.article.share.callback.ShareDialogCallback;
import com.ss.android.article.share.api.ShareItem;

import java.util.EnumSet;
import java.util.List;

/**
 * Detail-page action dialog that sets its title late if the view is not built yet and ignores
 * share and confirm while actions are disabled.
 */
public class DetailActionDialog extends BaseActionDialog {
    
    private static enum DisplayItem {
        brightness, font
    }
    
    abstract class DetailAction {
        void apply() {
            
        }
    }
    
    private final DetailActionListener listener;
    private final AppData appData;
    private List<DetailAction> actions;
    private int pendingTitleRes;

    public DetailActionDialog(Activity activity, DetailActionListener listener,
            int sourceType, String extra, DisplayMode mode, EnumSet<CtrlFlag> ctrlFlags) {
        super(activity, listener, sourceType, extra, mode, ctrlFlags);
        this.listener = listener;
        appData = AppData.getInstance();
        applyTheme(AppData.isNightMode());
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        
        // A title set before the views existed is applied here once, then cleared to -1 so the
        // check fails on later calls.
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
    protected int getLayoutId() {
        return R.layout.detail_action_dialog;
    }
    
    /**
     * Values of zero or below are ignored; the title is set now if the view exists, otherwise it
     * waits for setupViews.
     */
    public void setTitleRes(int res) {
        if (res > 0 ) {
            if (titleView != null) {
                titleView.setText(res);
            } else {
                // 视图尚未创建，留到 setupViews 时设置
                pendingTitleRes = res;
            }
        }
    }
    
    @Override
    public boolean onShareClick(final ShareItem item, final View v, final ShareDialogCallback callback) {
        // While actions are disabled the click returns false and nothing reaches the base class.
        if (!isActionEnabled()) {
            return false;
        }
        return super.onShareClick(item, v, callback);
    }

    @Override
    protected void onConfirm() {
        if (isActionEnabled()) {
            super.onConfirm();
        }
    }
    
    @Override
    protected void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // Each listed action runs apply() after every visibility change, in list order; null or
        // empty lists do nothing.
        if (actions != null && !actions.isEmpty()) {
            for (DetailAction action : actions) {
                action.apply();
            }
        }
    }
}
