/*
 * Receives each line the main Looper logs. A dispatch-start line schedules a stack dump and a
 * finished line cancels it. Every non-empty line is then passed on to the logger BlockMonitor
 * saved, unless that logger is this printer.
 */
package com.bytedance.article.common.monitor.block;

import android.text.TextUtils;
import android.util.Printer;

import com.bytedance.article.common.caton.StackDumper;

final class MonitorPrinter implements Printer {
    @Override
    public void println(String x) {
        if (TextUtils.isEmpty(x)){
            return;
        }

        if (x.startsWith(">>>>> Dispatching")) {
            // 消息开始时启动堆栈dump
            StackDumper.getInstance().scheduleDump();
        }

        if (x.startsWith("<<<<< Finished")){
            StackDumper.getInstance().cancelDump();
        }

        if (BlockMonitor.sOriginalPrinter != null && BlockMonitor.sOriginalPrinter != BlockMonitor.mPrinter){
            BlockMonitor.sOriginalPrinter.println(x);
        }
    }
}
