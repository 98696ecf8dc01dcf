/*
 * Presenter lifecycle contract driven by its host: attaching and detaching a view, initializing
 * from arguments and saved state, destruction, and activity results.
 */
package com.ss.android.account.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.bytedance.frameworks.base.mvp.VisibilityCallback;

public interface MvpPresenter<V extends VisibilityCallback> {


    void initialize(Bundle bundle, Bundle savedInstanceState);
    void attachView(V v);
    void detachView();
    void onDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
