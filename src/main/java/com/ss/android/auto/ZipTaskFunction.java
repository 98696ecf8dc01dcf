/*
 * Adapts AutoApplication.zipTasks to the raw RxJava Function used by headTask.flatMap: it holds
 * three task Observables and, for the head task's single value, which it ignores, returns their
 * zip.
 */
package com.ss.android.auto;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ZipTaskFunction implements Function {
    private final Observable<Object> firstTask;
    private final Observable<Object> secondTask;
    private final Observable<Object> thirdTask;

    ZipTaskFunction(Observable<Object> first, Observable<Object> second, Observable<Object> third) {
        this.firstTask = first;
        this.secondTask = second;
        this.thirdTask = third;
    }

    @Override
    public final Object apply(Object parent) throws Exception {
        return AutoApplication.zipTasks(firstTask, secondTask, thirdTask);
    }
}
