/*
 * View contract that adds showing a loading dialog and an error message to visibility callbacks.
 */
package com.ss.android.account.mvp;

import com.bytedance.frameworks.base.mvp.VisibilityCallback;

public interface MvpLoadingView extends VisibilityCallback {
    void showLoadingDialog();
    void dismissLoadingDialog();

    void showError(String message);
}
