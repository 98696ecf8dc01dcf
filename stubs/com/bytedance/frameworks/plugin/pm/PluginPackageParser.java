// Outside SDK (the plug-in framework, served by no registry): its PluginPackageParser: the parsed form
// of a plug-in package (its activities, receivers, services and providers with their intent
// filters) and the conversions to the system's info types. Parsing plug-in packages belongs to
// plug-in loading, which is not available to this program: parse() answers null.
package com.bytedance.frameworks.plugin.pm;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.util.ArrayList;

public final class PluginPackageParser {
    private static final PluginPackageParser INSTANCE = new PluginPackageParser();

    private PluginPackageParser() {
    }

    public static PluginPackageParser getInstance() {
        return INSTANCE;
    }

    /** Not available: no package is parsed (null). */
    public ParsedPackage parse(File apk) {
        return null;
    }

    public static final class ParsedPackage {
        public String packageName;
        public PackageInfo packageInfo;
        public ApplicationInfo applicationInfo;
        public android.os.Bundle metaData;
        public final ArrayList<ParsedActivity> activities = new ArrayList<>();
        public final ArrayList<ParsedActivity> receivers = new ArrayList<>();
        public final ArrayList<ParsedService> services = new ArrayList<>();
        public final ArrayList<ParsedProvider> providers = new ArrayList<>();
    }

    public static class Component<I extends IntentFilter, C extends ComponentInfo> {
        public ParsedPackage owner;
        public String className;
        public C componentInfo;
        public final ArrayList<I> intents = new ArrayList<>();
    }

    public static final class ParsedActivity extends Component<ActivityIntentInfo, ActivityInfo> {
    }

    public static final class ParsedService extends Component<ServiceIntentInfo, ServiceInfo> {
    }

    public static final class ParsedProvider extends Component<ProviderIntentInfo, ProviderInfo> {
    }

    public static final class ActivityIntentInfo extends IntentFilter {
        public ParsedActivity activity;
    }

    public static final class ServiceIntentInfo extends IntentFilter {
        public ParsedService service;
    }

    public static final class ProviderIntentInfo extends IntentFilter {
        public ParsedProvider provider;
    }

    public static ActivityInfo toActivityInfo(ParsedActivity activity, int flags) {
        return activity != null && activity.componentInfo != null ? new ActivityInfo(activity.componentInfo) : null;
    }

    public static ServiceInfo toServiceInfo(ParsedService service, int flags) {
        return service != null && service.componentInfo != null ? new ServiceInfo(service.componentInfo) : null;
    }

    public static ProviderInfo toProviderInfo(ParsedProvider provider, int flags) {
        return provider != null && provider.componentInfo != null ? new ProviderInfo(provider.componentInfo) : null;
    }

    public static PackageInfo toPackageInfo(ParsedPackage pkg, int flags) {
        return pkg != null ? pkg.packageInfo : null;
    }

    public static ApplicationInfo toApplicationInfo(ParsedPackage pkg, int flags) {
        return pkg != null && pkg.applicationInfo != null ? new ApplicationInfo(pkg.applicationInfo) : null;
    }
}
