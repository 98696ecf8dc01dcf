/*
 * Mobile-number login page in an MVP setup, where MobileLoginPresenter, made in createPresenter,
 * calls back into the MobileLoginView methods here to show loading, errors, the resend countdown
 * and captcha dialogs. Views are found in bindView and used later by initViews, initActions and
 * handleMsg. Text watchers feed updateConfirmBtnState, which styles the confirm button and posts
 * AccountSwitch so the hosting activity knows typing has started. A handler polls every 50 ms
 * until the soft keyboard is shown and then focuses the field chosen by mEditType.
 */
package com.ss.android.account.v2.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.google.gson.Gson;
import com.ss.android.account.model2.AccountSwitch;
import com.ss.android.account.customview.dialog.CaptchaManager;
import com.ss.android.account.mvp.AbsMvpFragment;
import com.ss.android.account.helper.AppInstallChecker;
import com.ss.android.account.helper.PhoneUtils;
import com.ss.android.account.helper.ViewAnimations;
import com.ss.android.account.v2.AccountService;
import com.ss.android.account.v2.login.MobileLoginPresenter;
import com.ss.android.autoprice.R;
import com.ss.android.messagebus.EventBus;
import com.ss.android.utils.SoftInputUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WeakHandlerCallback so that mHandler, created with this fragment in initData,
 * delivers its messages to handleMsg.
 */
