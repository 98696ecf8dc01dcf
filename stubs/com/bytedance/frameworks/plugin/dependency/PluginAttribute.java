// Outside SDK (the plug-in framework, served by no registry): its PluginAttribute, what the framework
// knows of a plug-in: package, version, kind, whether it runs standalone, the packages it brings,
// and where it is in its life cycle.
package com.bytedance.frameworks.plugin.dependency;

import java.util.List;

public class PluginAttribute extends BaseAttribute {
    public enum LifeCycle {
        NONE(0),
        INSTALLED(1),
        RESOLVED(2),
        LOADED(3),
        ACTIVED(4);

        private final int index;

        LifeCycle(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public boolean mStandalone;
    public int mPluginType;
    public List<String> mExtraPackages;
    public LifeCycle mLifeCycle = LifeCycle.NONE;
}
