/*
 * Declares what a login presenter can ask its view to do: update the mobile number, launch an
 * activity for a result, plus the inherited loading-dialog calls.
 */
package com.ss.android.account.v2.view;

import android.content.Intent;

import com.ss.android.account.mvp.MvpLoadingView;

public interface AccountLoginView extends MvpLoadingView {
    void updateMobileNum(String mobile);

    void startActivityForResult(Intent intent, int requestCode);
}
