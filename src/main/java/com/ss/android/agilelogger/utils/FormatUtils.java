/*
 * Keeps one lazily created, process-wide registry mapping supported formatting types to formatter
 * instances, and routes values to them. The string path looks up the formatter and passes the data
 * through unchanged when none is registered. The typed helpers cast the registered formatter to
 * the interface they expect. Bundle and Intent text comes from ObjectToStringUtils instead. No
 * formatter is registered for STACKTRACE_STR, so format returns its data as given.
 */
package com.ss.android.agilelogger.utils;

import android.content.Intent;
import android.os.Bundle;

import com.ss.android.agilelogger.formatter.Formatter;
import com.ss.android.agilelogger.formatter.border.BorderFormatter;
import com.ss.android.agilelogger.formatter.message.MessageFormatter;
import com.ss.android.agilelogger.formatter.message.json.JsonFormatter;
import com.ss.android.agilelogger.formatter.message.object.BundleFormatter;
import com.ss.android.agilelogger.formatter.message.object.IntentFormatter;
import com.ss.android.agilelogger.formatter.message.throwable.ThrowableFormatter;
import com.ss.android.agilelogger.formatter.message.throwable.ThrowableFormatterImpl;
import com.ss.android.agilelogger.formatter.stacktrace.StackTraceFormatter;
import com.ss.android.agilelogger.formatter.stacktrace.StackTraceFormatterImpl;
import com.ss.android.agilelogger.formatter.thread.ThreadFormatter;
import com.ss.android.agilelogger.formatter.thread.ThreadFormatterImpl;

import java.util.concurrent.ConcurrentHashMap;

public class FormatUtils {
    private static FormatUtils instance;
    /**
     * Filled only in the constructor; a ConcurrentHashMap allows lookups from several threads at
     * once.
     */
    private ConcurrentHashMap<TYPE, Formatter> formatters = new ConcurrentHashMap<>();

    /**
     * 支持格式化的类型
     */
    public static enum TYPE{
        /**
         * 消息
         */
        MSG,
        /**
         * json
         */
        JSON,
        /**
         * Bundle
         */
        BUNDLE,
        /**
         * Intent
         */
        INTENT,
        /**
         * Throwable
         */
        THROWABLE,
        /**
         * 边框
         */
        BORDER,
        /**
         * 堆栈信息
         */
        STACKTRACE,
        /**
         * 线程
         */
        THREAD,
        /**
         * 堆栈信息
         */
        STACKTRACE_STR;
    }

    private FormatUtils(){
        formatters.put(TYPE.MSG, new MessageFormatter());
        formatters.put(TYPE.JSON, new JsonFormatter());
        formatters.put(TYPE.BUNDLE, new BundleFormatter());
        formatters.put(TYPE.INTENT, new IntentFormatter());
        formatters.put(TYPE.BORDER, new BorderFormatter());
        formatters.put(TYPE.STACKTRACE, new StackTraceFormatterImpl());
        formatters.put(TYPE.THREAD, new ThreadFormatterImpl());
        formatters.put(TYPE.THROWABLE, new ThrowableFormatterImpl());
    }

    /**
     * The class lock ensures a single instance even when threads race on the first call; every
     * call takes the lock.
     */
    public static FormatUtils getInstance(){
        synchronized (FormatUtils.class){
            if(instance == null){
                instance = new FormatUtils();
            }
            return instance;
        }
    }

    public final String format(TYPE type, String data){
        String result = data;
        Formatter formatter = formatters.get(type);
        if(formatter != null){
            // The border formatter is given a one-element String array, not the bare string.
            if(type == TYPE.BORDER){
                result = formatter.format(new String[]{data});
            }else{
                result = formatter.format(data);
            }
        }
        return result;
    }

    /**
     * Precondition: type must map to a StackTraceFormatter; another registered type fails the cast
     * with ClassCastException, and an unregistered one leaves a null formatter that throws on the
     * call.
     */
    public final String formatStackTrace(TYPE type, StackTraceElement[] stackElements){
        StackTraceFormatter formatter = (StackTraceFormatter)formatters.get(type);
        return formatter.format(stackElements);
    }

    /**
     * The text comes from ObjectToStringUtils.bundleToString whatever type is passed.
     */
    public final String formatBundle(TYPE type, Bundle bundle){
        formatters.get(type);
        return ObjectToStringUtils.bundleToString(bundle);
    }

    /**
     * As with bundles, the result comes from ObjectToStringUtils.intentToString whatever type is
     * passed.
     */
    public final String formatIntent(TYPE type, Intent intent){
        formatters.get(type);
        return ObjectToStringUtils.intentToString(intent);
    }

    /**
     * Same precondition as formatStackTrace, with THROWABLE mapping to ThrowableFormatterImpl.
     */
    public final String formatThrowable(TYPE type, Throwable throwable){
        ThrowableFormatter formatter = (ThrowableFormatter)formatters.get(type);
        return formatter.format(throwable);
    }

    /**
     * Expects THREAD, which maps to ThreadFormatterImpl and gives text such as "Thread: main".
     */
    public final String formatThread(TYPE type, Thread thread){
        ThreadFormatter formatter = (ThreadFormatter)formatters.get(type);
        return formatter.format(thread);
    }
}
