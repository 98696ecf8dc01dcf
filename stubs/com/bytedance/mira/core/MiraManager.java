// Outside SDK (the plug-in framework, served by no registry): its MiraManager, holding the reporter that
// the framework's errors go to (none unless the host sets one).
package com.bytedance.mira.core;

import com.bytedance.frameworks.plugin.Mira;

public final class MiraManager {
    private static final MiraManager INSTANCE = new MiraManager();
    private volatile Mira.MiraErrorReporter mErrorReporter;

    private MiraManager() {
    }

    public static MiraManager getInstance() {
        return INSTANCE;
    }

    public Mira.MiraErrorReporter getMiraErrorReporter() {
        return mErrorReporter;
    }
}
