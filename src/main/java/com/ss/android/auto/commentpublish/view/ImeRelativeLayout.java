/*
 * Container that checks each key event before the input method sees it and, for Back, posts an
 * ImeDismissTask built with this layout to its WeakHandler, so the task runs after the current key
 * dispatch returns. A keyboard-hidden listener can be stored in a package-private field.
 */
package com.ss.android.auto.commentpublish.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.collection.WeakHandler;

/**
 * 输入法隐藏监听布局：在输入法处理返回键之前投递通知任务
 */
public class ImeRelativeLayout extends RelativeLayout implements WeakHandler.WeakHandlerCallback {

    private WeakHandler handler;

    OnImeStatusChangedListener imeStatusChangedListener;

    public ImeRelativeLayout(Context context) {
        super(context);
        handler = new WeakHandler(this);
    }

    public ImeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new WeakHandler(this);
    }

    public ImeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new WeakHandler(this);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // The action is not checked, so a press and its release each post a task; a null
        // dispatcher state skips posting.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getKeyDispatcherState() != null) {
            handler.post(new ImeDismissTask(this));
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setImeStatusChangedListener(OnImeStatusChangedListener imeStatusChangedListener) {
        this.imeStatusChangedListener = imeStatusChangedListener;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    public interface OnImeStatusChangedListener {
        void onKeyboardHidden();
    }
}
