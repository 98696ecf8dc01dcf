/*
 * Applies the activity's immersive status bar configuration on demand and releases it when the
 * activity is destroyed. applyStatusBar must run first. Until it succeeds in creating a manager,
 * resetStatusBar does nothing and getStatusBarManager returns null.
 */
package com.ss.android.baseframework.helper.statusbar;

import android.support.annotation.NonNull;

import com.ss.android.baseframework.activity.BaseActivity;
import com.ss.android.baseframework.helper.BaseHelper;
import com.ss.android.common.util.ImmersiveStatusBar;

public class StatusBarHelper extends BaseHelper {

    private ImmersiveStatusBar statusBarManager;

    public StatusBarHelper(@NonNull BaseActivity baseActivity) {
        super(baseActivity);
    }

    public final void applyStatusBar() {
        if (this.host != null) {
            try {
                // If construction throws, the field keeps its previous value. If applying the
                // color throws, the new manager is kept.
                this.statusBarManager = new ImmersiveStatusBar(this.host, host.getImmersedStatusBarConfig());
                this.statusBarManager.applyStatusBarColor();

            } catch (Exception e) {
                // status bar setup is best effort
            }

        }
    }


    @Override
    protected final void onDetach() {
        // Null when applyStatusBar was never called or its construction failed.
        if (this.statusBarManager != null) {
            this.statusBarManager.release();
        }
    }

    public final void resetStatusBar() {
        if (this.statusBarManager != null) {
            this.statusBarManager.applyContentPadding();
        }
    }

    public final ImmersiveStatusBar getStatusBarManager() {
        return this.statusBarManager;
    }

}