public class AccountMobileLoginFragment extends AbsMvpFragment<MobileLoginPresenter>
        implements WeakHandler.WeakHandlerCallback, MobileLoginView {

    //=========================Fields=============================================================//

    /**
     * Message that waits for the soft keyboard before focusing an edit text.
     */
    private static final int MESSAGE_CHECK_EDIT_TEXT = 1000;

    /**
     * Delay between two keyboard checks.
     */
    private static final int CHECK_KEYBOARD_DELAY = 50;

    /**
     * Confirm button is drawn as disabled.
     */
    private boolean mFakeDisabled;

    /**
     * Which edit text currently hava focus,
     * 0 means mobile edit text,
     * 1 means auth code edit text.
     */
    int mEditType = 0;

    /**
     * Which page start this {@link AccountMobileLoginFragment}.
     */
    private String mSource;

    //=========================Views==============================================================//

    /**
     * input mobile layout
     */
    View mMobileNumLayout;

    /**
     * show what is mobile login
     */
    private TextView mTitleTv;
    /**
     * click to send validate code to mobile phone.
     */
    private TextView mSendAuthCodeTv;
    /**
     * Input your mobile phone number.
     */
    EditText mMobileNumEdt;

    /**
     * mobile number error message.
     */
    TextView mMobileNumErrorTv;

    /**
     * input validate code error message.
     */
    TextView mAuthCodeErrorTv;
    /**
     * Input validate code.
     */
    EditText mAuthCodeEdt;
    /**
     * Wrap third party login platform icons.
     */
    private RelativeLayout mThirdPartyLoginLayout;

    /**
     * An arrow icons, switch the third party platform.
     */
    ImageView mArrowImg;

    /**
     * Shown icons.
     */
    List<ImageView> mShownThirdPartyIcons = new ArrayList<ImageView>();

    /**
     * Hidden icons.
     */
    List<ImageView> mHiddenThirdPartyIcons = new ArrayList<ImageView>();

    /**
     * Confirm to submit.
     */
    private Button mConfirmBtn;

    // 自动注册提示文案
    private TextView mAutoRegisterTipsTv;

    /**
     * View created for the third party login icons.
     */
    View mFirstImg;

    /**
     * other animations of collections.
     */
    AnimatorSet mAnimatorSet;

    /**
     * Handler.
     */
    com.bytedance.common.utility.collection.WeakHandler mHandler;

    /**
     * Loading dialog.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * Created in initData with the host activity; shows, updates and releases the captcha dialog
     * when the presenter asks.
     */
    private CaptchaManager mCaptchaDialogHelper;

    /**
     * Content root of the host window, passed to SoftInputUtils.isKeyboardShown in handleMsg to
     * detect the keyboard.
     */
    private View mActivityRootView;

    /**
     * Agreement text with clickable parts.
     */
    private TextView mProtocolTv;
    /**
     * Page agreement checked status.
     */
    ImageView mProtocolSelector;

    //=========================Lifecycle==========================================================//

    /**
     * 功能：View初始化，findViewById
     * 参数解释：view为当前
     * */
    @Override
    protected void bindView(View view) {
        mMobileNumLayout = view.findViewById(R.id.hz);
        mTitleTv = (TextView) view.findViewById(R.id.hx);
        mSendAuthCodeTv = (TextView) view.findViewById(R.id.i1);
        mMobileNumEdt = (EditText) view.findViewById(R.id.i0);
        mAuthCodeEdt = (EditText) view.findViewById(R.id.i4);
        mMobileNumErrorTv = (TextView) view.findViewById(R.id.i2);
        mAuthCodeErrorTv = (TextView) view.findViewById(R.id.i5);
        mAutoRegisterTipsTv = (TextView) view.findViewById(R.id.i6);
        mConfirmBtn = (Button) view.findViewById(R.id.i7);
        //引用根View，监听当前View的键盘隐藏和显示等
        mActivityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // The button label comes from the registered AccountService delegate, not from the layout.
        mConfirmBtn.setText(ProviderRegistry.getInstance(AccountService.class)
                                            .getDelegate().getUsername());
        // The agreement selector starts in the selected state.
        mProtocolSelector = (ImageView) view.findViewById(R.id.i8);
        //协议
        mProtocolSelector.setSelected(true);
        mProtocolTv = (TextView) view.findViewById(R.id.i9);
    }

    /**
     * 初始化数据
     * */
    @Override
    protected void initData() {
        // Messages sent through this handler reach handleMsg.
        mHandler = new com.bytedance.common.utility.collection.WeakHandler(this);
        // Needs non-null arguments; AccountLoginActivity sets a bundle on every fragment it adds.
        mSource = getArguments().getString("extra_source");
        mCaptchaDialogHelper = new CaptchaManager(getActivity());
    }

    /**
     * 初始化第三方登录View*
     * @param rootView rootView
     * @param savedInstanceState savedInstanceState
     * */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        mThirdPartyLoginLayout = (RelativeLayout) rootView.findViewById(R.id.i_);
        // The delegate value is read as a JSON string array; null or empty gives a zero-length
        // array, so buildShareBar always gets a non-null array.
        String value = ProviderRegistry.getInstance(AccountService.class)
                                       .getDelegate().getMobile();
        String[] mobile = new String[0];
        if (!TextUtils.isEmpty(value)) {
            mobile = new Gson().fromJson(value, String[].class);
        }
        // Builds the third-party icon bar, passing the shown-icon list, the presenter and the
        // parsed array; the returned view is kept as mFirstImg.
        mFirstImg = AppInstallChecker.buildShareBar(getActivity(), mThirdPartyLoginLayout,
                mShownThirdPartyIcons, getPresenter(), mobile);
        // The arrow may be missing from the built bar, which is why initActions checks it for
        // null.
        mArrowImg = (ImageView) mThirdPartyLoginLayout.findViewById(R.id.y);
        // Runs once on the fields' current text, so the button starts with the right look and the
        // activity gets an initial AccountSwitch.
        updateConfirmBtnState(mMobileNumEdt.getText(), mAuthCodeEdt.getText());
    }

    /**
     * 功能：设置监听事件
     * */
    @Override
    protected void initActions(View view) {
        // The shared listener is a field initializer, which runs when the fragment is constructed,
        // so it is non-null here.
        mMobileNumEdt.setOnTouchListener(mOnEditTextTouchListener);
        mAuthCodeEdt.setOnTouchListener(mOnEditTextTouchListener);
        mSendAuthCodeTv.setOnClickListener(new SendAuthClickListener(this));
        mMobileNumEdt.addTextChangedListener(new MobileTextWatcher(this));

        mAuthCodeEdt.addTextChangedListener(new AuthCodeTextWatcher(this));
        mConfirmBtn.setOnClickListener(new MobileConfirmClickListener(this));

        if (mArrowImg != null) {
            mArrowImg.setOnClickListener(new ProtocolArrowClickListener(this));
        }

        //单选框
        mProtocolSelector.setOnClickListener(new ProtocolToggleListener(this));

        //协议文案
        String message = getResources().getString(R.string.bf);
        SpannableString spannableString = new SpannableString(message);
        // Spans use fixed character offsets in string bf, characters 7 to 12 and 14 to 19 (end
        // index exclusive); changing that text means moving these offsets, and setSpan throws if
        // the text is shorter than 20 characters.
        spannableString.setSpan(new UserAgreementSpan(this), 7, 13, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this), 14, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mProtocolTv.setText(spannableString);
        // LinkMovementMethod is what lets clickable spans in the text respond to taps.
        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 输入手机号和验证码正确，按钮亮起
     * 参数类型CharSequence
     * */
    final void updateConfirmBtnState(CharSequence mobile, CharSequence sequence) {
        // True when either field has text; the activity stores it in isImeVisible, so back then
        // asks before closing.
        boolean shouldEnabled = !TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(sequence);
        EventBus.post(new AccountSwitch(shouldEnabled));

        // Accepts 11 or more characters not starting with '+', or 14 or more with any start; for
        // example "12345678901" (11) passes, "+123456789012" (13) fails, "+1234567890123" (14)
        // passes. The length test runs first, so charAt(0) never sees an empty string.
        boolean phonePatternRight = (mobile.length() >= 11 && mobile.charAt(0) != '+')
                || mobile.length() >= 14;
        if (phonePatternRight &&
                PhoneUtils.hasMinLength(sequence)) {
            // mFakeDisabled starts false, so the first invalid input swaps in the disabled-looking
            // background; the background changes only when the state flips, and the button itself
            // is never disabled here.
            if (mFakeDisabled) {
                mFakeDisabled = false;
                mConfirmBtn.setBackgroundResource(R.drawable.a_);
            }
        } else if (!mFakeDisabled) {
            mFakeDisabled = true;
            mConfirmBtn.setBackgroundResource(R.drawable.a9);
        }
    }

    //====生命周期回调============================================================================//

    /**
     * 取消正在运行的动画
     * */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running animator set is cancelled once the view is gone so it stops animating views
        // that no longer belong to a shown page.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    //=========================MVP================================================================//

    /**
     * 功能：创建一个MobileLoginPresenter*
     * @param context context
     * @return 返回一个MobileLoginPresenter
     * */
    @Override
    @NonNull
    protected MobileLoginPresenter createPresenter(Context context) {
        return new MobileLoginPresenter(context);
    }

    //=========================Interface==========================================================//

    /**
     * Show an loading dialog while refreshing.
     */
    @Override
    public void showLoadingDialog() {
        // Built once and reused; the dismiss listener is attached only when the dialog is first
        // created.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getActivity());
            mLoadingDialog.setOnDismissListener(new PresenterDismissListener(this));
        }
        mLoadingDialog.show();
    }

    /**
     * Dismiss the dialog while completely refresh.
     */
    @Override
    public void dismissLoadingDialog() {
        // Safe to call when the dialog was never shown.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     *Wrong mobile number
     * */
    @Override
    public void showMobileNumError() {
        // Marks the whole number layout; nothing in this class puts the normal background back.
        mMobileNumLayout.setBackgroundResource(R.drawable.ah);
        mMobileNumErrorTv.setVisibility(View.VISIBLE);
        ViewAnimations.shake(mMobileNumErrorTv).start();
    }

    /**
     * Wrong auth code
     * */
    @Override
    public void showAuthCodeError(String errorMessage) {
        // Unlike the number error, the auth code error marks the edit text itself and shows the
        // presenter's message.
        mAuthCodeEdt.setBackgroundResource(R.drawable.ah);
        mAuthCodeErrorTv.setText(errorMessage);
        mAuthCodeErrorTv.setVisibility(View.VISIBLE);
        ViewAnimations.shake(mAuthCodeErrorTv).start();
    }

    /**
     * 功能：显示错误，Toast显示
     * */
    @Override
    public void showError(String errorMessage) {
        // General errors go to a toast instead of an inline field.
        ViewUtils.showToast(getActivity(), R.drawable.yl, errorMessage);
    }

    /**
     * 功能：更新重新获取验证码的倒计时
     * 参数：waitTime 剩余秒数，等于0时可以重新获取
     * */
    @Override
    public void updateWaitTime(int waitTime) {
        // Zero re-enables the resend link with its normal text; any other value disables it and
        // shows the count, for example 30 formats string vi with 30. The isEnabled checks skip
        // redundant setEnabled calls on every tick.
        if (waitTime == 0) {
            if (!mSendAuthCodeTv.isEnabled()) {
                mSendAuthCodeTv.setEnabled(true);
            }
            //重新获取验证码
            mSendAuthCodeTv.setText(getString(R.string.vh));
        } else {
            if (mSendAuthCodeTv.isEnabled()) {
                mSendAuthCodeTv.setEnabled(false);
            }
            mSendAuthCodeTv.setText(getString(R.string.vi, waitTime));
        }
    }

    /**
     * 设置电话号码
     * */
    @Override
    public void updateMobileNum(String mobileNum) {
        mMobileNumEdt.setText(mobileNum);
        // Moves the cursor to the end of the filled number.
        mMobileNumEdt.setSelection(mobileNum.length());
        // Only enables the button for a valid number and never disables it here.
        if (PhoneUtils.isValidPhoneNumber(mobileNum)) {
            mConfirmBtn.setEnabled(true);
        }
    }

    /**
     * Event handle for this page.
     */
    final void onEvent(String event) {
        // Page events go straight to the presenter.
        getPresenter().onEvent(event);
    }

    /**
     * 功能：显示/更新当前对话框
     * 参数解释：image 验证码图片，captcha 验证码，
     * captchaErrorCode 错误码；listener 当前监听
     * */
    @Override
    public void showOrUpdateCaptchaDialog(String image, String captcha, int captchaErrorCode, CaptchaManager.CaptchaListener listener) {
        // The same helper both shows a new captcha and updates an open one with a new image or
        // error code.
        mCaptchaDialogHelper.showCaptcha(image, captcha, captchaErrorCode, listener);
    }

    /**
     * 功能：关闭验证码对话框
     * */
    @Override
    public void dismissCaptchaDialog() {
        // Closing goes through the helper's release.
        mCaptchaDialogHelper.release();
    }

    //=========================Handler============================================================//

    /**
     *
     * Dealing the notification message.
     * 处理当前事件
     *
     * @param message {@link Message}
     */
    @Override
    public void handleMsg(Message message) {
        // A delayed message can arrive after the activity is finishing or detached; the check
        // stops the polling there.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (message.what == MESSAGE_CHECK_EDIT_TEXT) {
            // Re-posts itself every 50 ms until the keyboard is shown, then focuses the field and
            // clears any queued duplicates so polling ends.
            if (SoftInputUtils.isKeyboardShown(mActivityRootView)) {
                // 键盘显示的时候，让 EditText 获得焦点
                requestEditTextFocus();
                // 移除待处理的消息
                mHandler.removeMessages(MESSAGE_CHECK_EDIT_TEXT);
            } else {
                mHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_EDIT_TEXT, CHECK_KEYBOARD_DELAY);
            }
        }
    }

    //====Private================================================================================//

    // 输入框触摸监听
    private View.OnTouchListener mOnEditTextTouchListener = new MobileEditTouchListener(this);

    /**
     * 根据标志给 EditText 获得焦点
     */
    private void requestEditTextFocus() {
        // In touch mode a view that is not focusable in touch mode cannot take focus, so this is
        // set before requestFocus.
        mMobileNumEdt.setFocusableInTouchMode(true);
        mAuthCodeEdt.setFocusableInTouchMode(true);

        // 0 focuses the number field and 1 the auth code field; any other value leaves focus
        // unchanged.
        if (mEditType == 0) {
            mMobileNumEdt.requestFocus();
        } else if (mEditType == 1) {
            mAuthCodeEdt.requestFocus();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        // Layout inflated by the base fragment for this page.
        return R.layout.a4;
    }
}
