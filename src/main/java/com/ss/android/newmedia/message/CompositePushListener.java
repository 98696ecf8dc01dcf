/*
 * Fans each push lifecycle callback out to a fixed set of three listeners, which are created once
 * inside a lazily built, process-wide singleton. Each dispatch method walks the list in insertion
 * order: the red badge listener first, then the partner listener, then the HTTP monitor. An
 * exception thrown by one listener stops the remaining listeners for that call.
 */
package com.ss.android.newmedia.message;

import android.content.Context;
import android.content.Intent;

import com.ss.android.http.HttpMonitorServer;
import com.ss.android.message.PushLifeCycleListener;
import com.ss.android.newmedia.redbadge.RedBadgePushListener;
import com.ss.android.partner.PartnerListener;

import java.util.ArrayList;
import java.util.List;

public final class CompositePushListener implements PushLifeCycleListener {
    /**
     * Synchronized so that two threads racing on the first call cannot each build an instance with
     * its own listener set.
     */
    public static synchronized CompositePushListener getInstance() {
        if (instance == null) {
            instance = new CompositePushListener();
        }
        return instance;
    }

    private static CompositePushListener instance = null;

    /**
     * Written only by the private constructor, so its size and order stay fixed for the life of
     * the singleton.
     */
    private List<PushLifeCycleListener> list = new ArrayList<>();

    /**
     * The order of these adds is the order every dispatch method calls the listeners in.
     */
    private CompositePushListener() {
        list.add(new RedBadgePushListener());
        list.add(new PartnerListener());
        list.add(new HttpMonitorServer());
    }

    @Override
    public void dispatchInit(Context context) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).dispatchInit(context);
        }
    }

    @Override
    public void dispatchIntent(Intent intent) {
        for (int i = 0; i < list.size(); i++) {
            PushLifeCycleListener logic = list.get(i);
            logic.dispatchIntent(intent);
        }
    }

    @Override
    public void dispatchStart() {
        for (int i = 0; i < list.size(); i++) {
            PushLifeCycleListener logic = list.get(i);
            logic.dispatchStart();
        }
    }

}
