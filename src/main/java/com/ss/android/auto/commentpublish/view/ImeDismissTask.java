/*
 * Runnable that tells an ImeRelativeLayout's listener the soft keyboard was hidden; the listener
 * is read when it runs, and a null one is skipped.
 */
package com.ss.android.auto.commentpublish.view;

final class ImeDismissTask implements Runnable{
    final ImeRelativeLayout owner;
    ImeDismissTask(ImeRelativeLayout that){
        this.owner = that;
    }
    @Override
    public final void run() {
        if(owner.imeStatusChangedListener != null){
            owner.imeStatusChangedListener.onKeyboardHidden();
        }
    }
}
