/*
 * Wraps a platform AlertDialog built by a generic Builder: setters pass straight to
 * AlertDialog.Builder, create builds the dialog and wraps it, and the helper's methods forward to
 * that one dialog. The Builder's type parameter is the subclass itself, so chained setters keep
 * returning the subclass.
 */
package com.ss.android.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * An alert dialog of the app, made by one of its builders.
 */
public class AlertDialogHelper {
    /**
     * Set once from Builder.create and never replaced; show, dismiss and every setter act on this
     * same dialog.
     */
    private final AlertDialog dialog;

    /**
     * Package-private, so outside code gets a helper only from a builder's create or show.
     */
    AlertDialogHelper(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** The dialog itself, for callers that need an android Dialog. */
    public AlertDialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Reads the live dialog state, so it turns false after a dismiss or after the user cancels.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Sets a dismiss listener after creation; the builder's setOnDismissListener sets one before.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * whichButton takes the DialogInterface button constants, such as BUTTON_POSITIVE; this sets
     * that button's text and listener on the already built dialog.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        dialog.setButton(whichButton, text, listener);
    }

    public void setTitle(int titleId) {
        dialog.setTitle(titleId);
    }

    public void setTitle(CharSequence title) {
        dialog.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        dialog.setMessage(message);
    }

    /**
     * Sets up a dialog; each setter returns the builder itself.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        /**
         * Collects every setting until create; the subclass only fixes T.
         */
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public T setTitle(int titleId) {
            builder.setTitle(titleId);
            // The unchecked cast to T holds when the subclass names itself as T, as
            // CommonDialogBuilder extends Builder<CommonDialogBuilder> does, so a chain of calls
            // stays a CommonDialogBuilder.
            return (T) this;
        }

        public T setTitle(CharSequence title) {
            builder.setTitle(title);
            return (T) this;
        }

        public T setMessage(int messageId) {
            builder.setMessage(messageId);
            return (T) this;
        }

        public T setMessage(CharSequence message) {
            builder.setMessage(message);
            return (T) this;
        }

        public T setIcon(int iconId) {
            builder.setIcon(iconId);
            return (T) this;
        }

        public T setIcon(Drawable icon) {
            builder.setIcon(icon);
            return (T) this;
        }

        public T setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return (T) this;
        }

        public T setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return (T) this;
        }

        public T setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return (T) this;
        }

        public T setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return (T) this;
        }

        public T setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(textId, listener);
            return (T) this;
        }

        /**
         * A non-cancelable dialog ignores the back key and outside touches, so the cancel listener
         * never fires from those.
         */
        public T setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return (T) this;
        }

        public T setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return (T) this;
        }

        public T setItems(int itemsId, DialogInterface.OnClickListener listener) {
            builder.setItems(itemsId, listener);
            return (T) this;
        }

        public T setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return (T) this;
        }

        /**
         * checkedItem is the index marked at start; the platform takes -1 to mark none.
         */
        public T setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return (T) this;
        }

        public T setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return (T) this;
        }

        public T setOnDismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return (T) this;
        }

        /**
         * Each call builds a fresh AlertDialog from the current settings, so two calls give two
         * separate dialogs.
         */
        public AlertDialogHelper create() {
            return new AlertDialogHelper(builder.create());
        }

        /**
         * Returns the helper so the caller can dismiss the dialog it just showed.
         */
        public AlertDialogHelper show() {
            AlertDialogHelper helper = create();
            helper.show();
            return helper;
        }
    }

    /** The builder of the app's common dialogs. */
    public static class CommonDialogBuilder extends Builder<CommonDialogBuilder> {
        /**
         * Adds nothing to Builder beyond binding T, so its setters return CommonDialogBuilder.
         */
        public CommonDialogBuilder(Context context) {
            super(context);
        }
    }

    /** The builder of dialogs shown for other modules (downloads). */
    public static class DialogBuilder extends Builder<DialogBuilder> {
        /**
         * Same as CommonDialogBuilder, but binds T to DialogBuilder.
         */
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
