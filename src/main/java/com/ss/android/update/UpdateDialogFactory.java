/*
 * Contract for the update flow's dialogs: it supplies a dialog builder and maps a failure to the
 * resource id of an error message.
 */
package com.ss.android.update;

import android.content.Context;

import com.ss.android.common.dialog.AlertDialogHelper;

public interface UpdateDialogFactory {
    /**
     * 创建通用对话框
     */
    AlertDialogHelper.CommonDialogBuilder createDialogBuilder(Context context);

    /**
     * 获取错误提示资源id
     */
    int getErrorTipResId(Context context, Throwable error);
}
