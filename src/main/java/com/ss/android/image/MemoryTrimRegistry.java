/*
 * Keeps one process-wide set of Fresco memory-trimmable components and passes each trim request on
 * to every one of them. The instance is created lazily under the class lock; registering ignores
 * null, and because the store is a set, registering the same component twice has no extra effect.
 */
package com.ss.android.image;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.HashSet;
import java.util.Set;

public final class MemoryTrimRegistry implements MemoryTrimmableRegistry {

    private static MemoryTrimRegistry instance;

    /**
     * Uses the trimmables' own equality, and trim calls follow HashSet iteration order, which is
     * unspecified.
     */
    private Set<MemoryTrimmable> listeners = new HashSet<MemoryTrimmable>();


    public static synchronized MemoryTrimRegistry getInstance(){
        if(instance == null){
            instance = new MemoryTrimRegistry();
        }
        return instance;
    }

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if(trimmable != null){
            this.listeners.add(trimmable);
        }
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        this.listeners.remove(trimmable);
    }

    public void trimMemory(MemoryTrimType type){
        for(MemoryTrimmable listener: listeners){
            listener.trim(type);
        }
    }
}
