/*
 * Runnable that closes the header's dialog only while it is showing, first removing the handler's
 * pending message 1 so the delayed timeout cannot fire afterwards.
 */
package com.alipay.sdk.dialog;

/**
 * 短时任务，dismiss dialog，并移除超时消息
 */
/* package */final class DismissDialogTask implements Runnable {

    /* package */final Appear360Header header;

    /* package */DismissDialogTask( Appear360Header h ){
        header = h;
    }

    @Override
    public final void run() {

        if ( header.dialog != null && header.dialog.isShowing() ) {
            try {
                header.handler.removeMessages( 1 );
                header.dialog.dismiss();
            } catch ( Exception e ) {
                // 忽略关闭异常
            }
        }
    }
}
