/*
 * Turns a throwable's full stack trace into a string by printing it into an in-memory writer.
 */
package com.bytedance.frameworks.plugin.util;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class ExceptionUtils {

    /**
     * 获取异常对应栈信息
     *
     * @param exception 异常信息
     * @return 异常栈信息
     */
    public static String exception2String(@NonNull Throwable exception) {

        // Stays empty if an IOException is raised before toString runs, because the catch below
        // ignores it.
        String sRet = "";
        Writer writer = null;
        PrintWriter pWriter = null;

        try {
            writer = new StringWriter();
            pWriter = new PrintWriter(writer);
            // The trace is printed into pWriter, and both flushes must run before toString so the
            // text has reached the StringWriter.
            ThrowableExtension.printStackTrace(exception, pWriter);

            pWriter.flush();
            writer.flush();

            sRet = writer.toString();

            pWriter.close();
            writer.close();
        } catch (IOException failed) {
        }

        return sRet;

    }
}
