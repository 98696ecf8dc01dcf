/*
 * WebView set up as a rich-text editor. It reports itself as a text editor and wraps each input
 * connection from the WebView. The wrapper turns a one-character backspace from the input method
 * into a DEL key down/up pair, and below API 21 it hands DEL key-downs to a DeleteKeyListener when
 * one is set. A back-key release seen before the input method is reported to the ImeBackListener,
 * and normal handling still continues.
 */
package com.ss.android.editor;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.webkit.WebView;

/**
 * 富文本编辑器，在{@link #onCreateInputConnection(EditorInfo)}中对{@link InputConnection} 进行定制，
 * 将删除操作转为删除键事件。
 */
public abstract class EditorWebViewAbstract extends WebView {

    protected EditorWebViewAbstract() {
        super(null);
    }


    private ImeBackListener imeBackListener;

    private DeleteKeyListener deleteKeyListener;

    public interface DeleteKeyListener {
        void onDeleteKey();
    }

    public void setOnImeBackListener(ImeBackListener listener) {
        this.imeBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        // Only the release is reported, so one back press notifies the listener once. The event is
        // not consumed; super still handles it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (this.imeBackListener != null) {
                this.imeBackListener.onImeBack();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {

        //容错，撑不起来，就别整了，避免崩溃
        if (super.onCreateInputConnection(outAttrs) == null) {
            return null;
        }
        // The WebView's connection is requested a second time for wrapping. Passing true as
        // mutable allows the wrapper's target to be replaced later.
        return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    public void addOnLayoutChangeListener(final OnLayoutChangeListener listener) {
        // addOnLayoutChangeListener exists only from API 11 (HONEYCOMB), so on older devices
        // registrations are silently dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addOnLayoutChangeListener(listener);
        }
    }

    /**
     * @see View#onCheckIsTextEditor()
     */
    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true makes the framework treat this view as a text editor, so a soft keyboard
        // can be shown for it.
        return true;
    }

    /**
     * 在 sdk 21 以下把删除键按下事件交给 {@link DeleteKeyListener} 处理
     */
    private class DeleteKeyInputConnection extends InputConnectionWrapper {

        public DeleteKeyInputConnection(final InputConnection target,
                final boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(final KeyEvent event) {

            // From API 21 on, DEL events always go straight to the wrapped connection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() ==
                    KeyEvent.KEYCODE_DEL) {
                if (deleteKeyListener != null) {
                    deleteKeyListener.onDeleteKey();
                    // Returning true marks the key-down as handled, so the WebView never receives
                    // it.
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(final int beforeLength, final int afterLength) {

            // Example: deleteSurroundingText(1, 0) becomes a DEL down and then a DEL up through
            // this wrapper's sendKeyEvent. The up is skipped if the down returns false. Below API
            // 21 with a listener set, the down goes to the listener and the up goes to the wrapped
            // connection.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new
                        KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
