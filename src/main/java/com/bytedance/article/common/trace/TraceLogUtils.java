/*
 * Builds JSON trace records and queues writes, deletions and uploads on the TTExcutor worker
 * thread, so file and network work leaves the caller's thread and runs in call order. Every entry
 * point except uploadCrashLog returns at once when TraceManager has no instance. JSON errors and
 * any Throwable raised while queueing or running are swallowed. In every path except the
 * single-file upload, failures are silent.
 */
package com.bytedance.article.common.trace;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceLogUtils {
    /**
     * Used as both the log_type field and the file type for the tag-and-message entry points.
     */
    private static final String DEFAULT_LOG_TYPE = "log_exception";
    private static final String DEFAULT_TAG = "tracelog";

    public static void collectTraceLog(String tag, String msg){
        // An empty message is dropped, while an empty tag falls back to "tracelog".
        if(TraceManager.getTraceManager() == null || TextUtils.isEmpty(msg)){
            return;
        }
        try {
            final JSONObject object = new JSONObject();
            object.put("log_type", DEFAULT_LOG_TYPE);
            if(TextUtils.isEmpty(tag)){
                object.put("tag", DEFAULT_TAG);
            }else{
                object.put("tag", tag);
            }
            object.put("content", msg);
            storeTraceLog(object, DEFAULT_LOG_TYPE);
        }catch (JSONException e){
        }
    }

    /**
     * Writes log_type and tag into the caller's object, replacing any values already under those
     * keys. The same object is then queued, so changes made to it later by the caller may show up
     * in the written record.
     */
    public static void collectTraceLog(String tag, JSONObject object){
        if(TraceManager.getTraceManager() == null || object == null || object.length() <= 0){
            return;
        }

        try {
            object.put("log_type", DEFAULT_LOG_TYPE);
            if(TextUtils.isEmpty(tag)){
                object.put("tag", DEFAULT_TAG);
            }else{
                object.put("tag", tag);
            }
            storeTraceLog(object, DEFAULT_LOG_TYPE);
        }catch (JSONException e){
        }
    }

    /**
     * The monitor tag serves as both the record's log_type and the file type it is stored under,
     * so it must not be empty.
     */
    public static void collectMonitorTraceLog(String monitorTag, JSONObject object){
        if(TraceManager.getTraceManager() == null || TextUtils.isEmpty(monitorTag) || object == null || object.length() <= 0){
            return ;
        }
        try {
            object.put("log_type", monitorTag);
            storeTraceLog(object, monitorTag);
        }catch (JSONException e){

        }
    }

    /**
     * Queues the write instead of doing it here; the manager is fetched again inside the task, and
     * any failure there is caught.
     */
    private static void storeTraceLog(final JSONObject object, final String logType){
        if(object == null || TextUtils.isEmpty(logType)){
            return;
        }
        try {
            TTExcutor.getInstance().executorTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        TraceManager.getTraceManager().traceLogToFile(logType,object);
                    }catch (Throwable e){

                    }
                }
            });
        }catch (Throwable ep){

        }
    }

    public static void removeAllTraceFiles(){
        if(TraceManager.getTraceManager() != null){
            try {
                TTExcutor.getInstance().executorTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TraceManager.getTraceManager().removeAllFiles();
                        }catch (Throwable e){

                        }
                    }
                });
            }catch (Throwable ep){

            }
        }
    }

    public static void uploadTraceLog(){
        if(TraceManager.getTraceManager() != null){
            try {
                TTExcutor.getInstance().executorTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TraceManager.getTraceManager().uploadTraceLog();
                        }catch (Throwable e){

                        }
                    }
                });
            }catch (Throwable ep){

            }
        }
    }

    /**
     * Unlike the others, this runs on the caller's thread and is not guarded by a try block.
     */
    public static void printAllFiles(){
        if(TraceManager.getTraceManager() != null){
            TraceManager.getTraceManager().printAllFileName();
        }
    }

    public static void uploadTraceLog(final String fileName){
        if(TraceManager.getTraceManager() != null){
            try {
                TTExcutor.getInstance().executorTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TraceManager.getTraceManager().uploadFile(fileName);
                        }catch (Throwable e){
                            // This is the only task here that prints its failure.
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                });
            }catch (Throwable ep){

            }
        }
    }

    public static void uploadCrashLog(final String tag, final String crashlog){
        // Only the arguments are checked here; the record is built and TraceManager is reached
        // inside the task, where any error, including a missing manager, is swallowed.
        if(TextUtils.isEmpty(tag) || TextUtils.isEmpty(crashlog)){
            return;
        }

        try {
            TTExcutor.getInstance().executorTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("log_type","android_crash_log");
                        object.put("tag",tag);
                        object.put("content",crashlog);
                        // The time is taken when the task runs, not when this method is called,
                        // and is stored as a string of epoch milliseconds.
                        object.put("crashtime",String.valueOf(System.currentTimeMillis()));
                        TraceManager.getTraceManager().uploadCrashLog("crash_log", object);
                    }catch (Throwable ep){

                    }
                }
            });
        }catch (Throwable ep){
        }
    }
}
