/*
 * A full-screen dialog where the user types comment or share text and posts it on a background
 * PostCommentThread. showForItem sets the target and initial text, restoring a matching draft,
 * then shows the dialog. If the views do not exist yet, the text waits in pendingText until
 * onCreate. Submitting needs a login: without one, the auth screen opens and pendingSubmit lets
 * onAccountRefresh resume the post. The thread reports back through the inherited handler to
 * showToast on success or showError on failure. Drafts are saved on dismiss into static fields, so
 * they outlive a single dialog instance.
 */
package com.ss.android.comment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.autoprice.R;
import com.ss.android.basicapi.ui.exposure.ToastUtils;
import com.ss.android.digg.RepostConfig;
import com.ss.android.comment.action.model.CommentItem;
import com.ss.android.comment.post.PostCommentThread;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.SpipeItem;
import com.ss.android.newmedia.app.WeakDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentWriteDialog extends BaseAccountDialog {
    public static interface PostSuccessListener {
        
        public void onPostSuccess(CommentItem item);
        
    }
    private Activity activity;
    /**
     * Character limit used to truncate initial text, compute the remaining count and trim typed
     * input.
     */
    protected int maxLength = 400;
    /**
     * When true, LengthTextWatcher deletes any overflow. When false, onCreate installs a
     * LengthFilter instead, so input is capped at maxLength either way.
     */
    protected boolean limitLength=true;
    
    protected TextView titleView;
    protected EditText editText;
    protected View submitButton;
    protected View cancelButton;
    protected TextView counterView;
    protected View tipView;
    protected View contentView;
    View progressView;
    
    private DialogStateListener dialogListener = new DialogStateListener(this);
    InputMethodManager inputMethodManager;
    
    /**
     * Always true, since the only constructor sets it and it is final.
     */
    final boolean isShare;
    
    protected SpipeItem targetItem;
    protected long forwardId = 0;
    long commentId = 0;
    long sourceId = 0;
    
    boolean cursorAtStart = false;
    
    public int mode = -1;
    public long targetId = -1;
    
    String pendingText = null;
    private CommentItem pendingAttachment;
    
    /**
     * Static, so one draft of each kind is shared by all instances. Each is stored as md5Hex(id) +
     * "---" + text, and restoreDraft returns it only for the same id.
     */
    private static String groupDraft;
    private static String replyDraft;
    // 0: no draft is kept, 1: group-level draft, 2: reply-level draft
    private int draftType = 0;
    
    private boolean recommendToFans;
    
    PostSuccessListener listener;
    
    public CommentWriteDialog(Activity activity) {
        super(activity);
        
        this.activity=activity;
        isShare = true;
        // A single wrapper serves both events: showing calls focusInput and dismissing calls
        // saveDraft.
        WeakDialogListener shower = new WeakDialogListener(dialogListener);
        setOnShowListener(shower);
        setOnDismissListener(shower);
    }
    
    /**
     * Does nothing when draftType is 0 or the text is empty. After saving it resets draftType to
     * 0, so a caller must call setDraftType again to restore or save next time. Example: group id
     * 42 with text "hi" stores md5Hex("42") + "---hi".
     */
    protected final void saveDraft() {
        if (this.draftType == 0) {
            return;
        }
        
        String text = editText != null ? editText.getText().toString() : null;
        if (StringUtils.isEmpty(text)) {
            return;
        }
        switch (draftType) {
            case 1:
                // The group-level draft reads targetItem, so type 1 needs showForItem to have set
                // a non-null item.
                groupDraft = com.bytedance.common.utility.DigestUtils.md5Hex(String.valueOf(targetItem.mGroupId))
                        + "---" + text;
                break;
                
            case 2:
                replyDraft = com.bytedance.common.utility.DigestUtils.md5Hex(String.valueOf(commentId))
                        + "---" + text;
                break;
        }
        this.draftType = 0;
    }
    
    @Override
    protected final void init(Activity activity) {
        super.init(activity);
        // This is set during the super constructor's init call; the field has no initializer, so
        // the value survives subclass construction.
        inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Keeps the soft keyboard shown whenever the window has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        tipView = findViewById(R.id.ac);
        progressView = findViewById(R.id.np);
        editText = (EditText) findViewById(R.id.nl);
        counterView = (TextView) findViewById(R.id.nm);
        contentView = findViewById(R.id.ha);
        submitButton = findViewById(R.id.b5j);
        // The cancel button is looked up inside contentView rather than on the whole window.
        cancelButton = contentView.findViewById(R.id.lb);
        
        titleView = (TextView) findViewById(R.id.bt);
        if (isShare) {
            titleView.setText(R.string.zc);
        } else {
            titleView.setText(R.string.za);
        }
        
        cancelButton.setOnClickListener(new CancelClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // Applies the filter cap only when the watcher is not trimming.
        if (!limitLength)
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        editText.addTextChangedListener(new LengthTextWatcher(this));
        
        // Any failure reading the configured hint is ignored, and the layout's own hint stays.
        try {
            String hint = RepostConfig.getInstance().getRepostInputHint();
            if (!StringUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
        } catch (Exception e) {
        }
        // Sets an initial button state; setInitialText recomputes it through updateCounter once
        // text is in place.
        updateSubmitState();
        // While the progress overlay is visible it swallows all touches, so the form cannot be
        // edited during a post.
        progressView.setOnTouchListener(new TouchBlockListener(this));
        
        // Applies text that showForItem parked before the views existed, then clears it so it is
        // not applied again.
        setInitialText(pendingText);
        pendingText = null;
    }
    
    protected boolean shouldHideTip() {
        return true;
    }
    
    /**
     * Runs each time the dialog is shown. The cursor goes to the end of the text, or to the start
     * when preferCursorStart was called. That flag is one-shot and resets at the end.
     */
    protected void focusInput() {
        if (shouldHideTip() && tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        if (editText != null){
            editText.requestFocus();
            // For example, with "abc" the cursor goes to position 3, and with empty text it goes
            // to 0.
            int position = StringUtils.isEmpty(editText.getText().toString()) ? 0 : editText.getText().length();
            if (cursorAtStart)
                position = 0;
            editText.setSelection(position);
            inputMethodManager.showSoftInput(editText, 0);
        }
        if (!isShare)
            if (titleView != null) {
                if (commentId > 0)
                    titleView.setText(R.string.zb);
                else
                    titleView.setText(R.string.za);
            }
        cursorAtStart = false;
    }
    
    /**
     * Call this method before show() to set the default cursor position at the start 
     * of input, rather than the end.
     */
    public final void preferCursorStart() {
        cursorAtStart = true;
    }
    
    /**
     * The cancel event is logged even when the tap is ignored. While the progress view is visible,
     * a post is in flight and the dialog stays open.
     */
    final void cancelWrite() {
        long groupId = targetItem != null ? targetItem.mGroupId : 0;
        EventLogger.onEvent(context, "comment", "write_cancel", groupId, 0L);
        
        if (progressView.getVisibility() == View.VISIBLE)
            return;
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        dismiss();
    }
    
    @Override
    public void onBackPressed() {
        // The event is logged after super.onBackPressed; during a post, sendComment makes the
        // dialog non-cancelable.
        super.onBackPressed();
        long groupId = targetItem != null ? targetItem.mGroupId : 0;
        EventLogger.onEvent(context, "comment", "write_cancel", groupId, 0L);
    }
    
    /**
     * Returns the given text unless the stored draft of the current type has a prefix matching the
     * current id; then the saved text replaces it. Type 1 with a null item keeps the given text.
     */
    private String restoreDraft(String text, SpipeItem item) {
        switch (draftType) {
            case 1:
                if (item == null) {
                    break;
                }
                long groupId = item.mGroupId;
                String draft = groupDraft;
                String prefix = com.bytedance.common.utility.DigestUtils.md5Hex(String.valueOf(groupId));
                if (!StringUtils.isEmpty(draft) && draft.startsWith(prefix + "---")) {
                    text = draft.substring((prefix + "---").length());
                }
                break;
            case 2:
                draft = replyDraft;
                prefix = com.bytedance.common.utility.DigestUtils.md5Hex(String.valueOf(commentId));
                if (!StringUtils.isEmpty(draft) && draft.startsWith(prefix + "---")) {
                    text = draft.substring((prefix + "---").length());
                }
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Sets the 'draft type' of this dialog.
     * Drafts can be saved for multiple reply windows/inputs.
     * 
     * @param type 0 for none, 1 for group-level, 2 for reply-level
     */
    public final void setDraftType(int type) {
        this.draftType = type;
    }

    /**
     * Sets an attachment whose text is appended to this comment
     * when submitted.
     * 
     * @param comment
     */
    public final void setAttachment(CommentItem comment) {
        this.pendingAttachment = comment;
    }
    
    public final void setHint(String hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }
    
    public final CharSequence getHint() {
        if (editText != null) {
            return editText.getHint();
        }
        
        return null;
    }
    
    public final void setPostSuccessListener(PostSuccessListener listener) {
        this.listener = listener;
    }
    
    /**
     * Null becomes an empty string and longer text is cut; for example, 450 characters become the
     * first 400.
     */
    private void setInitialText(String text) {
        if (text == null) text = "";
        if (text.length() > maxLength)
            text = text.substring(0, maxLength);
        editText.setText(text);
        updateCounter();
    }
    
    /**
     * Shows the characters still allowed, clamped at 0; for example, 390 characters typed shows
     * "10".
     */
    protected void updateCounter() {
        int overflow = maxLength - editText.getText().length();
        if (overflow < 0) overflow = 0;
        counterView.setText(String.valueOf(overflow));
        updateSubmitState();
    }
    
    /**
     * Enabled only with a target item and either non-blank text or at least one platform that is
     * both logged in and selected. With blank text, the platform check alone decides.
     */
    private void updateSubmitState() {
        boolean enable = false;
        if (targetItem == null) {
            enable = false;
        } else {
            // platformItems comes from the base onCreate, so this must not run before
            // super.onCreate.
            for (PlatformItem item : platformItems) {
                if (item.mLogin && item.mSelected) {
                    enable = true;
                    break;
                }
            }
            boolean hasContent = editText.getText().toString().trim().length() > 0;
            enable = hasContent ? hasContent : enable;
        }
        
        submitButton.setEnabled(enable);
    }
    
    @Override
    protected final void showToast(Message msg) {
        setCancelable(true);
        progressView.setVisibility(View.GONE);
        editText.setText("");
        updateSubmitState();
        if(isShowing()){
            dismiss();
        }
        
        if (isShare) {
            ToastUtils.showToastResWithIcon(context, R.string.yo, R.drawable.l_);
        }
        if (msg.obj == null) {
            return;
        }
        
        CommentItem item = null;

        if (msg.obj instanceof CommentItem) {
            item = (CommentItem) msg.obj;
        }
        // An arg1 of 108 refreshes the account state and, when a CommentItem came back, shows the
        // recommend dialog for its expired platform.
        boolean recommend = msg.arg1 == 108;
        if (recommend && spipeData!=null) {
            spipeData.refreshAccountState();
            if (item!=null && spipeData!=null)
                spipeData.showRecommendDialog(item.expiredPlatform, context);
        }
        // Exceptions thrown by the listener are swallowed so they cannot break the success path.
        try{
            if (listener!=null && item!=null){
                listener.onPostSuccess(item);
            }
        }catch (Exception e){
            
        }
    }
    
    @Override
    protected final void showError(int error) {
        switch (error) {
            case 105:
                resetLogins();
                if(spipeData!=null) {
                    spipeData.refreshLoginStatus();
                }
                break;
            case 108:
                resetLogins();
                if(spipeData!=null)
                    spipeData.refreshAccountState();
                break;
        }
        
        setCancelable(true);
        progressView.setVisibility(View.GONE);
        updateSubmitState();
        
        ToastUtils.showToastResWithIcon(context, R.string.yn, R.drawable.yl);
    }
    
    /**
     * With no target the dialog just closes. Without a login, the auth screen opens and
     * pendingSubmit marks the post to resume later.
     */
    public void submit() {
        if (targetItem == null) {
            dismiss();
            return;
        }

        if (!spipeData.isLogin()) {
            pendingSubmit = true;
            Bundle bundle = new Bundle();
            bundle.putString("extra_title_type", "title_post");
            bundle.putString("extra_source", "post_comment");
            bundle.putString("extra_from", "comment");
            
            SpipeData.openAuthActivity(activity, bundle);
            return;
        }
        
        sendComment();
    }
    
    public final void setRecommendToFans(boolean recommend) {
        this.recommendToFans = recommend;
    }
    
    private boolean pendingSubmit;
    
    @Override
    public void onAccountRefresh(boolean login,
            int expired) {
        super.onAccountRefresh(login, expired);
        // Resumes only when the refresh reports a login and a submit was waiting; sendComment
        // clears the flag.
        if (!login || !pendingSubmit)
            return;

        sendComment();
    }
    
    /**
     * Checks the input and network, locks the dialog with the progress overlay, then starts the
     * post thread and logs the confirm event.
     */
    private void sendComment() {
        pendingSubmit = false;
        
        String content = editText.getText().toString();
        // The emptiness check does not trim, so whitespace-only text passes here.
        if (TextUtils.isEmpty(content)) {
            editText.setText("");
            UIUtils.displayToastWithIcon(context, R.drawable.yl, R.string.xo);
            return;
        }
        
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            UIUtils.displayToastWithIcon(context, R.drawable.yl, R.string.xj);
            return;
        }
        
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        progressView.setVisibility(View.VISIBLE);
        // Stays non-cancelable until showToast or showError restores it.
        setCancelable(false);
        
        String action = isShare ? "share" : "comment";
        // The attachment's quote text is appended once and then cleared, so a retry after an error
        // is sent without it.
        if (pendingAttachment != null) {
            content = content + pendingAttachment.getQuoteText(spipeData);
            pendingAttachment = null;
        }
        
        // The thread receives the inherited weak handler, so its result comes back through
        // dispatchMessage to showToast or showError.
        PostCommentThread thread = new PostCommentThread(context, this.handler, content,
                targetItem, sourceId, action, this.isShare, this.commentId);
        thread.setForumId(forwardId);
        thread.setReadStayTime(mode, targetId);
        thread.setZzEnabled(recommendToFans);
        thread.start();
        
        JSONObject extras = new JSONObject();
        try {
            extras.put("recommend_to_fans", recommendToFans ? 1 : 0);
            extras.put("media_id", spipeData.getPgcMediaId());
            extras.put("uid", spipeData.getUserId());
                    
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        EventLogger.onEvent(context, "xiangping", "write_confirm", targetItem.mGroupId, targetItem.mItemId, extras);

        // The stored draft of the current type is dropped as soon as posting starts.
        switch (this.draftType) {
            case 1:
                groupDraft = null;
                break;
            case 2:
                replyDraft = null;
                break;
            default:
                break;
        }
    }
    
    /**
     * Show the comment/write window for the given item, restoring a saved
     * draft for it if there is one.
     * 
     * @param item the SpipeItem
     * @param id the comment id
     */
    public final void showForItem(SpipeItem item, long group, String text, long id) {
        // commentId must be set before restoreDraft, which uses it to match reply-level drafts.
        this.commentId = id;
        this.sourceId = group;
        this.targetItem = item;
        
        this.pendingText = null;
        // A null editText means onCreate has not run yet, so the text is parked until then.
        if (editText != null) {
            setInitialText(restoreDraft(text, item));
        } else {
            pendingText = restoreDraft(text, item);
        }
        
        show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x2;
    }
}
