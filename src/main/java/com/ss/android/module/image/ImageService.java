/*
 * Keeps the host's factory, config and listener, and creates the WxAuthHelper from the factory on
 * the first getWxAuthHelper call, returning that same instance afterwards. Config and Listener
 * declare no methods here, so they only type the objects passed in.
 */
package com.ss.android.module.image;

import android.app.Activity;

/**
 * Image and authorization parts the host app provides to the shared modules, made by the host's
 * factory when first asked for.
 */
public class ImageService {
    private final Factory factory;
    private final Config config;
    private final Listener listener;
    private WxAuthHelper wxAuthHelper;

    public ImageService(Factory factory, Config config, Listener listener) {
        this.factory = factory;
        this.config = config;
        this.listener = listener;
    }

    public synchronized WxAuthHelper getWxAuthHelper() {
        // Synchronized, so two threads cannot create two helpers; with a null factory, or one that
        // returns null, the call returns null and the next call tries again.
        if (wxAuthHelper == null && factory != null) {
            wxAuthHelper = factory.createWxAuthHelper();
        }
        return wxAuthHelper;
    }

    public interface Factory {
        WxAuthHelper createWxAuthHelper();
    }

    /**
     * Settings of the image parts.
     */
    public interface Config {
    }

    /**
     * Told of image events.
     */
    public interface Listener {
    }

    /**
     * Runs the WeChat authorization for an activity, which gets the result.
     */
    public interface WxAuthHelper {
        void authorize(Activity activity);

        void release();
    }
}
