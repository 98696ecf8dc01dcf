/*
 * Shows a bottom-sheet comment dialog built on ThemedCommentDialog. The length limit and the
 * over-limit message come from app settings. The send button is enabled only for non-blank text,
 * and a negative counter appears when the text is too long. On submit, text over the limit shows a
 * toast; otherwise the forward checkbox choice is passed to the parent's submit. Focus and submit
 * times are recorded so the input duration can be reported, and the dialog closes itself when the
 * IME hides.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ss.android.comment.action.model.CommentItem;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.ImeFrameLayout;
import com.ss.android.auto.config.context.AppSettings2;
import com.ss.android.autoprice.R;
import com.ss.android.comment.dialog.ThemedCommentDialog;
import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

public final class DislikeDialog extends ThemedCommentDialog
        implements ImeFrameLayout.OnImeEventListener {
    private boolean cancelLogSent;
    private CheckBox forwardCheckBox;
    private JSONObject extraParams;
    /**
     * Wall-clock time of the most recent focus change, whether focus was gained or lost;
     * getInputDuration measures from here.
     */
    private long lastFocusTime;
    /**
     * Wall-clock time of the last submit tap; it is set even when the text turns out to be over
     * the limit.
     */
    private long lastSubmitTime;
    /**
     * Toast text shown when the trimmed input is longer than maxLength.
     */
    private String overLimitMessage;
    private ImeFrameLayout imeLayout;
    private TextView sendButton;
    /**
     * Read by show to decide whether the forward checkbox is visible; hideCheckBox clears it.
     */
    private boolean showCheckBox;
    private String checkBoxText;
    private Activity activity;
    private AppData appSettings;
    private CommentItem replyComment;

    public DislikeDialog(Activity mActivity) {
        super(mActivity);
        this.cancelLogSent = true;
        this.appSettings = AppData.getInstance();
        AppSettings2 appSettings2 = AppSettings2.getInstance(mActivity);
        this.activity = mActivity;
        int maxTextLength = appSettings2.articleCommentMaxTextLength.value.intValue();
        // A non-positive configured limit keeps the parent's default maxLength, so 0 keeps the
        // default and 2000 replaces it.
        this.maxLength = maxTextLength <= 0 ? this.maxLength : maxTextLength;
        this.overLimitMessage = appSettings2.articleCommentTooLongTips.value;
        // An empty settings message falls back to the bundled string resource.
        if (StringUtils.isEmpty(this.overLimitMessage)) {
            this.overLimitMessage = mActivity.getString(R.string.jd);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.sy);
        // A full-width sheet sized to its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Clears the parent's limitLength flag; in this class the limit is applied in submit and
        // displayed through updateCounter.
        this.limitLength = false;
        this.imeLayout = (ImeFrameLayout) this.findViewById(R.id.ni);
        // Registers for IME events so onImeHidden can close the dialog.
        this.imeLayout.setOnImeEventListener(this);
        this.forwardCheckBox = (CheckBox) this.findViewById(R.id.nn);
        this.sendButton = (TextView) this.findViewById(R.id.no);
        this.sendButton.setOnClickListener(new CommentSubmitClickListener(this));
        editText.addTextChangedListener(new CommentTextWatcher(this));
        // Must come after the sendButton lookup, because updateSendState uses that button; an
        // empty field starts with the button disabled.
        this.updateSendState();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !this.cancelLogSent) {
            if (this.activity != null && !StringUtils.isEmpty("cancel") && this.targetItem != null) {
                EventLogger.onEvent(this.activity, "comment_add_topic", "cancel", 0L, this.targetItem.mGroupId, this.getExtraParams());
            }

            this.cancelLogSent = true;
        }

        // Stamped on every focus change, so a later change restarts the input-duration
        // measurement.
        this.lastFocusTime = System.currentTimeMillis();
        super.onWindowFocusChanged(hasFocus);
    }

    final void updateSendState() {
        // Whitespace-only text counts as empty: "   " trims to length 0 and disables the button.
        boolean enabled = editText.getText().toString().trim().length() > 0;
        this.sendButton.setEnabled(enabled);
    }

    public final long getInputDuration() {
        // Example: focus at 1000 ms and submit at 4500 ms gives 3500. If focus changes again after
        // the submit, the result is 0 until the next submit.
        return this.lastSubmitTime > this.lastFocusTime ? this.lastSubmitTime - this.lastFocusTime : 0;
    }

    @Override
    public final void submit() {
        this.lastSubmitTime = System.currentTimeMillis();
        // The trimmed length is compared, so with maxLength 10, eleven letters show the toast and
        // nothing is sent.
        if (editText.getText().toString().trim().length() > this.maxLength) {
            ViewUtils.displayToastWithIcon(context, R.drawable.yl, this.overLimitMessage);
        } else {
            boolean needForward = false;
            // A hidden checkbox never forwards, even if it is checked.
            if (this.forwardCheckBox.getVisibility() == View.VISIBLE) {
                needForward = this.forwardCheckBox.isChecked();
            }

            // The forward choice is handed to the parent before the parent's submit runs.
            this.setRecommendToFans(needForward);
            super.submit();
        }
    }

    @Override
    public final void onImeHidden() {
        if (this.isShowing()) {
            this.dismiss();
        }

    }

    @Override
    protected final void updateCounter() {
        // The counter appears only when the text is over the limit and shows the overage as a
        // negative number: maxLength 100 with 103 characters displays -3, and exactly 100 hides
        // it.
        int count = maxLength - editText.getText().length();
        if (count < 0) {
            counterView.setVisibility(View.VISIBLE);
            counterView.setText(String.valueOf(count));
        } else {
            counterView.setVisibility(View.GONE);
        }

    }

    @Override
    protected final void refreshTheme() {
        // Applies the parent theme first; the colors and backgrounds below then override it.
        super.refreshTheme();
        Resources res = this.getContext().getResources();
        editText.setHintTextColor(res.getColor(R.color.si));
        editText.setTextColor(res.getColor(R.color.qy));
        ViewUtils.setViewBackgroundWithPadding(this.dividerView, R.drawable.ko);
        this.forwardCheckBox.setTextColor(this.getContext().getResources().getColorStateList(R.color.wq));
        this.forwardCheckBox.setCompoundDrawablesWithIntrinsicBounds(this.getContext().getResources().getDrawable(R.drawable.l2), null, null, null);
        bodyView.setBackgroundResource(R.color.u4);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        // Unchecked on every show, so a choice from an earlier show never carries over.
        this.forwardCheckBox.setChecked(false);
        this.forwardCheckBox.setVisibility(this.showCheckBox ? View.VISIBLE : View.GONE);
        // The label is replaced only when the box is shown and checkBoxText is non-empty;
        // otherwise the layout's own text stays.
        if (this.showCheckBox && !TextUtils.isEmpty(this.checkBoxText)) {
            this.forwardCheckBox.setText(this.checkBoxText);
        }

    }

    public final void setReplyComment(CommentItem item) {
        this.replyComment = item;
        setAttachment(item);
    }

    public final long getReplyId() {
        // Returns 0 when no reply comment is set.
        return this.replyComment != null ? this.replyComment.commentId : 0L;
    }

    public final CharSequence getInputText() {
        return editText != null ? editText.getText() : null;
    }

    /**
     * Drops the reply target of the last show, so the next show comments on the item itself.
     */
    public final void resetState() {
        setReplyComment(null);
    }

    public final void hideCheckBox() {
        this.showCheckBox = false;
    }

    private JSONObject getExtraParams() {
        // The object is created once and reused, so each call overwrites forum_id instead of
        // building a fresh object.
        if (this.extraParams == null) {
            this.extraParams = new JSONObject();
        }
        try {
            this.extraParams.put("forum_id", forwardId);
            return this.extraParams;
        } catch (Exception e) {
            return this.extraParams;
        }
    }
}
