/*
 * Eager singleton that forwards both factory calls to a delegate set at runtime. Until setDelegate
 * is called it returns null and 0, so callers must allow for both.
 */
package com.ss.android.update;

import android.content.Context;

import com.ss.android.common.dialog.AlertDialogHelper;

public final class UpdateDialogManager implements UpdateDialogFactory {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static UpdateDialogManager instance = new UpdateDialogManager();

    /**
     * Replaced by each setDelegate call; passing null switches the manager back to its empty
     * results.
     */
    private UpdateDialogFactory delegate;

    public static UpdateDialogManager getInstance() {
        return instance;
    }

    public final void setDelegate(UpdateDialogFactory dialogFactory) {
        this.delegate = dialogFactory;
    }

    @Override
    public final AlertDialogHelper.CommonDialogBuilder createDialogBuilder(Context context) {
        if (delegate != null) {
            return delegate.createDialogBuilder(context);
        }
        // No delegate yet, so callers get no builder.
        return null;
    }

    @Override
    public final int getErrorTipResId(Context context, Throwable error) {
        if (delegate != null) {
            return delegate.getErrorTipResId(context, error);
        }
        // 0 is not a valid resource id and means no message is available.
        return 0;
    }
}
