/*
 * Shows and edits the signed-in user's avatar, name and description as the view side of an MVP
 * pair with AccountEditPresenter. Rows stay disabled until the presenter pushes values through the
 * update methods, and taps arrive through AccountEditClickListener, which opens input dialogs
 * whose confirm listeners write back to the presenter. For user type 0 edits are only staged and
 * the save button becomes enabled, and that enabled state is what marks unsaved changes for back
 * handling; types 1 and 2 submit each change at once. Avatar upload results come back as messages
 * on mHandler, handled in handleMsg.
 */
package com.ss.android.mine.account.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.baseapp.app.SSMvpFragment;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.ss.android.account.model.ImageModel;
import com.ss.android.account.internal.AvatarUploader;
import com.ss.android.article.base.app.AppData;
import com.ss.android.autoprice.R;
import com.ss.android.auto.router.SchemaRouter;
import com.ss.android.common.util.UrlUtils;
import com.ss.android.common.dialog.AlertDialogHelper;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.globalcard.GlobalCardModuleCallbacks;
import com.ss.android.image.FrescoUtils;
import com.ss.android.mine.account.presenter.AccountEditPresenter;
import com.ss.android.mine.ui.InputUserInfoDialog;
import com.ss.android.theme.ThemeHelper;
import com.ss.android.utils.ThrottledClickListener;

import java.net.URLEncoder;

public class AccountEditFragment extends SSMvpFragment<AccountEditPresenter> implements WeakHandler.WeakHandlerCallback, AvatarUploader.UploadListener, AccountEditView {
    /**
     * Weak handler calling back into handleMsg; it is built in the constructor so it exists before
     * bindViews hands it to the AvatarUploader.
     */
    final WeakHandler mHandler;
    /**
     * Created lazily by bindViews or getAccountHelper, whichever runs first.
     */
    private AvatarUploader mAccountHelper;

    private View mRootLayout;

    private TextView mBackBtn, mTitleView, mRightBtn;

    private View mUserAvatarLayout;
    private View mBackImgLayout;
    private TextView mUserAvatarTxtPrompt;
    private TextView mUserAvatarVerifyStatusTxt;
    private SimpleDraweeView mUserAvatarImg;
    private ProgressBar mUserAvatarProgress;
    private ImageView mBackImg;

    private View mUserNameLayout;
    private TextView mUserNameTxtPrompt;
    private TextView mUserNameVerifyStatusTxt;
    private TextView mUserNameTxt;
    /**
     * Package-visible so RenameConfirmListener can show it while a name change is being submitted.
     */
    ProgressBar mUserNameProgress;

    private View mUserDescLayout;
    private TextView mUserDescTxtPrompt;
    private TextView mUserDescVerifyStatusTxt;
    private TextView mUserDescTxt;
    /**
     * Package-visible so DescConfirmListener can toggle it around a description submit.
     */
    ProgressBar mUserDescProgressBar;

    private TextView mTvUnRegistered;

    private View mProfileVerifyTipsLayout;

    /**
     * Description and name dialogs, created on first use and reused between clicks; the confirm
     * listeners read their input text, and onDestroyView releases them.
     */
    InputUserInfoDialog mInputUserInfoDialog;
    InputUserInfoDialog mInputUserRenameDialog;

    /**
     * One shared listener for every clickable view; it tells them apart by view id.
     */
    private ThrottledClickListener onClickListener = new AccountEditClickListener(this);

