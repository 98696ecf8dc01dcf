/*
 * Runnable that creates the header's dialog on first use with its cancelable flag, shows it if
 * hidden, and queues handler message 1 for 15000 ms later; DismissDialogTask removes that same
 * message.
 */
package com.alipay.sdk.dialog;

/**
 * 短时任务，显示dialog，并发送15s的延迟消息
 */
/* package */final class ShowDialogTask implements Runnable {

    /* package */final Appear360Header header;

    /* package */ShowDialogTask( Appear360Header h ){
        header = h;
    }

    @Override
    public final void run() {
        // 只在第一次构造的时候初始化
        if ( header.dialog == null ) {
            header.dialog = header.new Appear360Dialog( header.context );
            header.dialog.setCancelable( header.cancelable );
        }

        try {
            if ( !header.dialog.isShowing() ) {
                // The timeout message is sent only after show() returns, so if showing throws, no
                // timeout is scheduled.
                header.dialog.show();
                // 显示dialog，发送消息以设置dialog超时自消失
                header.handler.sendEmptyMessageDelayed( 1, 15000 );
            }
        } catch ( Exception e ) {
            // 忽略显示异常
        }
    }
}
