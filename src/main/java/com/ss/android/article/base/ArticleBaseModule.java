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
         * Scales an image of the given size to fit the given width and height bounds; returns
         * {width, height}.
         */
        int[] getScaledImageSize(int width, int height, int maxWidth, int defaultHeight, int maxHeight);
    }

    public interface ModuleListener {

    }
}