    public AccountEditFragment() {
        mHandler = new WeakHandler(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindViews(View view) {
        // Guarded so a second view creation reuses the existing uploader.
        if (mAccountHelper == null) {
            mAccountHelper = new AvatarUploader(getActivity(), this, mHandler, this);
        }
        mRootLayout = view.findViewById(R.id.h_);
        mBackBtn = (TextView) view.findViewById(R.id.lb);
        mRightBtn = (TextView) view.findViewById(R.id.le);
        mTitleView = (TextView) view.findViewById(R.id.bt);
        mUserAvatarLayout = view.findViewById(R.id.hb);
        mUserAvatarTxtPrompt = (TextView) view.findViewById(R.id.hc);
        mUserAvatarVerifyStatusTxt = (TextView) view.findViewById(R.id.hd);
        mUserAvatarImg = (SimpleDraweeView) view.findViewById(R.id.he);
        mUserAvatarProgress = (ProgressBar) view.findViewById(R.id.hf);
        mBackImgLayout = view.findViewById(R.id.hg);
        mBackImg = (ImageView) view.findViewById(R.id.hh);

        mUserNameLayout = view.findViewById(R.id.hi);
        mUserNameTxtPrompt = (TextView) view.findViewById(R.id.hj);
        mUserNameVerifyStatusTxt = (TextView) view.findViewById(R.id.hk);
        mUserNameTxt = (TextView) view.findViewById(R.id.hl);
        mUserNameProgress = (ProgressBar) view.findViewById(R.id.hm);

        mUserDescLayout = view.findViewById(R.id.hn);
        mUserDescTxtPrompt = (TextView) view.findViewById(R.id.ho);
        mUserDescVerifyStatusTxt = (TextView) view.findViewById(R.id.hp);
        mUserDescTxt = (TextView) view.findViewById(R.id.hq);
        mUserDescProgressBar = (ProgressBar) view.findViewById(R.id.hr);
        mProfileVerifyTipsLayout = view.findViewById(R.id.ht);

        mTvUnRegistered = (TextView) view.findViewById(R.id.hs);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mTitleView.setText(R.string.bj);
        mRightBtn.setText(R.string.bl);
        // Rows cannot be tapped until the presenter fills them in with clickEnable set, and the
        // save button starts off because nothing has changed yet.
        mUserAvatarLayout.setEnabled(false);
        mUserNameLayout.setEnabled(false);
        mUserDescLayout.setEnabled(false);
        enableSaveBtn(false);

    }

    @Override
    protected void initActions(View view) {
        mBackBtn.setOnClickListener(onClickListener);
        mRightBtn.setOnClickListener(onClickListener);
        mUserAvatarLayout.setOnClickListener(onClickListener);
        mBackImgLayout.setOnClickListener(onClickListener);
        mUserNameLayout.setOnClickListener(onClickListener);
        mUserDescLayout.setOnClickListener(onClickListener);
        mRootLayout.setOnClickListener(onClickListener);
        mTvUnRegistered.setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialogs are destroyed and nulled so the next view builds fresh ones through
        // clickUserName and clickModifyDesc.
        if (this.mInputUserInfoDialog != null) {
            this.mInputUserInfoDialog.destroy();
            this.mInputUserInfoDialog = null;
        }
        if (this.mInputUserRenameDialog != null) {
            this.mInputUserRenameDialog.destroy();
            this.mInputUserRenameDialog = null;
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.a2;
    }

    @Override
    public void initUserType(int userType) {
        // Only user type 0 stages edits, so only that type shows the save button and the tips
        // layout; other types save each change directly.
        this.mRightBtn.setVisibility(userType == 0 ? View.VISIBLE : View.GONE);
        this.mProfileVerifyTipsLayout.setVisibility(userType == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateUserAvatar(boolean isEnterprise, Uri avatarUri, boolean clickEnable) {
        mUserAvatarVerifyStatusTxt.setVisibility(isEnterprise ? View.VISIBLE : View.GONE);
        // Local images are dropped from the caches so the new avatar is loaded again
        if (avatarUri != null && (avatarUri.getScheme() == null || !avatarUri.getScheme().startsWith("http"))) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(avatarUri);
            imagePipeline.evictFromDiskCache(avatarUri);
            imagePipeline.evictFromCache(avatarUri);
        }
        FrescoUtils.loadImage(this.mUserAvatarImg, avatarUri.toString(), this.mUserAvatarImg.getWidth(), this.mUserAvatarImg.getHeight());

        mUserAvatarLayout.setEnabled(clickEnable);
        // The image is shown and the spinner hidden, ending the state onUploadAvatar set.
        mUserAvatarImg.setVisibility(View.VISIBLE);
        mUserAvatarProgress.setVisibility(View.GONE);
    }


    @Override
    public void updateUserName(boolean isEnterprise, String userName, boolean clickEnable) {
        mUserNameVerifyStatusTxt.setVisibility(isEnterprise ? View.VISIBLE : View.GONE);
        mUserNameTxt.setText(userName);
        mUserNameLayout.setEnabled(clickEnable);
        int blackColor = getResources().getColor(R.color.rq);
        int verifyColor = getResources().getColor(R.color.si);
        // The enterprise flag both shows the status label and switches the name to a different
        // color.
        mUserNameTxt.setTextColor(isEnterprise ? verifyColor : blackColor);
        // INVISIBLE, unlike GONE on the other rows, keeps the spinner's space in the layout.
        mUserNameProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateUserDesc(boolean isEnterprise, String userDesc, boolean clickEnable) {
        mUserDescVerifyStatusTxt.setVisibility(isEnterprise ? View.VISIBLE : View.GONE);
        if (userDesc != null) {
            // Flattens to one line: "a\n b   c " loses the newline, is trimmed to "a b   c", then
            // runs of spaces collapse to give "a b c". A null description leaves the current text
            // in place.
            userDesc = userDesc.replaceAll("\n", "").trim().replaceAll(" +", " ");
            mUserDescTxt.setText(userDesc);
        }
        mUserDescLayout.setEnabled(clickEnable);
        int blackColor = getResources().getColor(R.color.rq);
        int verifyColor = getResources().getColor(R.color.si);
        mUserDescTxt.setTextColor(isEnterprise ? verifyColor : blackColor);
        mUserDescProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void enableSaveBtn(boolean enable) {
        // The enabled state doubles as the unsaved-changes flag that onBackPressed checks.
        this.mRightBtn.setEnabled(enable);
        final int blueColor = getResources().getColor(R.color.vm);
        final int grayColor = getResources().getColor(R.color.si);
        this.mRightBtn.setTextColor(enable ? blueColor : grayColor);
    }

    @NonNull
    @Override
    protected AccountEditPresenter createPresenter(Context context) {
        return new AccountEditPresenter(context);
    }

    @Override
    public void onUploadAvatar() {
        // Skipped once the view is no longer valid, since the views it touches may be gone.
        if (!isViewValid()) {
            return;
        }
        // Hides the avatar behind a spinner until handleMsg or updateUserAvatar restores it.
        mUserAvatarProgress.setVisibility(View.VISIBLE);
        mUserAvatarImg.setVisibility(View.GONE);
    }

    @Override
    public void handleMsg(Message msg) {
        if (!isViewValid()) {
            return;
        }
        switch (msg.what) {
            case 1023:
                // Code 1023 with an ImageModel stores its uri string on the presenter; type 0 then
                // shows the local image and enables save, types 1 and 2 submit right away. The
                // changed_avatar event is logged even when obj is not an ImageModel.
                if (msg.obj instanceof ImageModel) {
                    ImageModel avatarImageModel = (ImageModel) msg.obj;
                    getPresenter().setAvatarUrl(avatarImageModel.getUriStr());
                    int uploadCode = getPresenter().getUserType();
                    if (uploadCode == 0) {
                        mUserAvatarProgress.setVisibility(View.GONE);
                        mUserAvatarImg.setVisibility(View.VISIBLE);
                        updateUserAvatar(false, avatarImageModel.getLocalUri(), true);
                        enableSaveBtn(true);
                    } else if (uploadCode == 2 || uploadCode == 1) {
                        getPresenter().submitUserInfo();
                    }
                }
                getPresenter().onEvent("changed_avatar");
                break;
            case 1024:
                // Code 1024 restores the previous image and shows a toast with an icon.
                mUserAvatarProgress.setVisibility(View.GONE);
                mUserAvatarImg.setVisibility(View.VISIBLE);
                ViewUtils.displayToastWithIcon(getActivity(), R.drawable.yl, R.string.at);
                break;
            default:
                break;
        }
    }


    @Override
    public AvatarUploader getAccountHelper() {
        // Same lazy creation as bindViews, so a caller gets an uploader even before bindViews has
        // run.
        if (mAccountHelper == null) {
            mAccountHelper = new AvatarUploader(getActivity(), this, mHandler, this);
        }
        return mAccountHelper;
    }

    public void clickUserName() {
        if (getActivity() == null) {
            return;
        }
        // Logged when the dialog opens, whether or not the name is then changed.
        getPresenter().onEvent("account_setting_username");
        if (mInputUserRenameDialog == null) {
            mInputUserRenameDialog = new InputUserInfoDialog(getActivity(), 0, getPresenter().getUserType());
        }
        String userName = mUserNameTxt.getText().toString();
        // Limit is the larger of 10 and the current length, so a longer existing name still fits:
        // 14 characters gives 14, 6 gives 10.
        mInputUserRenameDialog.setMaxLength(userName.length() > 10 ? userName.length() : 10);
        mInputUserRenameDialog.setTitle(getResources().getString(R.string.a3z));
        mInputUserRenameDialog.setHintFormat(getString(R.string.bp));
        mInputUserRenameDialog.setInputText(userName);
        // A fresh confirm listener is set on each open; it reads the dialog's text when pressed.
        mInputUserRenameDialog.setConfirmListener(new RenameConfirmListener(this));
        mInputUserRenameDialog.show();
    }

    public void clickModifyDesc() {
        if (getActivity() == null || getPresenter().getSpipeData() == null) {
            return;
        }
        getPresenter().onEvent("account_setting_signature");
        // A description already staged on the presenter wins; when it is empty the stored account
        // value is used.
        String desc = TextUtils.isEmpty(getPresenter().getDescription()) ? getPresenter().getSpipeData().getUserDescription() : getPresenter().getDescription();
        desc = desc.replaceAll("\n", "").trim().replaceAll(" +", " ");
        if (this.mInputUserInfoDialog == null) {
            this.mInputUserInfoDialog = new InputUserInfoDialog(getActivity(), 1, getPresenter().getUserType());
        }
        // Same rule as names with a floor of 30: a 45-character description allows 45, a
        // 12-character one allows 30.
        this.mInputUserInfoDialog.setMaxLength(desc.length() > 30 ? desc.length() : 30);
        this.mInputUserInfoDialog.setTitle(getResources().getString(R.string.qb));
        this.mInputUserInfoDialog.setHintFormat(getString(R.string.ba));
        this.mInputUserInfoDialog.setInputText(desc);
        this.mInputUserInfoDialog.setConfirmListener(new DescConfirmListener(this));
        this.mInputUserInfoDialog.show();
    }

    final void clickUnregistered() {
        // Starts a timed event before the page opens.
        GlobalCardModuleCallbacks.getEventCallback().logEventTimed("cancellation_account", "", null);
        UrlBuilder urlBuilder = new UrlBuilder(UrlUtils.getFullUrl("/motor/inapp/pages/cancellation.html"));
        // Only the full page URL is encoded; the two flags are appended after encoding, so they
        // are not percent-encoded.
        StringBuilder url = new StringBuilder(URLEncoder.encode(urlBuilder.toString())).append("&hide_bar=1&bounce_disable=1");
        SchemaRouter.open(getContext(), url + "", null, null);
    }

    @Override
    public int[] getPadAdaptIds() {
        // View ids handed to the base class through this override: the avatar, name, description,
        // tips and unregister rows bound in bindViews, plus one id not bound here.
        return new int[]{R.id.hb, R.id.hi, R.id.hn, R.id.ht, R.id.hs, R.id.m};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the uploader.
        mAccountHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void showSaveDialog(Context context, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onCancelListener) {
        // Without a context or confirm listener no dialog is shown; a null cancel listener is
        // passed straight to the builder.
        if (context == null || onClickListener == null) {
            return;
        }
        AppData.getInstance();
        AlertDialogHelper.CommonDialogBuilder builder = ThemeHelper.newDialogBuilder(context);
        builder.setMessage(R.string.bm);
        builder.setNegativeButton(R.string.of, onCancelListener);
        builder.setPositiveButton(R.string.bl, onClickListener);
        builder.show();
    }

    public boolean onBackPressed() {
        // An enabled save button means staged edits, so the dialog is shown and true tells the
        // activity not to close. ExitCancelListener disables the button before pressing back
        // again, so that second pass returns false.
        if (mRightBtn != null && mRightBtn.isEnabled()) {
            showSaveDialog(getActivity(), new ExitConfirmListener(this), new ExitCancelListener(this));
            return true;
        }
        return false;
    }
}
