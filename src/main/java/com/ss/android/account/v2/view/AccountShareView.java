/*
 * Declares the calls a share presenter makes on its view: show an image, file or message, launch
 * an activity for a result, plus the inherited loading-dialog calls.
 */
package com.ss.android.account.v2.view;

import android.content.Intent;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.account.mvp.MvpLoadingView;
import com.ss.android.image.Image;

import java.io.File;

public interface AccountShareView extends MvpView, MvpLoadingView {

    void showImage(Image image);

    void showFile(File file);

    void showMessage(String s);

    void showMessageWithFlag(String s, boolean flag);

    void startActivityForResult(Intent intent, int requestCode);
}
