package com.ss.android.article.base;

public final class ArticleBaseModule {
    private static IntArrayProvider provider;
    private static ModuleListener listener;

    /**
     * Must be called during application startup; getProvider throws until a provider has been set.
     */
    public static void setProvider(IntArrayProvider intArrayProvider) {
        provider = intArrayProvider;
    }

    public static IntArrayProvider getProvider() {
        if (provider == null) {
            throw new RuntimeException("ArticleBaseModule.init() must be call at application");
        }

        return provider;
    }

    public static void setListener(ModuleListener l) {
        listener = l;
    }

    public interface IntArrayProvider {
        /**
         * Maps the given item and user identifiers to an int array; the meaning of the values is
         * up to the provider.
         */
        int[] resolveValues(int userId, int itemCount, int refer, int groupSource, int itemId);
    }

    public interface ModuleListener {

    }
}
