/*
 * Builds and runs a bottom-anchored input dialog for editing one user text, with a live
 * remaining-count label and length limits chosen by mode. The constructor inflates one of two
 * layouts, sets the limits, and wires the cancel, confirm and text-change listeners, all of which
 * reach back into this object's package-private fields. On every edit, TextLimitWatcher reads
 * mode, minLength, maxLength and hintFormat, enables confirm and trims the text, while the click
 * listeners log through onEvent. Callers set the hint format, title, text and confirm listener,
 * then call show. destroy dismisses and drops the dialog, after which show does nothing.
 */
package com.ss.android.mine.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.autoprice.R;
import com.ss.android.common.event.EventLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public final class InputUserInfoDialog {
    /**
     * Called by ConfirmClickListener before the event is logged; confirm never dismisses, so this
     * listener decides whether to close.
     */
    View.OnClickListener confirmListener;
    EditText editText;
    TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView tipView;
    TextView countView;

    /**
     * 0 selects the username rules and event key, 1 the signature ones; other values get the
     * second layout but no counter update or event.
     */
    @MODIFY_TYPE
    int mode = 0;
    /**
     * Bound in getTextLength units that TextLimitWatcher trims to; a value above the mode's cap
     * (10 or 30) is pulled back to the cap once the text fits within it.
     */
    int maxLength = 10;

    /**
     * Confirm stays disabled until getTextLength of the text reaches this.
     */
    int minLength = 2;

    /**
     * Format taking one number for the counter; it must be set before any edit or setInputText,
     * since String.format receives it directly.
     */
    String hintFormat;
    private Dialog dialog;
    private int variant = 2;
    /**
     * The watcher removes and re-adds this exact instance around its own edits, so it must remain
     * the registered one.
     */
    TextWatcher textWatcher = new TextLimitWatcher(this);
    /**
     * Checked before each use in onEvent and SoftInputShowListener; if the context is gone,
     * logging and the keyboard request are skipped.
     */
    WeakReference<Context> contextRef;

    public InputUserInfoDialog(Context context, @MODIFY_TYPE int mode, int variat) {
        int i = 0;
        this.variant = variat;
        this.mode = mode;
        this.contextRef = new WeakReference<>(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View parent;
        if (mode == 0) {
            parent = inflater.inflate(R.layout.h4, null);
            this.maxLength = 10;
            this.minLength = 2;
        } else {
            parent = inflater.inflate(R.layout.h3, null);
            // With variat 0 the text must reach 10 of 30; any other variat accepts 1 to 30.
            if (variat == 0) {
                this.maxLength = 30;
                this.minLength = 10;
            } else {
                this.maxLength = 30;
                this.minLength = 1;
            }
        }
        this.titleView = (TextView) parent.findViewById(R.id.a3a);
        this.editText = (EditText) parent.findViewById(R.id.a3b);
        this.confirmButton = (TextView) parent.findViewById(R.id.a3d);
        this.countView = (TextView) parent.findViewById(R.id.a3c);
        this.tipView = (TextView) parent.findViewById(R.id.a3f);
        // Only TextLimitWatcher enables it, once the text reaches minLength.
        this.confirmButton.setEnabled(false);
        this.cancelButton = (TextView) parent.findViewById(R.id.a3e);
        TextView textView = this.tipView;
        // The tip is VISIBLE (0) in mode 0 or when variat is 0, otherwise GONE (8).
        if (mode != 0) {
            i = variat == 0 ? 0 : 8;
        }
        textView.setVisibility(i);
        this.dialog = new Dialog(context, R.style.lp);
        this.dialog.setContentView(parent);
        // Asks for the soft keyboard to be visible when the window gets focus.
        this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Full width by content height.
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setGravity(Gravity.BOTTOM);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.editText.addTextChangedListener(this.textWatcher);
    }

    /**
     * Logs eventType under a key picked by mode; other modes and a cleared context log nothing.
     */
    public final void onEvent(String eventType) {
        if (this.contextRef != null && this.contextRef.get() != null) {
            if (mode == 0) {
                EventLogger.onEvent(this.contextRef.get(), "account_setting_username", eventType);
                return;
            }
            if (mode == 1) {
                EventLogger.onEvent(this.contextRef.get(), "account_setting_signature", eventType);
            }
        }
    }

    /**
     * A value above 10 in mode 0 or 30 in mode 1 lasts only until an edit leaves the text within
     * that cap.
     */
    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void show() {
        if (this.dialog != null) {
            // Any exception while showing is swallowed, so a failed show is silent.
            try {
                // Bottom gravity, reapplied before each show.
                this.dialog.getWindow().setGravity(Gravity.BOTTOM);
                // The listener requests the soft keyboard for the edit text once the window is up.
                this.dialog.setOnShowListener(new SoftInputShowListener(this));
                this.dialog.show();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    public final void setInputText(String text) {
        int editTextLength = 0;
        if (this.editText != null) {
            if (!StringUtils.isEmpty(text)) {
                // setText fires TextLimitWatcher, which updates the counter and confirm state and
                // trims over-long text.
                this.editText.setText(text);
                if (this.editText.getText() != null && this.editText.getText().toString() != null) {
                    editTextLength = this.editText.getText().toString().length();
                }
                // Places the caret after the last character.
                this.editText.setSelection(editTextLength);
                return;
            }
            // For empty text the field is left as it is and the counter shows 30 in either mode 0
            // or 1.
            if (this.countView != null) {
                if (mode == 0) {
                    this.countView.setText(String.format(hintFormat, 30));
                } else if (mode == 1) {
                    this.countView.setText(String.format(hintFormat, 30));
                }
            }
        }
    }

    public final String getInputText() {
        if (this.editText != null) {
            return this.editText.getText().toString();
        }
        return null;
    }

    public final void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public final void setHintFormat(String format) {
        this.hintFormat = format;
    }

    public final void setTitle(String title) {
        if (this.titleView != null && title != null) {
            this.titleView.setText(title);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MODIFY_TYPE {
    }

    public final void destroy() {
        // Afterwards show and dismiss find no dialog and do nothing.
        dismiss();
        this.dialog = null;
    }

    public final void dismiss() {
        try {
            // Only a showing dialog is dismissed, and exceptions are swallowed.
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } catch (Exception e) {
            // ignored
        }
    }

    // Length after collapsing whitespace; ASCII characters count as half a character.
    static long getTextLength(CharSequence text) {
        // Newlines are dropped, ends trimmed and runs of spaces cut to one, so "  a\n  b  "
        // becomes "a b", which counts 1.5.
        CharSequence normalized = text.toString().replaceAll("\n", "").trim().replaceAll(" +", " ");
        double length = 0.0;
        for (int i = 0; i < normalized.length(); i++) {
            char ch = normalized.charAt(i);
            // "ab 中" sums 0.5 + 0.5 + 0.5 + 1.0 = 2.5.
            if (ch > '\0' && ch < '\u007f') {
                length += 0.5;
            } else {
                length += 1.0;
            }
        }
        // Math.round rounds halves up, so 2.5 gives 3 and 1.5 gives 2.
        return Math.round(length);
    }
}
