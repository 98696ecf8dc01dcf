/*
 * A full-frame prompt, shown only while the user is not logged in, that offers to log in with the
 * account from ShareUtils' share model. show fills the prompt's text, records a local setting and
 * keeps the caller's Handler; tapping confirm registers this view as a ShareListener, starts a
 * looping three-layer fade and sends the share request. The reply arrives through onUserInfoLoaded
 * or onError, each unregistering first; success passes the user to SpipeData and messages the
 * caller, while failure shows a toast. Every login outcome ends in hide, which restores the button
 * and stops the animation.
 */
package com.ss.android.article.base.feature.guide.sharelogin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.adnroid.event.ShowEvent;
import com.ss.android.account.SpipeData;
import com.ss.android.account.helper.ShareUtils;
import com.ss.android.account.model2.AccountPlaceholder;
import com.ss.android.account.share.AccountShareRegistry;
import com.ss.android.account.share.ShareListener;
import com.ss.android.account.share.model.AccountShareModel;
import com.ss.android.account.share.model.UserInfoModel;
import com.ss.android.article.base.app.account.LocalSettings;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.event.EventClick;
import com.ss.android.messagebus.EventBus;
import com.ss.android.showcheck.PromptManager;

public class ShareLoginView extends FrameLayout implements View.OnClickListener, ShareListener {
    private TextView loginButton;
    /**
     * The three loading layers are package-visible because ShareLoginAnimListener resets their
     * alpha after each loop.
     */
    View layer3;
    View layer2;
    View layer1;
    private AccountShareModel userModel;
    /**
     * Plays the three fades one after another; ShareLoginAnimListener restarts it after each full
     * pass and hide cancels it.
     */
    AnimatorSet animatorSet;
    /**
     * Handler given to show; it receives message 12 after a successful login and may be null.
     */
    private Handler callbackHandler;

    public ShareLoginView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ShareLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Does nothing when already logged in. The model returned by copyShareModel is kept for the
     * confirm tap; a null result shows an empty name and makes confirm go straight to the failure
     * path.
     */
    public final void show(Handler callback) {
        if (!SpipeData.getInstance().isLogin()) {
            new ShowEvent().page_id("page_default").obj_id("tt_login_popup").demand_id("100542").report();
            setVisibility(VISIBLE);
            userModel = ShareUtils.copyShareModel(ShareUtils.getShareModel());
            ((TextView) findViewById(R.id.b4_)).setText(String.format("是否使用今日头条账号 %s 进行登录?", userModel != null ? userModel.getUserName() : ""));
            LocalSettings.getInstance(this.getContext()).putBoolean("sp_share_login", true);
            callbackHandler = callback;
        }
    }

    /**
     * Only acts while visible, so the repeated calls from the success and failure paths have no
     * further effect once the view is gone.
     */
    public final void hide() {
        if (this.getVisibility() == View.VISIBLE) {
            // Restores the idle label and clickable state and hides the loading layers, so the
            // view can be shown again.
            loginButton.setText("确认登录");
            loginButton.setClickable(true);
            layer1.setVisibility(View.GONE);
            layer2.setVisibility(View.GONE);
            layer3.setVisibility(View.GONE);
            // Canceling marks the animator listener as canceled, so the fade loop does not restart
            // after the view is hidden.
            animatorSet.cancel();
            setVisibility(View.GONE);
            // Clears prompt 5 in PromptManager each time a visible prompt is hidden.
            PromptManager.getInstance().cancelShow(5);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b4b: {
                new EventClick().page_id("page_default").demand_id("100542").obj_id("tt_login_popup_conform").report();
                // Disabled before anything else so a second tap cannot send a second request; hide
                // makes it clickable again.
                view.setClickable(false);
                if (userModel == null) {
                    onLoginFailed();
                    return;
                }
                // Registered before the request is sent so a fast reply still reaches
                // onUserInfoLoaded or onError.
                AccountShareRegistry.register(this);
                loginButton.setText("正在登录");
                layer1.setVisibility(View.VISIBLE);
                layer2.setVisibility(View.VISIBLE);
                layer3.setVisibility(View.VISIBLE);
                // Each layer starts at alpha 0 so it fades in from transparent when the set
                // reaches it.
                layer1.setAlpha(0);
                layer2.setAlpha(0);
                layer3.setAlpha(0);
                animatorSet.start();
                ShareUtils.sendShareRequest(userModel.getUserSession(), userModel.getFromInstallId());
                break;
            }
            case R.id.vw:{
                hide();
                break;
            }
        }
    }

    @Override
    public final void onUserInfoLoaded(UserInfoModel model) {
        // Unregistered at the start of both success and error handling, so this view handles one
        // reply per confirm tap.
        AccountShareRegistry.unregister(this);
        if (model != null) {
            // Passes the converted account user to SpipeData wrapped in a Message with what 1001
            // and this view's Handler as its target.
            SpipeData.getInstance().handleLoginResult(Message.obtain(this.getHandler(), 1001, ShareUtils.toAccountUser(model)));
            SpipeData.getInstance().refreshAccountState();
            EventBus.post(new AccountPlaceholder());
            ToastUtils.showToastText(this.getContext(), this.getContext().getResources().getString(R.string.bh));
            // The caller is told by message 12 only when show was given a Handler.
            if (callbackHandler != null) {
                callbackHandler.sendEmptyMessage(12);
            }
            hide();
        } else {
            onLoginFailed();
        }

    }

    @Override
    public final void onError() {
        AccountShareRegistry.unregister(this);
        onLoginFailed();
    }

    /**
     * Shared failure path for a missing model, a null user info and an error reply: show a toast,
     * then hide to restore the button and stop the animation.
     */
    private void onLoginFailed() {
        ToastUtils.showToastText(this.getContext(), this.getContext().getResources().getString(R.string.bc));
        hide();
    }

    private void initViews() {
        // Inflated into this FrameLayout, so every findViewById below searches the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.wq, this);
        // A null listener still makes the view clickable, so taps on that area are consumed
        // instead of reaching views behind the prompt.
        findViewById(R.id.b49).setOnClickListener(null);

        findViewById(R.id.vw).setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.b4b);
        loginButton.setOnClickListener(this);

        layer1 = findViewById(R.id.b4c);
        layer2 = findViewById(R.id.b4d);
        layer3 = findViewById(R.id.b4e);

        ObjectAnimator fadeLayer1 = ObjectAnimator.ofFloat(layer1, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator fadeLayer2 = ObjectAnimator.ofFloat(layer2, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator fadeLayer3 = ObjectAnimator.ofFloat(layer3, "alpha", new float[]{0.0F, 1.0F});
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadeLayer1, fadeLayer2, fadeLayer3);
        // The set's duration applies to each child, so each layer fades over 1000 ms and one pass
        // of all three lasts about 3000 ms.
        animatorSet.setDuration(1000L);
        // 最后一层显示完后重新播放，形成循环的加载动画
        fadeLayer3.addListener(new ShareLoginAnimListener(this));
    }
}
