/*
 * Fragment that shows a profile form with an avatar image and a mobile number input, and hands
 * clicks to the ProfileEditPresenter built in createPresenter. The overridden show and dismiss
 * methods implement AccountShareView and drive the input, the image and three dialogs. EventBus
 * registration follows visibility, so onBackEvent fires only while the fragment is shown. A
 * WeakHandler polls for the soft keyboard and then focuses the mobile input. The views set in
 * initView and the handler set in initData must exist before the listeners or handleMsg use them.
 */
package com.ss.android.account.v2.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.account.model2.AccountActionNone;
import com.ss.android.account.customview.dialog.CustomAlertDialog;
import com.ss.android.account.v2.login.ProfileEditPresenter;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.FrescoUtils;
import com.ss.android.image.Image;
import com.ss.android.messagebus.EventBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.utils.SoftInputUtils;

import java.io.File;

public final class MobileLoginPageFragment extends com.bytedance.frameworks.app.fragment.MvpFragment implements WeakHandler.WeakHandlerCallback, AccountShareView {

    EditText authCodeInput;
    private AsyncImageView coverImage;
    private CustomAlertDialog captchaDialog;
    private Dialog loadingDialog;
    EditText mobileInput;
    WeakHandler handler;
    /**
     * Number of 50 ms re-polls done by handleMsg; polling stops once it exceeds 5.
     */
    private int retryCount;
    private AlertDialogHelper photoDialog;
    private Button submitButton;
    /**
     * Focus gate read by focusMobileInput: focus is requested only while this is 0. It is
     * package-private like the inputs and the handler.
     */
    int suppressFocus;
    private View contentView;
    private String source;
    private TextView getCodeView;
    /**
     * Touch listener for the mobile input, created once in the constructor and attached in
     * initListeners.
     */
    private android.view.View.OnTouchListener mobileTouchListener;

    public MobileLoginPageFragment() {
        mobileTouchListener = new FocusTouchListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mobile_login_page, container, false);
    }

    @Override
    protected final void initView(View view) {
        // Root content view of the activity window, later passed to
        // SoftInputUtils.isKeyboardShown; the fragment must already be attached to an activity
        // here.
        contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        authCodeInput = (EditText) view.findViewById(R.id.ic);
        coverImage = (AsyncImageView) view.findViewById(R.id.ia);
        mobileInput = (EditText) view.findViewById(R.id.ib);
        submitButton = (Button) view.findViewById(R.id.i7);
        getCodeView = (TextView) view.findViewById(R.id.id);
    }

    @Override
    protected final void initData() {
        handler = new WeakHandler(this);
        // Needs an arguments Bundle; a missing extra_source key just leaves source null.
        source = getArguments().getString("extra_source");
    }

    @Override
    protected final void initListeners() {
        mobileInput.setOnTouchListener(mobileTouchListener);
        coverImage.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ((ProfileEditPresenter) presenter()).refreshAvatar();
            }
        });
        submitButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ((ProfileEditPresenter) presenter()).saveProfile(mobileInput.getText().toString().trim(), false);
                SoftInputUtils.hideSoftInput(getActivity());
            }
        });
        getCodeView.setOnClickListener(new ConfirmClickListener(this));
        authCodeInput.setOnTouchListener(new NoopTouchListener(this));
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Registers on EventBus through the same path used when the fragment is shown again, so
        // onBackEvent can receive events from the start.
        onHiddenChanged(false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters and closes any open dialogs so they do not outlive the fragment's view.
        EventBus.unregister(this);
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
    }

    @Override
    public final void onHiddenChanged(boolean flag) {
        super.onHiddenChanged(flag);
        // Hidden fragments stop receiving bus events; shown ones register again.
        if (flag) {
            EventBus.unregister(this);
        } else {
            EventBus.register(this);
        }
    }

    @Override
    public final void showMessage(String s) {
        // Fills the field only when it is empty, so text the user typed is kept; e.g. s = "abc"
        // sets the text and puts the cursor at 3.
        if (TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
            mobileInput.setText(s);
            mobileInput.setSelection(s.length());
        }
    }

    @Override
    public final void showImage(Image image) {
        // Both image kinds load at an 80 dp square; at density 2.0 that is 160 px per side.
        int i = (int)ViewUtils.dip2Px(getContext(), 80F);
        if (image.isLocal()) {
            // Fresco is set up before a local load.
            FrescoUtils.init(getContext());
            FrescoUtils.loadLocalImage(coverImage, image.local_uri, i, i);
        } else {
            FrescoUtils.loadImage(coverImage, image.uri, i, i);
        }
    }

    @Override
    public final void showError(String s) {
        Activity activity = getActivity();
        // Skips the toast when the fragment is detached.
        if (activity != null) {
            ToastUtils.showToastWithIcon(activity, s, activity.getResources().getDrawable(R.drawable.yl));
        }
    }

    @Override
    public final void showFile(File file) {
        // The dialog is built once and reused, so its item listener keeps the file from the first
        // call.
        if (photoDialog == null) {
            String as[] = getResources().getStringArray(R.array.a);
            AlertDialogHelper.CommonDialogBuilder commondialogbuilder = new AlertDialogHelper.CommonDialogBuilder(getActivity());
            commondialogbuilder.setItems(as, new ImageSourceDialogListener(this, file));
            photoDialog = commondialogbuilder.create();
        }
        photoDialog.show();
    }

    @Override
    public final void showMessageWithFlag(String s, boolean flag) {
        // Each call builds a new dialog and overwrites captchaDialog, so onDestroyView dismisses
        // only the latest one; the negative button's listener gets the flag.
        captchaDialog = (new CustomAlertDialog.Builder(getActivity())).setMessage(s).setNegativeButton(getString(R.string.c3), new ConfirmDialogListener(this, flag)).setPositiveButton(getString(R.string.b7), new DismissDialogListener(this)).build();
        captchaDialog.show();
    }

    @Override
    public final void showLoadingDialog() {
        // Created once with its dismiss listener attached, then reused.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setOnDismissListener(new DialogDismissListener(this));
        }
        loadingDialog.show();
    }

    @Override
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscriber
    public final void onBackEvent(AccountActionNone accountactionnone) {
        ((ProfileEditPresenter) presenter()).showNamePrompt();
    }

    @Override
    public final void handleMsg(Message message) {
        Activity activity = getActivity();
        // Messages can arrive after the activity is gone; they are dropped then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Poll until the soft keyboard is shown, giving up after a few retries.
        if (message.what == 1000) {
            if (SoftInputUtils.isKeyboardShown(contentView)) {
                focusMobileInput();
                // Clears any other queued 1000 messages so polling stops here.
                handler.removeMessages(1000);
            } else if (retryCount > 5) {
                focusMobileInput();
                handler.removeMessages(1000);
            } else {
                retryCount = retryCount + 1;
                handler.sendEmptyMessageDelayed(1000, 50L);
                return;
            }
        }
    }

    void focusMobileInput() {
        // Makes the input focusable by touch even when the focus request itself is suppressed.
        mobileInput.setFocusableInTouchMode(true);
        if (suppressFocus == 0) {
            mobileInput.requestFocus();
        }
    }

    @Override
    @NonNull
    protected final com.bytedance.frameworks.base.mvp.MvpPresenter createPresenter(Context context) {
        // Every presenter() call in this class is cast to ProfileEditPresenter, which holds
        // because this is the presenter created.
        return new ProfileEditPresenter(context);
    }
}
