/*
 * Loads native libraries through a replaceable LibraryLoader. The static initializer installs
 * SystemLoader, which calls System.loadLibrary and prints any Exception instead of throwing it.
 */
package com.talralix.tfccsdk;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class NativeLoader {

    public interface LibraryLoader {

        void load(String libName);
    }

    private static final class SystemLoader implements LibraryLoader {

        @Override
        public void load(String libName) {
            // Only Exception is caught, so an Error such as UnsatisfiedLinkError still reaches the
            // caller.
            try {
                System.loadLibrary(libName);
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private static LibraryLoader loader;

    static {
        loader = new SystemLoader();
    }

    static void loadLibrary(final String libName) {
        loader.load(libName);
    }


    private NativeLoader() {}
}
