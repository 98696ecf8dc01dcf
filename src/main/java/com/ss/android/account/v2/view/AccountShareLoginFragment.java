/*
 * Shows a confirmation screen for logging in with an account session shared from elsewhere, with a
 * row of third-party login icons beneath it. initViews reads the platform list as a JSON string
 * array from the account service delegate, builds the icons through ShareUtils, and fills the name
 * and avatar when ShareUtils reports a logged-in user. The confirm button and the arrow use
 * separate listener classes that reach back into the package-visible fields here, such as
 * mAccountShareModel, mFirstImg and mAnimatorSet. ShareLoginPresenter drives the loading and error
 * calls, and dismissing the loading dialog cancels the login.
 */
package com.ss.android.account.v2.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.ss.android.account.helper.ShareUtils;
import com.ss.android.account.mvp.AbsMvpFragment;
import com.ss.android.account.share.model.AccountShareModel;
import com.ss.android.account.v2.AccountService;
import com.ss.android.account.v2.login.ShareLoginPresenter;
import com.ss.android.autoprice.R;
import com.ss.android.image.FrescoUtils;
import com.ss.android.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountShareLoginFragment extends AbsMvpFragment<ShareLoginPresenter> implements WeakHandler.WeakHandlerCallback, AccountLoginView {

    private Button mConfirmBtn;
    private TextView mTvName;
    private SimpleDraweeView mImgAvatar;
    /**
     * Icons already in the row; addShareIcons fills this list, and the arrow listeners pass it to
     * the reveal animation.
     */
    List<ImageView> mShownThirdPartyIcons = new ArrayList();
    /**
     * Icons made visible by ArrowClickListener when the arrow is clicked; addShareIcons receives
     * only the shown list.
     */
    List<ImageView> mHiddenThirdPartyIcons = new ArrayList();
    /**
     * Set by ArrowLayoutListener when the reveal starts; onDestroyView cancels it if it is still
     * running.
     */
    AnimatorSet mAnimatorSet;
    ImageView mArrowImg;
    View mFirstImg;
    private RelativeLayout mThirdPartyLoginLayout;
    private ProgressDialog mLoadingDialog;
    /**
     * Stays null when no user is logged in, and ShareConfirmClickListener then shows a toast
     * instead of logging in.
     */
    AccountShareModel mAccountShareModel;
    private View mActivityRootView;
    /**
     * Created in initData; handleMsg reposts message 1000 through it.
     */
    private WeakHandler mHandler;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.a6;
    }

    @Override
    protected void bindView(View view) {
        mConfirmBtn = (Button) view.findViewById(R.id.i7);
        // Root content view of the host activity; handleMsg uses it to check whether the soft
        // keyboard is showing.
        mActivityRootView = getActivity().getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // The button label comes from the account delegate's account type name, not from the
        // layout.
        mConfirmBtn.setText(ProviderRegistry.getInstance(AccountService.class).getDelegate().getAccountTypeName());
    }

    @Override
    protected void initData() {
        mHandler = new WeakHandler(this);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mThirdPartyLoginLayout = (RelativeLayout) view.findViewById(R.id.i_);
        mTvName = (TextView) view.findViewById(R.id.ie);
        mImgAvatar = (SimpleDraweeView) view.findViewById(R.id.ia);

        String sharePlatformsJson = ProviderRegistry.getInstance(AccountService.class)
                .getDelegate().getSharePlatforms();
        // Defaults to an empty array, so an empty or null JSON string produces no icons and Gson
        // is never called.
        String[] sharePlatforms = new String[0];
        if (!TextUtils.isEmpty(sharePlatformsJson)) {
            sharePlatforms = new Gson().fromJson(sharePlatformsJson, String[].class);
        }

        mFirstImg = ShareUtils.addShareIcons(getActivity(), mThirdPartyLoginLayout,
                mShownThirdPartyIcons, getPresenter(), sharePlatforms);
        // The arrow is looked up inside the icon layout and may be missing, so initActions
        // attaches its listener only after a null check.
        mArrowImg = (ImageView) mThirdPartyLoginLayout.findViewById(R.id.y);

        AccountShareModel shareModel = ShareUtils.getShareModel();
        // Name and avatar are filled only for a logged-in user; otherwise they keep their layout
        // defaults.
        if (ShareUtils.isUserLoggedIn()) {
            mAccountShareModel = ShareUtils.copyShareModel(shareModel);
            FrescoUtils.loadImage(mImgAvatar, mAccountShareModel.getUserAvatar());
            mTvName.setText(mAccountShareModel.getUserName());
        }
    }

    @Override
    protected void initActions(View view) {
        mConfirmBtn.setOnClickListener(new ShareConfirmClickListener(this));

        if (mArrowImg != null) {
            mArrowImg.setOnClickListener(new ArrowClickListener(this));
        }
    }

    /**
     * Left empty; this screen does not react to mobile-number updates.
     */
    @Override
    public void updateMobileNum(String mobile) {
    }

    @Override
    public void handleMsg(Message msg) {
        Activity activity = getActivity();
        // Stops the loop once the activity is gone or finishing, so no further messages are
        // posted.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any message other than 1000 is ignored.
        if (msg.what != 1000) {
            return;
        }
        // Keep polling until the soft keyboard is shown
        if (SoftInputUtils.isKeyboardShown(mActivityRootView)) {
            // Clearing queued copies ends the loop, so no check runs after the keyboard is found.
            mHandler.removeMessages(1000);
        } else {
            // Rechecks every 50 ms; a keyboard that appears 120 ms after the first check is
            // detected at the 150 ms check.
            mHandler.sendEmptyMessageDelayed(1000, 50L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a reveal animation that is still in progress when the view is torn down.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    @NonNull
    @Override
    protected ShareLoginPresenter createPresenter(Context context) {
        return new ShareLoginPresenter(context);
    }

    /**
     * Package-visible so the click listeners can forward analytics tags to the presenter.
     */
    final void onEvent(String tag) {
        this.getPresenter().onEvent(tag);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created once and then reused; its dismiss listener cancels the pending
        // login, so any dismissal, including one by the user, aborts it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this.getActivity());
            mLoadingDialog.setOnDismissListener(new LoadingDismissListener(this));
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        // Shows the error text as a toast with an icon drawable.
        ViewUtils.showToast(this.getActivity(), R.drawable.yl, error);
    }
}
