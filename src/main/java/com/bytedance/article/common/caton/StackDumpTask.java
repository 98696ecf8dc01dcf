/*
 * Runs on the dump thread once a main-thread message has run too long. It snapshots the main
 * thread's stack, formats each frame like a Java stack-trace line, and hands the text to
 * StackDumper.reportStack.
 */
package com.bytedance.article.common.caton;

import android.os.Build;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

final class StackDumpTask implements Runnable {

    final StackDumper outer;

    StackDumpTask(StackDumper outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            // Below API 21 nothing is captured or reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();//虚拟机堆栈跟踪
            int validStackLimit = 50;
            int validStackCount = 0;
            // The limit is checked before the increment, so frames are taken while the count is 0
            // through 50, giving at most 51 frames.
            for (StackTraceElement element : stack) {
                // 堆栈最多取 51 层
                if (validStackCount > validStackLimit) {
                    break;
                }
                validStackCount++;
                builder.append("\tat " + element.getClassName());
                builder.append(".");
                builder.append(element.getMethodName());
                builder.append("(");
                builder.append(element.getFileName());
                builder.append(":");
                builder.append(element.getLineNumber());
                builder.append(")\n");
            }
            // Any failure in capture or reporting is printed and swallowed, so the dump thread's
            // looper keeps running.
            StackDumper.reportStack(builder.toString());
        } catch (Throwable T) {
            //catch all
            ThrowableExtension.printStackTrace(T);
        }
    }
}
