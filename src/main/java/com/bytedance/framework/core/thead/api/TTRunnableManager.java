/*
 * Wraps caller tasks in TTRunnable objects carrying a configured priority and hands them to the
 * shared TTExecutor singleton, to run after a delay, run at once, or be stored and started later.
 * Instances come only from Creator, whose create fills in any unset priority, thread type or name.
 * run picks its path from the delay first and the thread type second. storeTask returns the
 * wrapper's unique code, and passing that code to selfExcuteTask is what starts the stored task.
 */
package com.bytedance.framework.core.thead.api;

import android.text.TextUtils;

import com.bytedance.frameworks.core.thread.TTExecutor;
import com.bytedance.frameworks.core.thread.TTPriority;
import com.bytedance.frameworks.core.thread.TTRunnable;

public class TTRunnableManager {

    private TTPriority.Priority mPriority;
    private TTPriority.ThreadType mTheadType;
    private String mtaskName;
    private long mDelayTime;

    private TTRunnableManager(TTPriority.Priority priority, TTPriority.ThreadType type, String taskName,long delayTime) {
        this.mPriority = priority;
        this.mTheadType = type;
        this.mtaskName = taskName;
        this.mDelayTime = delayTime;
    }

    public void run(final ITaskRun run) {
        if (run == null) return;
        // A positive delay takes precedence: the task goes to delayExecuteTask and the thread type
        // is ignored. A delay of zero or less falls through to the immediate paths.
        if (mDelayTime > 0){
            TTExecutor.getTTExecutor().delayExecuteTask(new TTRunnable(mPriority) {
               public void run() {
                   run.run();
                }
            }, mDelayTime);
            return;
        }
        // Types are compared by getValue. API and DEFAULT both go to executeApiTask, and any other
        // thread type leaves the task unsubmitted, so it never runs.
        if (mTheadType.getValue() == TTPriority.ThreadType.API.getValue()) {
            TTExecutor.getTTExecutor().executeApiTask(new TTRunnable(mPriority) {
                public void run() {
                    run.run();
                }
            });
        } else if (mTheadType.getValue() == TTPriority.ThreadType.DEFAULT.getValue()) {
            TTExecutor.getTTExecutor().executeApiTask(new TTRunnable(mPriority) {
                public void run() {
                    run.run();
                }
            });
        }
    }

    public String storeTask(final ITaskRun run) {
        if (run == null) return null;
        TTRunnable runnable = new TTRunnable(mPriority) {
            public void run() {
                run.run();
            }
        };
        // The thread type is passed with the task, and the task is not run here.
        TTExecutor.getTTExecutor().storeTask(runnable, mTheadType);
        // Returns null when run is null, otherwise the code to pass to selfExcuteTask.
        return runnable.getUniqueCode();
    }


    public boolean selfExcuteTask(String uniquecode) {
        // Null or empty codes return false without touching the executor. Otherwise the executor's
        // result is returned as is.
        if (TextUtils.isEmpty(uniquecode)) return false;
        return TTExecutor.getTTExecutor().selfExecuteStoredTask(uniquecode);
    }


    public interface ITaskRun {
        void run();
    }

    public static class Creator {
        TTPriority.Priority mPriority;
        TTPriority.ThreadType mType;
        String mTaskName;
        long mDelayTime;

        public static Creator defalut(){
            return new Creator();
        }

        public Creator setType(TTPriority.ThreadType type) {
            this.mType = type;
            return this;
        }

        public Creator setTaskLevel(TTPriority.Priority priority) {
            this.mPriority = priority;
            return this;
        }
        public Creator setTaskName(String taskName) {
            this.mTaskName = taskName;
            return this;
        }

        public Creator setDelayTime(long delayTime) {
            this.mDelayTime = delayTime;
            return this;
        }

        /**
         * Defaults are NORMAL priority, DEFAULT thread type and a fixed name. An unset delay stays
         * 0, so run submits at once.
         */
        public TTRunnableManager create(){
            if (mPriority == null){
                mPriority = TTPriority.Priority.NORMAL;
            }

            if (mType == null){
                mType = TTPriority.ThreadType.DEFAULT;
            }

            if (TextUtils.isEmpty(mTaskName)){
                mTaskName = "defalut-task";
            }

            return new TTRunnableManager(mPriority, mType, mTaskName,mDelayTime);
        }
    }
}
