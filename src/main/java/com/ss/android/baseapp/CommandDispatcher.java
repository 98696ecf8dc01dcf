/*
 * Queues server commands until the first onResume, then hands each command to every registered
 * listener. Before that call, dispatch stores the time, command and data in a list guarded by its
 * own lock. onResume sets the flag, drains the list and delivers on its own thread; later
 * dispatches are posted to the main looper. The flag is never cleared, so only the first resume
 * releases a backlog.
 */
package com.ss.android.baseapp;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the commands the server sends with its answers to the app's command listeners, on the
 * main thread; commands that arrive before a page has resumed wait for it.
 */
public final class CommandDispatcher {
    /** Carries out server commands. */
    public interface CommandListener {
        void onCommand(long time, String command, JSONObject data);
    }

    private static final CommandDispatcher sInstance = new CommandDispatcher();
    /**
     * Copy-on-write, so a listener may register while a delivery loop is iterating.
     */
    private final CopyOnWriteArrayList<CommandListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object[]> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean resumed;

    private CommandDispatcher() {
    }

    public static CommandDispatcher getInstance() {
        return sInstance;
    }

    public void register(CommandListener listener) {
        if (listener != null) {
            // addIfAbsent keeps one entry per listener, so registering again does not double the
            // deliveries.
            listeners.addIfAbsent(listener);
        }
    }

    public void dispatch(final long time, final String command, final JSONObject data) {
        synchronized (pending) {
            if (!resumed) {
                // The time is boxed to a Long here; onResume casts it back.
                pending.add(new Object[]{time, command, data});
                return;
            }
        }
        // Posted outside the lock; every dispatch after the resume reaches the listeners on the
        // main thread.
        mainHandler.post(() -> deliver(time, command, data));
    }

    /** A page resumed: the waiting commands are delivered. */
    public void onResume() {
        List<Object[]> commands;
        synchronized (pending) {
            resumed = true;
            // Copied and cleared under the lock, then delivered outside it, so listeners never run
            // while the lock is held.
            commands = new ArrayList<>(pending);
            pending.clear();
        }
        for (Object[] c : commands) {
            // The queued commands go out in the order they arrived, on the thread that called
            // onResume.
            deliver((Long) c[0], (String) c[1], (JSONObject) c[2]);
        }
    }

    private void deliver(long time, String command, JSONObject data) {
        for (CommandListener listener : listeners) {
            listener.onCommand(time, command, data);
        }
    }
}
