/*
 * Bottom-sheet dialog that prompts the user to follow an author, showing the avatar, an icon
 * chosen by author type and the user name. Lifecycle order matters. onAttach resolves the follow
 * listener. onCreate reads the arguments. onCreateView binds the layout. onStart sizes the sheet
 * and posts the behavior setup. Each onResume starts a six-second auto-dismiss timer, which
 * onPause cancels. Attaching the view plays the entrance animations and reports a show event.
 * Every way of closing records a reason in closeReason, and the detach handler reports it as a
 * close event unless the user followed.
 */
package com.ss.android.article.base.feature.pgc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ss.android.article.base.databinding.PgcItemBinding;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.LayoutUtils;
import com.ss.android.event.EventClick;
import com.ss.android.event.EventShow;
import com.ss.android.image.FrescoUtils;
import com.ss.android.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class PgcFollowGuideDialog extends BottomSheetDialogFragment implements View.OnAttachStateChangeListener {

    /**
     * 220 dp converted to pixels. It is used both as the sheet's layout height in onStart and as
     * its peek height, so the whole sheet is visible at once.
     */
    static final int guideHeight = LayoutUtils.dpToPx(220.0F);
    /**
     * Despite the name, this holds pixels: 10 dp converted, the distance the container moves in
     * the bounce animation.
     */
    private static final int offsetDp = LayoutUtils.dpToPx(10.0F);
    /**
     * Set in onAttach from the parent fragment or the activity; it is non-null afterwards, because
     * onAttach throws otherwise.
     */
    private FollowGuideListener listener;

    private PgcItemBinding binding;
    private String avatarUrl;
    private int authorType;
    private String userName;
    private String userDesc;
    private String userId;
    private String userVerifyType;
    private String pageId;
    private String subTab;

    /**
     * Created on every onResume and disposed on every onPause, so the six-second countdown starts
     * again from zero after each resume.
     */
    private io.reactivex.disposables.Disposable autoDismissSubscription;
    /**
     * Index into closeReasons for the detach event: 0 by default, 1 for the close button, 2 for
     * the timeout, 3 for the blank area. -1 marks a follow and suppresses the event.
     */
    private int closeReason = 0;
    /**
     * Text labels for closeReason indices 0 to 3, sent as the close event's text.
     */
    private static final String[] closeReasons = new String[]{"其他","关闭按钮", "超时关闭", "空白区域"};

    public interface FollowGuideListener {
        void onFollow();
    }

    /**
     * Stores every value in the arguments bundle so it survives fragment recreation. onCreate
     * reads the values back by the same keys, so the two sets of keys must stay in step.
     */
    public final static PgcFollowGuideDialog newInstance(String avatarUrl, int authorType,
                                                         String userName, String userDesc,
                                                         String userId, String userVerifyType,
                                                         String pageId, String subTab) {
        Bundle bundle = new Bundle();
        bundle.putString("avatarUrl", avatarUrl);
        bundle.putInt("authorType", authorType);
        bundle.putString("userName", userName);
        bundle.putString("userDesc", userDesc);
        bundle.putString("user_id", userId);
        bundle.putString("user_verify_type", userVerifyType);
        bundle.putString("page_id", pageId);
        bundle.putString("sub_tab", subTab);
        PgcFollowGuideDialog dialog = new PgcFollowGuideDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // When both the parent fragment and the activity implement the listener, the parent
        // fragment is used.
        if (getParentFragment() instanceof FollowGuideListener) {
            listener = (FollowGuideListener) getParentFragment();
        } else if (getActivity() instanceof FollowGuideListener) {
            listener = (FollowGuideListener) getActivity();
        } else {
            throw new IllegalArgumentException("parent fragment or activity must implements GuideFollowFragmentListener");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments every field keeps its default: null strings and authorType 0.
        if (bundle != null) {
            avatarUrl = bundle.getString("avatarUrl");
            authorType = bundle.getInt("authorType");
            userName = bundle.getString("userName");
            userDesc = bundle.getString("userDesc");
            userId = bundle.getString("user_id");
            userVerifyType = bundle.getString("user_verify_type");
            pageId = bundle.getString("page_id");
            subTab = bundle.getString("sub_tab");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (PgcItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.je, container, false);

        int avatarSize = LayoutUtils.dpToPx(60.0F);
        FrescoUtils.loadImage(binding.avatar, avatarUrl, avatarSize, avatarSize);

        // Author types 1 to 3 each pick an icon; any other value leaves whatever icon the layout
        // defines.
        if (authorType == 1) {
            binding.moreIcon.setImageResource(R.drawable.adw);
        } else if (authorType == 2) {
            binding.moreIcon.setImageResource(R.drawable.acj);
        } else if (authorType == 3) {
            binding.moreIcon.setImageResource(R.drawable.aef);
        }

        binding.timeText.setText(userName);

        binding.setItem(new FollowGuideClickHandler());
        // Registering the dialog as an attach listener makes onViewAttachedToWindow start the
        // animations and the show event, and onViewDetachedFromWindow report the close.
        binding.getRoot().addOnAttachStateChangeListener(this);

        return binding.getRoot();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // Sets the window's animation style before the dialog is shown.
            window.getAttributes().windowAnimations = R.style.f2;
        }

        return dialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) this.getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.a0l);
            if (bottomSheet != null) {
                // Colour 0 is fully transparent, so only the inflated content draws over the sheet
                // container; its height is then fixed to guideHeight.
                bottomSheet.setBackgroundColor(0);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = guideHeight;
            }

        }

        View view = this.getView();
        if (view != null) {
            // Posting defers the behavior setup until after the current layout work, when the view
            // has its bottom-sheet parent.
            view.post(new BottomSheetSetupRunnable(this, view));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Emits one value after 6 seconds on a new thread, then switches to the main thread and
        // calls onAutoDismiss; any error goes to EmptyConsumer and is dropped.
        this.autoDismissSubscription = Observable.just("auto dismiss")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .delay(6L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(RxSchedulers.bindLifecycle(this))
                .subscribe(new AutoDismissConsumer(this), EmptyConsumer.INSTANCE);
    }

    /**
     * Records the close as a timeout (index 2) before dismissing, so the detach handler reports
     * that reason.
     */
    final void onAutoDismiss() throws Exception {
        closeReason = 2;
        this.dismissGuide();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The subscription is null before the first onResume; disposing cancels a pending timer so
        // a paused dialog is not dismissed in the background.
        if (autoDismissSubscription != null) {
            autoDismissSubscription.dispose();
        }

    }

    private void dismissGuide() {
        try {
            // If the normal dismiss throws, the state-loss-tolerant variant is used as a
            // fallback.
            dismiss();
        } catch (Exception e) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Fades the target from 30% to full opacity.
     */
    private static ObjectAnimator createAlphaAnimator(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", 0.3F, 1.0F);
    }

    /**
     * With up true, the view moves from offsetDp below its place up to 0; with up false, it moves
     * from 0 back down to offsetDp.
     */
    private static ObjectAnimator createTranslationAnimator(boolean up, View target) {
        return up ? ObjectAnimator.ofFloat(target, "translationY", offsetDp, 0.0F) : ObjectAnimator.ofFloat(target, "translationY", 0.0F, offsetDp);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Timeline from attach: at 600 ms the container fades in over 400 ms. At 800 ms the name
        // text fades in while scaling 1.1 to 0.9 to 1.0 over 400 ms. Also at 800 ms the container
        // rises 10 dp and sinks back, ending shifted down by offsetDp at 1200 ms. After the
        // animations, a show event is reported on every attach.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimator = createAlphaAnimator(binding.nameText);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(binding.nameText, "scaleX", 1.1F, 0.9F, 1.0F);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(binding.nameText, "scaleY", 1.1F, 0.9F, 1.0F);
        animatorSet.play(alphaAnimator)
                .with(scaleXAnimator)
                .with(scaleYAnimator);
        animatorSet.setStartDelay(800L);
        animatorSet.setDuration(400L);
        animatorSet.start();

        AnimatorSet translateSet = new AnimatorSet();
        ObjectAnimator translateUp = createTranslationAnimator(true, binding.container);
        ObjectAnimator translateDown = createTranslationAnimator(false, binding.container);
        translateSet.play(translateUp).before(translateDown);
        translateSet.setStartDelay(800L);
        // A set's duration applies to each child, so the rise and the fall take 200 ms each, 400
        // ms in all.
        translateSet.setDuration(200L);
        translateSet.start();

        ObjectAnimator alphaAnimator1 = createAlphaAnimator(binding.container);
        alphaAnimator1.setStartDelay(600L);
        alphaAnimator1.setDuration(400L);
        alphaAnimator1.start();

        (new EventShow())
                .obj_id("user_profile_follow_reminder")
                .user_id(userId)
                .user_verfy_type(userVerifyType)
                .page_id(pageId)
                .sub_tab(subTab)
                .follow_status("not_followed")
                .demand_id("102347")
                .report();

    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // A follow sets closeReason to -1 and skips this event. Every other detach reports the
        // label for the current reason, falling back to index 0 when nothing set one.
        if (this.closeReason != -1){
            (new EventClick())
                    .obj_id("user_profile_follow_reminder_close")
                    .user_id(userId)
                    .user_verfy_type(userVerifyType)
                    .page_id(pageId)
                    .sub_tab(subTab)
                    .follow_status("not_followed")
                    .obj_text(closeReasons[closeReason])
                    .demand_id("102347")
                    .report();
        }
    }

    /**
     * Target of EmptyConsumer; because it does nothing, timer errors vanish without effect.
     */
    static final void noop() throws Exception {
    }

    /**
     * An inner class, so its handlers can set the dialog's closeReason and dismiss it; an instance
     * is passed to the binding as its item.
     */
    public final class FollowGuideClickHandler {
        public final void onCloseButtonClick() {
            closeReason = 1;
            dismissGuide();
        }

        public final void onBlankAreaClick() {
            closeReason = 3;
            dismissGuide();
        }

        /**
         * The name text changes and the listener is notified only when a listener exists, but
         * closeReason becomes -1 in every case, so a follow never reports a close event.
         */
        public final void onFollowClick() {
            if (listener != null) {
                binding.nameText.setText("已关注");
                listener.onFollow();
            }
            closeReason = -1;
            dismissGuide();
        }
    }
}
