// Outside SDK (the plug-in framework, served by no registry): its BaseAttribute, what the framework knows
// of a plug-in package: its name and version.
package com.bytedance.frameworks.plugin.dependency;

public class BaseAttribute {
    public String mPackageName;
    public int mVersionCode;
}
