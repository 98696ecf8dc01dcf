/*
 * Abstract bottom input dialog that switches between three panel states (1 soft keyboard, 2 emoji
 * board, 3 collapsed) and adjusts window height, icon visibility and the IME for each. Subclasses
 * supply the views through abstract getters, filled by initViews during onCreate, and supply the
 * send action. onCreate wires the shared click, touch and layout listeners, onStart picks the
 * starting panel, and onStop hides the IME and unregisters from the event bus. It also acts as a
 * LifecycleOwner, moving its registry through CREATED, STARTED and DESTROYED, and shows or hides a
 * progress dialog on the main thread.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.ad.utils.DeviceFeatureUtils;
import com.ss.android.auto.commentpublish.view.ImeRelativeLayout;
import com.ss.android.auto.commentpublish.view.ProgressDialogHelper;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.BaseApplication;
import com.ss.android.emoji.view.EmojiBoard;
import com.ss.android.messagebus.EventBus;
import com.ss.android.utils.SoftInputUtils;
import com.ss.android.utils.StatusBarUtils;
import com.ss.android.utils.ThreadUtils;
import com.ss.android.utils.ThrottledClickListener;

public abstract class BaseCommentDialog extends Dialog implements LifecycleOwner {
    private LifecycleRegistry lifecycleRegistry;
    // 面板状态: 1 软键盘, 2 表情面板, 3 收起
    public int inputMode = 1;
    /**
     * Both use the same codes as inputMode and start at 3, so the first switchPanel(3) in onStart
     * changes nothing. previousMode lets switchPanel tell which mode keyboard mode was entered
     * from.
     */
    int currentMode = 3;
    int previousMode = 3;
    public Activity activity;
    Handler handler;
    private ThrottledClickListener clickListener;
    Runnable showKeyboardTask;
    public String groupId;
    public String contentType;
    public String pageId;
    private boolean fullScreen;
    /**
     * 263dp converted to pixels once in the constructor. It is used as the emoji board height in
     * both keyboard and emoji modes and is compared with prevHeight.
     */
    int panelHeight;    //表情键盘页面高度
    public int fromUniqueId;
    public int selectImageFrom;
    /**
     * Both flags are read from app settings once per dialog. The visibility changes below check
     * them, so a panel switch does not show a banned icon again.
     */
    private boolean hideEmotionIcon;
    private boolean hidePictureIcon;


    public BaseCommentDialog(@NonNull Context context) {
        super(context, R.style.kz);
        clickListener = new ActionClickListener(this);
        handler = new Handler();
        lifecycleRegistry = new LifecycleRegistry(this);
        showKeyboardTask = new ResetHeightTask(this);
        panelHeight = (int) ViewUtils.dp2px(getContext(), 263f);
        hideEmotionIcon = AppSettings2.getInstance(BaseApplication.getApplication()).banEmojiComment.value;
        hidePictureIcon = AppSettings2.getInstance(BaseApplication.getApplication()).banPicComment.value;
    }

    protected final void showKeyboard() {
        // Setting prevHeight equal to panelHeight makes their difference 0, which passes the
        // under-20 check in onDecorLayoutChanged after leaving emoji mode.
        prevHeight = panelHeight; // 取一个大概的值
        switchPanel(1);
    }

    int prevHeight;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Reached only for touches that no view consumed, such as those outside the input
        // container; it hides the IME and dismisses the dialog.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested only through setFullScreen before creation and is skipped on
        // notch screens. The window flags are set before the content view is inflated.
        if (fullScreen && !DeviceFeatureUtils.isNotchScreen(getContext())) {
            if (getWindow() != null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        setContentView(R.layout.h1);
        // The getters used below read views bound in initViews, so nothing may call them before
        // this line.
        initViews();
        ViewUtils.setVisibility(getToolbarView(), View.VISIBLE);
        // On first creation currentMode is still 3, so this branch hides the keyboard icon and
        // shows the emotion icon unless it is banned.
        if (currentMode == 1 || currentMode == 3) {
            ViewUtils.setVisibility(getKeyboardIcon(), View.GONE);
            if (!hideEmotionIcon) {
                ViewUtils.setVisibility(getEmotionIcon(), View.VISIBLE);
            }
        } else if (currentMode == 2) {
            ViewUtils.setVisibility(getKeyboardIcon(), View.VISIBLE);
            ViewUtils.setVisibility(getEmotionIcon(), View.GONE);
        }
        if (hidePictureIcon) {
            ViewUtils.setVisibility(getPictureIcon(), View.GONE);
        }
        // This runs after the mode branch, so a banned emotion icon stays hidden whatever that
        // branch set.
        if (hideEmotionIcon) {
            ViewUtils.setVisibility(getEmotionIcon(), View.GONE);
        }

        // Touching the text field switches to keyboard mode. The four toolbar controls share one
        // throttled listener.
        getInputView().setOnTouchListener(new KeyboardTouchListener(this));
        getEmotionIcon().setOnClickListener(clickListener);
        getKeyboardIcon().setOnClickListener(clickListener);
        getSendButton().setOnClickListener(clickListener);
        getPictureIcon().setOnClickListener(clickListener);
        // Swallows touches on the container that no child handles, so they never reach the
        // dialog's onTouchEvent, which would dismiss it.
        getContainer().setOnTouchListener(new ConsumeTouchListener(this));

        if (getContainer() instanceof ImeRelativeLayout) {
            ImeRelativeLayout imeLayout = (ImeRelativeLayout) getContainer();
            imeLayout.setImeStatusChangedListener(new ImeStatusListener(this));
        }
        Window window = getWindow();
        if (window != null) {
            // 统一适配
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        Window window2 = getWindow();
        if (window2 != null) {
            // 穿透dialog上的点击事件!!!
            window2.getDecorView().setOnTouchListener(new PassThroughTouchListener(this));
            window2.getDecorView().addOnLayoutChangeListener(new SoftInputLayoutListener(this, window2));
        }
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
    }

    /**
     * true selects the emoji board (2) as the starting panel and false selects the keyboard (1).
     * The choice takes effect at the next onStart.
     */
    public final void setInputMode(boolean forceInput) {
        if (forceInput) {
            inputMode = 2;
        } else {
            inputMode = 1;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 默认没有键盘
        switchPanel(3);
        // Collapsing first makes previousMode 3 before the requested mode applies. As a result,
        // keyboard mode resets the window height and hides the board, and a dialog shown again
        // after a stop does not keep its old mode and skip the switch.
        switchPanel(inputMode);
        if (getWindow() != null) {
            // Keyboard mode posts a task to the input view so it runs after the view is attached.
            // In emoji mode, or when there is no input view, the IME is kept hidden instead.
            if (currentMode != 2 && getInputView() != null) {
                getInputView().post(new ShowKeyboardTask(this));
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }
        EventBus.register(this);
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(null);
        EventBus.unregister(this);
        SoftInputUtils.hideSoftInputFromWindow2(getContext(), getWindow());
        // The registry moves straight to DESTROYED on every stop, not only on final dismissal.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }

    /**
     * Applies a panel mode; a call with the current mode returns at once without touching the
     * window. Example: from 3, switchPanel(2) sets previousMode to 3 and currentMode to 2, grows
     * the window, sizes and shows the emoji board and hides the IME.
     */
    final void switchPanel(int mode) {
        if (currentMode == mode) {
            return;
        }
        previousMode = currentMode;
        currentMode = mode;
        // Collapsed mode gives a full-height window, hides the IME and the emoji board, and offers
        // the emotion icon again.
        if (currentMode == 3) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(attrs);

            SoftInputUtils.hideSoftInputFromWindow2(getContext(), getWindow());

            ViewUtils.setVisibility(getToolbarView(), View.VISIBLE);
            ViewUtils.setVisibility(getEmojiBoard(), View.GONE);
            if (!hideEmotionIcon) {
                ViewUtils.setVisibility(getEmotionIcon(), View.VISIBLE);
            }
            ViewUtils.setVisibility(getKeyboardIcon(), View.GONE);
        } else if (currentMode == 2) {
            // Emoji mode sizes the window explicitly. It uses the full screen height when
            // fullscreen, otherwise the screen height minus the status bar, e.g. 2340 - 80 = 2260
            // px.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            if (fullScreen) {
                attrs.height = ViewUtils.getScreenHeight(getContext());
            } else {
                int statusBarHeight = ViewUtils.getStatusBarHeight(getContext());
                attrs.height = ViewUtils.getScreenHeight(getContext()) - statusBarHeight;
            }
            getWindow().setAttributes(attrs);

            // EmojiBoard takes the height through its own setter; any other view gets it through
            // its layout params.
            int emojiHeight = panelHeight;
            if (getEmojiBoard() instanceof EmojiBoard) {
                ((EmojiBoard) getEmojiBoard()).setHeight(emojiHeight);
            } else {
                ViewGroup.LayoutParams vlp = getEmojiBoard().getLayoutParams();
                vlp.height = emojiHeight;
                getEmojiBoard().setLayoutParams(vlp);
            }

            ViewUtils.setVisibility(getToolbarView(), View.VISIBLE);
            if (!hideEmotionIcon) {
                ViewUtils.setVisibility(getEmojiBoard(), View.VISIBLE);
            }
            ViewUtils.setVisibility(getEmotionIcon(), View.GONE);
            ViewUtils.setVisibility(getKeyboardIcon(), View.VISIBLE);

            // The IME is hidden last, after the board is visible, so the board takes its place.
            SoftInputUtils.hideSoftInputFromWindow2(getContext(), getWindow());
        } else if (mode == 1) {
            // Coming from collapsed, the window returns to match-parent and the emoji board is
            // hidden. Coming from emoji mode, these steps are skipped.
            if (previousMode == 3) {
                if (getWindow() == null || getWindow().getAttributes() == null) {
                    // Returning here leaves currentMode already set to 1 without showing the
                    // keyboard.
                    return;
                }
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
                getWindow().setAttributes(attrs);

                ViewUtils.setVisibility(getEmojiBoard(), View.GONE);
            }

            int emojiHeight = panelHeight;
            // 通过setHeight保存下高度
            if (getEmojiBoard() instanceof EmojiBoard) {
                ((EmojiBoard) getEmojiBoard()).setHeight(emojiHeight);
            } else {
                ViewGroup.LayoutParams vlp = getEmojiBoard().getLayoutParams();
                vlp.height = emojiHeight;
                getEmojiBoard().setLayoutParams(vlp);
            }

            ViewUtils.setVisibility(getToolbarView(), View.VISIBLE);
            if (!hideEmotionIcon) {
                ViewUtils.setVisibility(getEmotionIcon(), View.VISIBLE);
            }
            ViewUtils.setVisibility(getKeyboardIcon(), View.GONE);
            // On Meizu devices with API 24 or higher, the window is switched to adjust-resize
            // before the keyboard opens.
            if (StatusBarUtils.isMeizu()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                    getWindow().setAttributes(attrs);
                }
            }
            // The field must have focus before the soft input is requested for it.
            getInputView().requestFocus();
            SoftInputUtils.showSoftInput2(getContext(), getInputView());
        }
    }

    // 从表情面板切回软键盘且高度相近时延迟执行任务，并保持软键盘隐藏模式
    final void onDecorLayoutChanged() {
        // The pending task is removed before reposting, so a burst of layout changes leaves one
        // run pending, 200 ms after the last change.
        if (currentMode == 1 && previousMode == 2 && isShowing() && Math.abs(panelHeight - prevHeight) < 20) {
            handler.removeCallbacks(showKeyboardTask);
            handler.postDelayed(showKeyboardTask, 200L);
        }
        Window window = getWindow();
        // After any layout change, the window's soft input mode is forced back to always-hidden.
        // The check avoids setting it again when it already has that value.
        if (window != null && window.getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onBackPressed() {
        // The IME is hidden before dismissal so the keyboard does not stay open over the host.
        SoftInputUtils.hideSoftInputFromWindow2(getContext(), getWindow());
        dismiss();
    }

    public abstract void initViews();

    public abstract View getContainer();

    public abstract EditText getInputView();

    public abstract View getEmojiBoard();

    public abstract View getKeyboardIcon();

    public abstract View getEmotionIcon();

    public abstract View getToolbarView();

    public abstract View getSendButton();

    public abstract View getPictureIcon();

    public abstract void send();

    /**
     * The flag is read only in onCreate and when entering emoji mode, so this must be called
     * before the dialog is first shown.
     */
    public final void setFullScreen() {
        this.fullScreen = true;
    }

    private ProgressDialogHelper resourceLoader =
            new ProgressDialogHelper();

    {
        // Runs during construction, before the constructor body, so the progress helper is set up
        // before any prepare or release call.
        resourceLoader.hideLoadingView();
        resourceLoader.setLoadingMessage();
    }

    public final void prepareResources() {
        if (resourceLoader == null) {
            return;
        }
        // Both show and dismiss are posted to the main thread, so callers on any thread can use
        // them and they run in call order.
        ThreadUtils.postToMain(() -> {
            resourceLoader.show(getContext());
        });
    }

    public final void releaseResources() {
        if (resourceLoader == null) {
            return;
        }
        ThreadUtils.postToMain(() -> {
            resourceLoader.dismiss();
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
