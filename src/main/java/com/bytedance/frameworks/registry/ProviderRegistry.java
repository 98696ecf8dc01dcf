/*
 * Process-wide registry of single instances keyed by Class. An instance can be put directly or
 * built on first request by a ProviderFactory from the factories map; that factory is then
 * removed, so it runs once while its instance remains cached.
 */
package com.bytedance.frameworks.registry;

import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry {

    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ProviderFactory<?>> factories = new ConcurrentHashMap<>();

    public static <T> T getInstance( Class<T> clazz ) {
        Object obj = instances.get(clazz) ;
        // Lock-free read for the common case; the second lookup under the lock keeps two threads
        // from both running the factory.
        if ( obj == null ) {
            synchronized (instances) {
                obj = instances.get(clazz) ;
                if ( obj == null ) {
                    final ProviderFactory factory = factories.get( clazz ) ;
                    // With neither an instance nor a factory the method returns null.
                    if ( factory != null ) {
                        obj = factory.create() ;
                        instances.put( clazz , obj ) ;
                        factories.remove( clazz ) ;
                    }
                }
            }
        }
        return (T) obj ;
    }

    public static <T> void putInstance( Class<T> clazz , T instance ) {
        instances.put( clazz , instance ) ;
    }

    /**
     * The two-argument remove drops the entry only while it still maps to this exact instance, so
     * a newer instance put for the class is kept.
     */
    public static <T> void removeInstance( Class<T> clazz , T instance ) {
        instances.remove( clazz , instance ) ;
    }

}
