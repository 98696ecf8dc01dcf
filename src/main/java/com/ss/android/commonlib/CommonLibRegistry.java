/*
 * Holds process-wide network and image services, which init builds from the factories, config and
 * listener it is given. Each getter throws a RuntimeException until init has run, so init must
 * come first, usually at application start. Calling init again replaces both services.
 */
package com.ss.android.commonlib;

import android.content.Context;

import com.ss.android.module.image.ImageService;
import com.ss.android.module.network.NetworkService;

public final class CommonLibRegistry {
    private static Context appContext;
    private static NetworkService networkService;
    private static ImageService imageService;

    public static void init(Context context, NetworkService.Factory networkFactory, ImageService.Factory imageFactory,
            ImageService.Config config, ImageService.Listener listener) {
        appContext = context.getApplicationContext();
        networkService = new NetworkService(networkFactory);
        imageService = new ImageService(imageFactory, config, listener);
    }

    /**
     * Returns the service built by init. Before init the field is still null, so this throws
     * rather than returning null.
     */
    public static NetworkService getNetworkService() {
        if (networkService != null) {
            return networkService;
        }
        throw new RuntimeException("CommonLibModule must call init first");
    }

    public static ImageService getImageService() {
        if (imageService != null) {
            return imageService;
        }
        throw new RuntimeException("CommonLibModule must call init first");
    }
}
