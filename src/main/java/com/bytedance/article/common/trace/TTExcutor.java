/*
 * Lazily creates one shared single-thread executor, so submitted tasks run one at a time in
 * submission order. The instance uses double-checked locking on a volatile field. After shutdown
 * the executor reference is nulled: further tasks are dropped silently and both status checks
 * return true.
 */
package com.bytedance.article.common.trace;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExcutor {

    private static ExecutorService sExecutorService;

    private volatile static TTExcutor sTTExcutor;

    public static TTExcutor getInstance(){
        if(sTTExcutor == null){
            synchronized (TTExcutor.class){
                if(sTTExcutor == null){
                    sTTExcutor = new TTExcutor();
                }
            }
        }
        return sTTExcutor;
    }

    /**
     * The executor is static but set only here, and the constructor runs once, so there is only
     * one worker thread.
     */
    private TTExcutor(){
        sExecutorService = Executors.newSingleThreadExecutor();
    }

    public void executorTask(Runnable task){
        if(sExecutorService != null){
            sExecutorService.submit(task);
        }
    }

    public void executorShutDown(){
        if(sExecutorService != null && !sExecutorService.isShutdown()){
            sExecutorService.shutdown();
            // Nulling the reference makes later executorTask calls no-ops, because getInstance
            // does not build a new executor.
            sExecutorService = null;
        }
    }

    public boolean serviceIsShutDown(){
        if(sExecutorService != null){
            return sExecutorService.isShutdown();
        }

        return true;
    }

    public boolean serviceIsTermited(){
        if(sExecutorService != null){
            return sExecutorService.isTerminated();
        }

        return true;
    }

}
