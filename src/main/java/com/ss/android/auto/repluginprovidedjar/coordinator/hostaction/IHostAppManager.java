/*
 * Declares host-side tracking of open activities: adding and removing them, counting and fetching
 * them, and finishing one, all, or those above a given class or instance. Every method may throw
 * any Throwable.
 */
package com.ss.android.auto.repluginprovidedjar.coordinator.hostaction;

import android.app.Activity;

public interface IHostAppManager {
    void addActivity(Activity activity)throws Throwable ;

    void removeActivity(Activity activity)throws Throwable ;

    int getActivitySize()throws Throwable ;

    Activity getCurrentActivity()throws Throwable ;

    void finishAllActivity()throws Throwable ;

    void finishActivity(Class<?> cls)throws Throwable ;

    Activity getActivity(Class<?> cls) throws Throwable;

    void finishActivityAbove(Class cls, boolean include) throws Throwable;

    boolean finishActivityAboveSpecialActivity(Class<?> cls) throws Throwable;

    /**
     * finishActivity is overloaded on Class<?> and Activity, so a bare null argument will not
     * compile without a cast.
     */
    void finishActivity(Activity activity)throws Throwable ;

    /**
     * Same name as the Class<?> version above but returns nothing, whereas that version returns a
     * boolean.
     */
    void finishActivityAboveSpecialActivity(Activity activity) throws Throwable;
}
