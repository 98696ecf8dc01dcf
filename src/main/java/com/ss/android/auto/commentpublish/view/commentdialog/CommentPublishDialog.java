/*
 * Concrete comment input dialog that binds the input layout, keeps a draft per comment and sends
 * text with picked images. Showing a comment restores its draft, and the state listener saves it
 * again on dismiss. Text edits and image selection update the send button. send checks network,
 * content and login, then calls publishComment, which here only shows the progress dialog. Album
 * selections arrive as event-bus events while the dialog is started, and a global layout listener
 * on an anchor view reports keyboard visibility and height changes.
 */
package com.ss.android.auto.commentpublish.view.commentdialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.registry.ProviderRegistry;
import com.ss.android.account.SpipeData;
import com.ss.android.account.internal.AccountRefreshListener;
import com.ss.android.account.v2.AccountService;
import com.ss.android.auto.commentpublish.binding.AbstractCommentInputBinding;
import com.ss.android.auto.commentpublish.callback.OnDiggChangeListener;
import com.ss.android.auto.commentpublish.view.CommentInputView;
import com.ss.android.auto.commentpublish.view.PublishEmojiEditTextView;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.application.MainProcessApp;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.emoji.binder.EmojiBinder;
import com.ss.android.emoji.util.EmojiSpanUtil;
import com.ss.android.globalcard.bean.ICommentBean;
import com.ss.android.image.FrescoUtils;
import com.ss.android.mediachooser.selection.SelectionConfig;
import com.ss.android.messagebus.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class CommentPublishDialog<T extends ICommentBean> extends BaseCommentDialog {
    private AbstractCommentInputBinding binding;
    private String hint; // 评论框提示
    /**
     * Told by KeyboardLayoutListener whether the keyboard is up and how tall the covered area is.
     */
    private OnDiggChangeListener keyboardHeightListener;
    private DraftStore draftStore;
    /**
     * A view in the host window. Its tree observer carries layoutListener from show to dismiss,
     * and its visible frame is used to measure the keyboard.
     */
    View anchorView;
    public T comment;
    /**
     * Set when showComment runs; send stores the time elapsed since then in elapsedMillis.
     */
    private long showTimeMillis;
    private long elapsedMillis;

    public interface CallbackMarker {
    }

    private CallbackMarker marker;

    public interface StateCallback {
        void onShown();

        void onDismissed();

        void onCancelled();
    }

    /**
     * Optional; the state listener notifies it on show, dismiss and cancel.
     */
    StateCallback callback;

    public CommentPublishDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setOwnerActivity(activity);
        CommentDialogStateListener stateListener = new CommentDialogStateListener(this);
        // One listener object handles both show and dismiss.
        setOnShowListener(stateListener);
        setOnDismissListener(stateListener);
    }

    public final void setDraftStore(DraftStore store) {
        draftStore = store;
    }

    public final void setKeyboardHeightListener(OnDiggChangeListener listener) {
        keyboardHeightListener = listener;
    }

    public final void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void publishComment() {
        prepareResources();
    }

    public boolean restorable = true;

    public final void restoreDraft() {
        // When a comment is present, the field is always reset. It gets the stored draft when a
        // store and a non-empty id exist, otherwise empty text, so no text from a previous comment
        // remains.
        if (binding.commentInputView.inputEditText != null && comment != null) {
            PublishEmojiEditTextView editText = binding.commentInputView.inputEditText;
            String draftId = comment.getUniqueId();
            String text = "";
            if (draftStore != null && !TextUtils.isEmpty(draftId)) {
                text = draftStore.loadDraft(draftId);

                String prefix = DigestUtils.md5Hex(draftId);
                // Drafts are stored as md5Hex(id) + "---" + text. For id X, a stored value of
                // md5Hex(X)---hello restores as hello, while a value without that exact prefix
                // restores as empty.
                if (!TextUtils.isEmpty(text) && text.startsWith(prefix + "---")) {
                    text = text.substring((prefix + "---").length());
                } else {
                    text = "";
                }
            }
            editText.setText(text);
        }

        // Runs even without a comment and places the cursor after the last character.
        if (binding.commentInputView.inputEditText != null) {
            binding.commentInputView.inputEditText.requestFocus();
            final int length = TextUtils.isEmpty(binding.commentInputView.inputEditText.getText().toString()) ? 0 : binding.commentInputView.inputEditText
                    .getText().length();
            binding.commentInputView.inputEditText.setSelection(length);
        }
    }

    void saveDraft(String draftId) {
        if (draftStore != null && !TextUtils.isEmpty(draftId)
                && binding.commentInputView.inputEditText != null) {
            // Text is trimmed before saving, so surrounding whitespace is not restored.
            String text = binding.commentInputView.inputEditText.getText().toString().trim();

            // The prefix lets restoreDraft reject a value that was not written for this id.
            String prefix = DigestUtils.md5Hex(String.valueOf(draftId));

            draftStore.saveDraft(draftId, prefix + "---" + text);
        }
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    protected List<String> imagePaths = new ArrayList<>();

    @Override
    public final void initViews() {
        // Back presses and outside touches cancel the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // 对binding/ipBinding进行赋值
        ViewDataBinding ipBinding = DataBindingUtil.bind(findViewById(R.id.ip));
        // binding stays null until this line, so restoreDraft, saveDraft and every view getter
        // need onCreate to have run first.
        binding = (AbstractCommentInputBinding) ipBinding;

        if (!TextUtils.isEmpty(hint)) {
            binding.commentInputView.inputEditText.setHint(hint);
        }

        // 一键删除图片
        binding.commentInputView.resetButton.setOnClickListener(new ResetClickListener(this));
        // Each edit rechecks the send button and caps the text at 2000 characters.
        binding.commentInputView.inputEditText.addTextChangedListener(new LengthLimitWatcher(this));

        // 表情符号点击事件
        EmojiBinder.create(activity).
                bindEditText(binding.commentInputView.inputEditText).
                bindBoard(binding.commentInputView.emojiBoard);
    }

    /**
     * Hides the attachment views, drops all picked paths, then rechecks the send button, which
     * stays enabled only if text remains.
     */
    final void clearAttachments() {
        CommentInputView inputLayout = binding.commentInputView;
        ViewUtils.setVisibility(inputLayout.attachmentImage, View.GONE);
        ViewUtils.setVisibility(inputLayout.resetButton, View.GONE);
        ViewUtils.setVisibility(inputLayout.attachmentContainer, View.GONE);

        // 删除图片链接
        imagePaths.clear();

        updateSubmitState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the base onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.sy);
            window.setDimAmount(0.5f);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // restorable is cleared when the host activity is missing or finishing at stop time.
        if (activity == null || activity.isFinishing()) {
            restorable = false;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public final void showComment(T comment) {
        this.comment = comment;
        this.commentText = "";

        // restoreDraft also runs from the show listener. The timestamp is taken after show.
        show();
        restoreDraft();
        showTimeMillis = System.currentTimeMillis();
    }

    public final void clearDraft(String draftId) {
        // Clears the field and the stored draft. Dismissing afterwards makes the state listener
        // save the now-empty field under the shown comment's id.
        binding.commentInputView.inputEditText.setText("");
        if (draftStore != null && !TextUtils.isEmpty(draftId)) {
            draftStore.removeDraft(draftId);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public final void closeDialog() {
        setCancelable(true);
        // The progress dialog is released even if this dialog is not showing.
        releaseResources();
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public final View getContainer() {
        return binding.commentInputView;
    }

    @Override
    public final EditText getInputView() {
        return binding.commentInputView.inputEditText;
    }

    @Override
    public final View getEmojiBoard() {
        return binding.commentInputView.emojiBoard;
    }

    @Override
    public final View getKeyboardIcon() {
        return binding.commentInputView.keyboardIcon;
    }

    @Override
    public final View getEmotionIcon() {
        return binding.commentInputView.emotionIcon;
    }

    @Override
    public final View getToolbarView() {
        return binding.commentInputView.toolbarView;
    }

    @Override
    public final View getSendButton() {
        return binding.commentInputView.sendButton;
    }

    @Override
    public final View getPictureIcon() {
        return binding.commentInputView.pictureIcon;
    }

    /**
     * 从弹出到发送的耗时
     */
    public final long getElapsedMillis() {
        return elapsedMillis;
    }

    /**
     * 是否有图片
     */
    public final boolean hasImages() {
        return imagePaths.size() > 0;
    }

    /**
     * 是否有emoji
     */
    public final boolean hasEmojis() {
        int count = EmojiSpanUtil.countEmojis(getContext(), commentText);
        return count > 0;
    }

    public String commentText;

    @Override
    public final void send() {
        // Checks run in order: network, comment present, then some text or an image. Failing the
        // last check returns silently and leaves the dialog open.
        if (!NetworkUtils2.isNetworkAvailable(activity.getApplicationContext())) {
            ToastUtils.showToastRes(activity.getApplicationContext(), R.string.xj);
            return;
        }

        if (comment == null) {
            dismiss();
            return;
        }

        commentText = binding.commentInputView.inputEditText.getText().toString();
        if (TextUtils.isEmpty(commentText) && imagePaths.size() == 0) {
            return;
        }
        if (commentText.length() > 2000) {
            ToastUtils.showToastRes(activity.getApplicationContext(), R.string.jd);
        }
        // Milliseconds between showComment and this send.
        elapsedMillis = System.currentTimeMillis() - showTimeMillis;
        if (marker != null) {
            hasImages();
            hasEmojis();
        }
        // Without a login, a one-shot account listener is registered and login is started.
        // publishComment then runs only if the login yields an account.
        if (SpipeData.getInstance().isLogin()) {
            publishComment();
        } else {
            SpipeData.getInstance().registerAccountListener(accountListener);
            ProviderRegistry.getInstance(AccountService.class).startLogin(MainProcessApp.getAppContext());
        }
    }

    private AccountRefreshListener accountListener =
            new PublishAfterLoginListener(this);

    @Subscriber
    public void subAlbumSelectEvent(SelectionConfig config) {
        // Only multi-select events whose maxCount equals selectImageFrom and minCount equals
        // fromUniqueId, and that carry at least one path, are accepted. Any other event leaves the
        // current images untouched.
        if (config == null || !config.multiple)
            return;
        if (config.maxCount != selectImageFrom || config.minCount != fromUniqueId) {
            return;
        }

        if (config.selectedPaths == null || config.selectedPaths.isEmpty())
            return;

        // A new selection replaces the previous paths rather than adding to them.
        imagePaths.clear();
        for (int i = 0; i < config.selectedPaths.size(); i++) {
            if (config.selectedPaths.get(i).startsWith("file://")) {
                imagePaths.add(config.selectedPaths.get(i));
            } else {
                imagePaths.add("file://" + config.selectedPaths.get(i));
            }
        }

        // 图片加载
        List<String> images = imagePaths;
        if (images != null && !images.isEmpty()) {
            CommentInputView inputLayout = binding.commentInputView;
            // show first image only
            String fileUrl = images.get(0);
            // Only the first path is previewed, though all of them stay in imagePaths.
            ViewUtils.setVisibility(inputLayout.attachmentImage, View.VISIBLE);
            ViewUtils.setVisibility(inputLayout.resetButton, View.VISIBLE);
            ViewUtils.setVisibility(inputLayout.attachmentContainer, View.VISIBLE);

            FrescoUtils.loadImage(inputLayout.attachmentImage, fileUrl);
        }
        updateSubmitState();
    }

    public final String getHint() {
        return hint;
    }

    void updateSubmitState() {
        // Send is enabled if the trimmed text is non-empty or an image is attached. For example,
        // three spaces with no image disable it.
        if (TextUtils.isEmpty(binding.commentInputView.inputEditText.getText().toString().trim())
                && imagePaths.size() == 0) {
            binding.commentInputView.sendButton.setEnabled(false);
        } else {
            binding.commentInputView.sendButton.setEnabled(true);
        }
    }

    /**
     * Detects whether the keyboard is shown in the host window by comparing the content height
     * with the anchor's visible frame, and reports only changes.
     */
    public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private boolean keyboardVisible;

        @Override
        public final void onGlobalLayout() {
            if (activity == null || anchorView == null) {
                return;
            }
            View rootView = activity.getWindow().getDecorView();
            if (!(rootView instanceof ViewGroup)) {
                return;
            }

            Rect r = new Rect();
            anchorView.getWindowVisibleDisplayFrame(r);

            View contentView = ((ViewGroup) rootView).getChildAt(0);
            if (contentView == null) {
                return;
            }

            // E.g. a content height of 2000 and a visible bottom of 1200 give 800, which is over
            // 100, so the keyboard counts as shown.
            int heightDiff = contentView.getHeight() - r.bottom; // 弹起键盘则 height 变小
            boolean show = heightDiff > 100; // 简单用个 100, 区分是否弹根据实际情况来

            // An unchanged state triggers no callback, so the listener sees each transition once.
            if (keyboardVisible == show) {
                return;
            }
            keyboardVisible = show;
            if (keyboardHeightListener != null) {
                // The reported height adds the input layout's height, e.g. 800 + 150 = 950.
                keyboardHeightListener.onDiggChanged(keyboardVisible,
                        heightDiff + binding.commentInputView.getHeight());
            }
        }

    }

    /**
     * Attached and detached by CommentDialogStateListener on show and dismiss.
     */
    KeyboardLayoutListener layoutListener =
            new KeyboardLayoutListener();

    /**
     * Draft storage keyed by comment id. Values saved through it carry the md5 prefix added by
     * saveDraft.
     */
    public interface DraftStore {
        void saveDraft(String draftId, String content);

        String loadDraft(String draftId);

        void removeDraft(String draftId);
    }
}
