/*
 * Keeps an in-memory index of the components of loaded plugin packages and answers
 * package-manager-style lookups against it. resolvePlugin parses a plugin's source file, registers
 * its activities, receivers, services and providers in four IntentResolver subclasses, and stores
 * the parsed package in the packages map; removePackage takes the same registrations out again.
 * Lookups either go by ComponentName through each resolver's two name maps, or by Intent through
 * filter matching, narrowed to one package's component list when the intent names a loaded
 * package. The packages map doubles as the lock for all index state, and each resolver keeps the
 * caller's flags in a field that its newResult reads while a query runs.
 */
package com.bytedance.frameworks.plugin.refactor;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.PluginContextHolder;
import com.bytedance.frameworks.plugin.component.broadcast.ReceiverInfo;
import com.bytedance.frameworks.plugin.core.PluginDirs;
import com.bytedance.frameworks.plugin.dependency.PluginAttribute;
import com.bytedance.frameworks.plugin.util.MiraLogger;
import com.bytedance.frameworks.plugin.pm.IntentResolver;
import com.bytedance.frameworks.plugin.pm.PluginPackageParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

// 每个 Service，Activity 等组件对应一个 Resolver，接收 Intents 列表，可以快速查询。
// 插件解析后的组件由 resolvePlugin 添加到对应的 Resolver 里面
public final class PluginComponentResolver {

    /**
     * Returns the eagerly built shared instance, so every caller sees the same packages map and
     * the same four resolvers.
     */
    public static PluginComponentResolver getInstance() {
        return instance;
    }

    private static PluginComponentResolver instance = new PluginComponentResolver();
    /**
     * One comparator instance shared by every resolver's sortResults, so activity, receiver,
     * service and provider matches are all ordered by the same rule.
     */
    private static final Comparator<ResolveInfo> PRIORITY_COMPARATOR = new ResolveInfoComparator();

    /**
     * Maps a plugin package name to its parsed package. It is also the lock for itself and for all
     * four resolvers; any code that reads or changes them, including callers using this public
     * field, is expected to synchronize on it.
     */
    public final HashMap<String, PluginPackageParser.ParsedPackage> packages = new HashMap<String, PluginPackageParser.ParsedPackage>();
    /**
     * Activities and receivers both use ActivityResolver; the type string passed to addActivity is
     * what tells them apart, since only "activity" filters get their priority reset.
     */
    private final ActivityResolver activities = new ActivityResolver();
    /**
     * Receivers share the ActivityResolver type but live in a separate index, so receiver queries
     * never return activities and activity queries never return receivers.
     */
    private final ActivityResolver receivers = new ActivityResolver();
    private final ServiceResolver services = new ServiceResolver();
    private final ProviderResolver providers = new ProviderResolver();

    /**
     * Re-registers one plugin from scratch: the entry for the package name is dropped first, so
     * resolving a package again, for example with a new version code, does not leave its old
     * components or filters in the resolvers. An empty source path, a file that does not exist, or
     * a parse result of null registers nothing yet still returns true; only an exception leads to
     * false.
     */
    public final boolean resolvePlugin(PluginAttribute attribute) {
        try {
            removePackage(attribute.mPackageName);
            // The source path depends on both the package name and the version code, so the
            // attribute must carry the version whose file is on disk.
            String pkgFile = PluginDirs.getSourceFile(attribute.mPackageName, attribute.mVersionCode);
            if (!TextUtils.isEmpty(pkgFile)) {
                File file = new File(pkgFile);
                if (file.exists()) {
                    final PluginPackageParser.ParsedPackage pkg = PluginPackageParser.getInstance().parse(file);
                    if (pkg != null) {
                        // Components are added under the same lock that every lookup and query
                        // takes, so no lookup runs between the individual additions of one
                        // package.
                        synchronized (packages) {
                            List<PluginPackageParser.ParsedActivity> acts = pkg.activities;

                            if (acts != null && acts.size() > 0) {
                                int N = acts.size();
                                for (int i = 0; i < N; i++) {
                                    PluginPackageParser.ParsedActivity a = acts.get(i);
                                    if (a != null) {
                                        // The "activity" tag makes addActivity clamp positive
                                        // filter priorities to 0.
                                        activities.addActivity(a, "activity");
                                    }
                                }
                            }

                            acts = pkg.receivers;
                            if (acts != null && acts.size() > 0) {
                                int N = acts.size();
                                for (int i = 0; i < N; i++) {
                                    PluginPackageParser.ParsedActivity a = acts.get(i);
                                    if (a != null) {
                                        // Receivers are tagged "receiver", so their filter
                                        // priorities stay as declared.
                                        receivers.addActivity(a, "receiver");
                                    }
                                }
                            }

                            List<PluginPackageParser.ParsedService> services2 = pkg.services;

                            if (services2 != null && services2.size() > 0) {
                                int N = services2.size();
                                for (int i = 0; i < N; i++) {
                                    PluginPackageParser.ParsedService s = services2.get(i);
                                    if (s != null) {
                                        services.addService(s);
                                    }
                                }
                            }

                            List<PluginPackageParser.ParsedProvider> providers2 = pkg.providers;
                            if (providers2 != null && providers2.size() > 0) {
                                int N = providers2.size();
                                for (int i = 0; i < N; i++) {
                                    PluginPackageParser.ParsedProvider p = providers2.get(i);
                                    if (p != null) {
                                        providers.addProvider(p);
                                    }
                                }
                            }

                            // The package becomes visible to name-based lookups such as
                            // getPackageInfo and the package-scoped query path only after all its
                            // components are indexed.
                            packages.put(pkg.packageName, pkg);
                        }
                    }
                }
            }
            //仅仅记录packagename
            MiraLogger.i("Resolve plugin " + attribute.mPackageName + " success");
            // Also reached when nothing was parsed, so true means that no exception occurred, not
            // that any component was registered.
            return true;
        } catch (Exception e) {
            removePackage(attribute.mPackageName);
            MiraLogger.e("Resolve plugin " + attribute.mPackageName + " failed", e);
        }
        return false;
    }

    /**
     * Converts the stored parsed package with the given flags; a name that is not a loaded plugin
     * gives null.
     */
    public final PackageInfo getPackageInfo(String packageName, int flags) {
        synchronized (packages) {
            PluginPackageParser.ParsedPackage pkg = packages.get(packageName);
            if (pkg != null) {
                return PluginPackageParser.toPackageInfo(pkg, flags);
            }
        }
        return null;
    }

    /**
     * Converts each provider of one loaded plugin with the given flags and keeps those whose
     * processName equals the given one; a null or empty processName keeps all of them. Providers
     * whose conversion gives null are skipped, and an unknown package or one without providers
     * gives an empty list.
     */
    public final List<ProviderInfo> getProviders(String packageName, String processName, int flags) {
        synchronized (packages) {
            PluginPackageParser.ParsedPackage pkg = packages.get(packageName);
            if (pkg != null) {
                List<PluginPackageParser.ParsedProvider> providers2 = pkg.providers;
                if (providers2 != null && providers2.size() > 0) {
                    List<ProviderInfo> providerInfos = new ArrayList<ProviderInfo>();
                    int N = providers2.size();
                    for (int i = 0; i < N; i++) {
                        PluginPackageParser.ParsedProvider p = providers2.get(i);
                        final ProviderInfo info = PluginPackageParser
                                .toProviderInfo(p, flags);
                        if (info == null) {
                            continue;
                        }

                        if (TextUtils.isEmpty(processName)
                                || TextUtils.equals(processName, info.processName)) {
                            providerInfos.add(info);
                        }
                    }
                    return providerInfos;
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Builds one ReceiverInfo per receiver of a loaded plugin, holding the class name and new
     * IntentFilter objects built from each of its parsed filters. An unknown package, or one whose
     * receiver list is null or empty, gives an empty list.
     */
    public final List<ReceiverInfo> getReceivers(String packageName) {
        synchronized (packages) {
            PluginPackageParser.ParsedPackage pkg = packages.get(packageName);
            if (pkg != null) {
                List<PluginPackageParser.ParsedActivity> parsedActivities = pkg.receivers;
                if (parsedActivities != null && parsedActivities.size() > 0) {
                    List<ReceiverInfo> receiverInfos = new ArrayList<ReceiverInfo>();
                    int N = parsedActivities.size();
                    for (int i = 0; i < N; i++) {
                        PluginPackageParser.ParsedActivity p = parsedActivities.get(i);

                        List<IntentFilter> parsedIntents = new ArrayList<IntentFilter>();
                        List<PluginPackageParser.ActivityIntentInfo> intentInfos = p.intents;
                        for (PluginPackageParser.ActivityIntentInfo info : intentInfos) {
                            // The IntentFilter copy constructor copies actions, categories and
                            // data, so changes to the returned filters do not alter the ones
                            // registered in the receiver index.
                            parsedIntents.add(new IntentFilter(info));
                        }

                        receiverInfos.add(new ReceiverInfo(p.className, parsedIntents));
                    }
                    return receiverInfos;
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Looks the activity up first under its own name (plugin package, class) and then in the
     * host-keyed map, where non-standalone plugins are also registered as (host package, class).
     * For example, with host package h and plugin p declaring class p.A, both (p, p.A) and, if p
     * is not standalone, (h, p.A) give the same activity; any other name gives null.
     */
    public final ActivityInfo getActivityInfo(ComponentName component, int flags) {
        synchronized (packages) {
            PluginPackageParser.ParsedActivity a = activities.componentsByName.get(component);
            if (a == null) {
                a = activities.hostComponents.get(component);
            }
            if (a != null) {
                return PluginPackageParser.toActivityInfo(a, flags);
            }
        }
        return null;
    }

    /**
     * Same two-step lookup as getActivityInfo, run against the receiver index rather than the
     * activity index.
     */
    public final ActivityInfo getReceiverInfo(ComponentName component, int flags) {
        synchronized (packages) {
            PluginPackageParser.ParsedActivity a = receivers.componentsByName.get(component);
            if (a == null) {
                a = receivers.hostComponents.get(component);
            }
            if (a != null) {
                return PluginPackageParser.toActivityInfo(a, flags);
            }
        }
        return null;
    }

    /**
     * Same two-step lookup against the service index, converted to a ServiceInfo with the given
     * flags.
     */
    public final ServiceInfo getServiceInfo(ComponentName component, int flags) {
        synchronized (packages) {
            PluginPackageParser.ParsedService s = services.componentsByName.get(component);
            if (s == null) {
                s = services.hostComponents.get(component);
            }
            if (s != null) {
                return PluginPackageParser.toServiceInfo(s, flags);
            }
        }
        return null;
    }

    /**
     * Same two-step lookup against the provider index, converted to a ProviderInfo with the given
     * flags.
     */
    public final ProviderInfo getProviderInfo(ComponentName component, int flags) {
        synchronized (packages) {
            PluginPackageParser.ParsedProvider p = providers.componentsByName.get(component);
            if (p == null) {
                p = providers.hostComponents.get(component);
            }
            if (p != null) {
                return PluginPackageParser.toProviderInfo(p, flags);
            }
        }
        return null;
    }

    // ~ Query
    public final List<ResolveInfo> queryActivities(Intent intent, String resolvedType, int flags) {

        ComponentName comp = intent.getComponent();
        // Intent.getSelector exists only from API 15, hence the version check. From then on, an
        // intent with no explicit component but with a selector is resolved through the selector,
        // and the selector's own component decides whether the explicit path below is taken.
        if (comp == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && intent.getSelector() != null) {

            intent = intent.getSelector();
            comp = intent.getComponent();
        }
        // An explicit component skips filter matching: the result holds one entry if the component
        // is indexed under either key and is empty otherwise, but is never null.
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<ResolveInfo>(1);
            final ActivityInfo ai = getActivityInfo(comp, flags);
            if (ai != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.activityInfo = ai;
                list.add(ri);
            }
            return list;
        }

        // Matching runs under the packages lock because the resolver's flags field and its filter
        // index are shared by all callers.
        synchronized (packages) {
            String pkgName = intent.getPackage();
            // When the intent names a loaded plugin package, only that package's activities are
            // matched; a package name that is not loaded falls through to the search over every
            // registered activity.
            if (!TextUtils.isEmpty(pkgName)) {
                PluginPackageParser.ParsedPackage pkg = packages.get(pkgName);
                if (pkg != null) {
                    ArrayList<PluginPackageParser.ParsedActivity> result = pkg.activities;

                    // queryIntentFromList returns null when the package's activity list is null,
                    // so callers of queryActivities must handle null as well as an empty list.
                    return activities.queryIntentFromList(intent, resolvedType,
                            result, flags);
                }
            }
            // Matches against every filter that addActivity registered, across all loaded plugins.
            return activities.queryIntent(intent, resolvedType, flags);
        }
    }

    /**
     * Same flow as queryActivities against the receiver index; because receiver filters were
     * registered with their declared priorities, those values end up in each ResolveInfo.priority.
     */
    public final List<ResolveInfo> queryReceivers(Intent intent, String resolvedType, int flags) {
        ComponentName comp = intent.getComponent();
        if (comp == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && intent.getSelector() != null) {
            intent = intent.getSelector();
            comp = intent.getComponent();
        }
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<ResolveInfo>(1);
            final ActivityInfo ai = getReceiverInfo(comp, flags);
            if (ai != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.activityInfo = ai;
                list.add(ri);
            }
            return list;
        }

        synchronized (packages) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                final PluginPackageParser.ParsedPackage pkg = packages.get(pkgName);
                if (pkg != null) {
                    return receivers.queryIntentFromList(intent, resolvedType,
                            pkg.receivers, flags);
                }
            }
            return receivers.queryIntent(intent, resolvedType, flags);
        }
    }

    /**
     * Same flow as queryActivities, with results that carry serviceInfo instead of activityInfo.
     */
    public final List<ResolveInfo> queryServices(Intent intent, String resolvedType, int flags) {
        ComponentName comp = intent.getComponent();
        if (comp == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && intent.getSelector() != null) {
            intent = intent.getSelector();
            comp = intent.getComponent();
        }
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<ResolveInfo>(1);
            final ServiceInfo si = getServiceInfo(comp, flags);
            if (si != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.serviceInfo = si;
                list.add(ri);
            }

            return list;
        }

        synchronized (packages) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                final PluginPackageParser.ParsedPackage pkg = packages.get(pkgName);
                if (pkg != null) {
                    return services.queryIntentFromList(intent, resolvedType,
                            pkg.services, flags);
                }
            }
            return services.queryIntent(intent, resolvedType, flags);
        }
    }

    /**
     * Same flow as the other queries but with no selector step: only the intent's own component
     * decides whether the explicit path is taken, and results carry providerInfo.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final List<ResolveInfo> queryProviders(Intent intent, String resolvedType, int flags) {
        ComponentName comp = intent.getComponent();
        if (comp != null) {
            final List<ResolveInfo> list = new ArrayList<ResolveInfo>(1);
            final ProviderInfo pi = getProviderInfo(comp, flags);
            if (pi != null) {
                final ResolveInfo ri = new ResolveInfo();
                ri.providerInfo = pi;
                list.add(ri);
            }
            return list;
        }

        synchronized (packages) {
            String pkgName = intent.getPackage();
            if (!TextUtils.isEmpty(pkgName)) {
                final PluginPackageParser.ParsedPackage pkg = packages.get(pkgName);
                if (pkg != null) {
                    return providers.queryIntentFromList(intent, resolvedType,
                            pkg.providers, flags);
                }
            }
            return providers.queryIntent(intent, resolvedType, flags);
        }
    }


    /**
     * 遍历已加载插件的 Provider 列表，按 authority 查找
     * @param name authority of the ContentProvider to find
     * @param flags you will get with found ContentProvider
     * @return the found ProviderInfo
     */
    public final ProviderInfo resolveContentProvider(String name, int flags) {
        // Converts every provider of every loaded package with the given flags and returns the
        // first whose authority string equals name exactly, or null if none does. HashMap
        // iteration order is unspecified, so when two plugins declare the same authority either
        // one may be returned.
        synchronized (packages) {
            for (PluginPackageParser.ParsedPackage pkg : packages.values()) {
                List<PluginPackageParser.ParsedProvider> providers2 = pkg.providers;
                if (providers2 != null && providers2.size() > 0) {
                    int N = providers2.size();
                    for (int i = 0; i < N; i++) {
                        PluginPackageParser.ParsedProvider p = providers2.get(i);
                        final ProviderInfo info = PluginPackageParser
                                .toProviderInfo(p, flags);
                        if (info != null && TextUtils.equals(name, info.authority)) {
                            return info;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * For a loaded plugin returns its own ApplicationInfo. For any other name, and only when
     * GET_META_DATA is set, returns a copy of the host's ApplicationInfo with the metadata of the
     * loaded non-standalone plugins merged in; without that flag the result is null.
     */
    public final ApplicationInfo getApplicationInfo(String packageName, int flags) {
        synchronized (packages) {
            PluginPackageParser.ParsedPackage pkg = packages.get(packageName);
            if (pkg != null) {
                return PluginPackageParser
                        .toApplicationInfo(pkg, flags);
            } else if ((flags & PackageManager.GET_META_DATA) != 0) {
                // 只返回MetaData数据
                ApplicationInfo appInfo = new ApplicationInfo(PluginContextHolder.getAppContext()
                        .getApplicationInfo());
                // The host application may declare no metadata, so an empty Bundle is made before
                // plugin entries are merged in.
                if (appInfo.metaData == null) {
                    appInfo.metaData = new Bundle();
                }
                for (PluginPackageParser.ParsedPackage pkg2 : packages.values()) {
                    // The attribute is looked up for each loaded package, so only non-standalone
                    // plugins contribute their metadata.
                    PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(pkg2.packageName);
                    if (attribute != null && !attribute.mStandalone && pkg2.metaData != null && !pkg2.metaData.isEmpty()) {
                        // putAll overwrites keys that already exist, so when two plugins, or a
                        // plugin and the host, define the same key, the plugin visited last wins,
                        // and visiting order follows HashMap iteration.
                        appInfo.metaData.putAll( pkg2.metaData);
                    }
                }
                return appInfo;
            }
        }
        return null;
    }

    /**
     * Takes out everything resolvePlugin registered for a package, working from the stored
     * ParsedPackage: each activity, receiver, service and provider leaves its resolver's name maps
     * and filter index, then the package entry itself goes. Empty names and names that are not
     * loaded are ignored.
     */
    private void removePackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        synchronized (packages) {
            PluginPackageParser.ParsedPackage existing = packages.get(packageName);
            if (existing == null) {
                return;
            }
            List<PluginPackageParser.ParsedActivity> acts = existing.activities;
            if (acts != null && acts.size() > 0) {
                int N = acts.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedActivity a = acts.get(i);
                    if (a != null) {
                        // removeActivity works out the host key from the registry again, so the
                        // host-keyed entry is removed only if the plugin is still reported as
                        // non-standalone at this point.
                        activities.removeActivity(a);
                    }
                }
            }
            acts = existing.receivers;
            if (acts != null && acts.size() > 0) {
                int N = acts.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedActivity a = acts.get(i);
                    if (a != null) {
                        receivers.removeActivity(a);
                    }
                }
            }
            List<PluginPackageParser.ParsedService> services2 = existing.services;
            if (services2 != null && services2.size() > 0) {
                int N = services2.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedService s = services2.get(i);
                    if (s != null) {
                        services.removeService(s);
                    }
                }
            }
            List<PluginPackageParser.ParsedProvider> providers2 = existing.providers;
            if (providers2 != null && providers2.size() > 0) {
                int N = providers2.size();
                for (int i = 0; i < N; i++) {
                    PluginPackageParser.ParsedProvider p = providers2.get(i);
                    if (p != null) {
                        providers.removeProvider(p);
                    }
                }
            }
            // The map entry goes last and under the same lock, so lookups see the package and its
            // components vanish together.
            packages.remove(packageName);
        }
    }

    /**
     * Index of activity-like components, used for both activities and receivers: two name maps for
     * explicit lookups plus the IntentResolver filter index for Intent matching, with overrides of
     * the base class's hooks typed for ActivityIntentInfo.
     */
    public final static class ActivityResolver extends IntentResolver {
        /**
         * Keyed by (plugin package, class name) for every registered component.
         */
        private final HashMap<ComponentName, PluginPackageParser.ParsedActivity> componentsByName = new HashMap<ComponentName, PluginPackageParser.ParsedActivity>();
        // 以宿主包名为键的组件，仅非独立(standalone)插件会加入
        private final HashMap<ComponentName, PluginPackageParser.ParsedActivity> hostComponents = new HashMap<ComponentName, PluginPackageParser.ParsedActivity>();

        /**
         * Flags of the query in progress: queryIntent and queryIntentFromList set it before
         * matching and newResult reads it, so queries on one resolver must not overlap, which the
         * outer class keeps by holding the packages lock.
         */
        private int flags;

        @Override
        protected final IntentFilter[] newArray(int size) {
            // Gives the base class arrays of the plugin's ActivityIntentInfo type, so every stored
            // filter can be cast back to reach its activity.
            return new PluginPackageParser.ActivityIntentInfo[size];
        }

        @Override
        protected final boolean isSamePackage(String resolvedPackageName, IntentFilter filter) {
            return TextUtils.equals(resolvedPackageName,
                    ((PluginPackageParser.ActivityIntentInfo) filter).activity.componentInfo.packageName);
        }

        @Override
        protected final void sortResults(List result) {
            Collections.sort(result, PRIORITY_COMPARATOR);
        }

        @Override
        protected final Object newResult(IntentFilter f, int match) {
            final PluginPackageParser.ActivityIntentInfo info = (PluginPackageParser.ActivityIntentInfo) f;
            // The query flags are used here. The ActivityInfo in each result comes from the
            // conversion with those flags.
            final ActivityInfo ai = PluginPackageParser.toActivityInfo(info.activity, flags);
            if (ai == null) {
                return null;
            }
            final ResolveInfo res = new ResolveInfo();
            res.activityInfo = ai;

            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = info;
            }
            // isDefault is only worked out when MATCH_DEFAULT_ONLY was requested, and is then true
            // only if the filter declares CATEGORY_DEFAULT; without that flag it is false.
            res.isDefault = ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) ? info.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            res.preferredOrder = 0;
            res.resolvePackageName = ai.packageName;
            res.labelRes = ai.labelRes;
            res.icon = ai.icon;
            res.specificIndex = 1;

            // For activities this is 0 whenever the declared priority was positive, because
            // addActivity reset it; receivers carry the declared value.
            res.priority = info.getPriority();

            res.match = match;
            return res;
        }

        // 结果中已有同一组件时返回 false
        @Override
        protected final boolean isDuplicate(IntentFilter filter, List existing) {
            // Walks the results collected so far from the newest to the oldest, comparing the
            // class and package names of this filter's activity with each entry's ActivityInfo.
            final PluginPackageParser.ActivityIntentInfo info = (PluginPackageParser.ActivityIntentInfo) filter;
            for (int i = existing.size() - 1; i >= 0; i--) {
                final ActivityInfo ai = ((ResolveInfo) existing.get(i)).activityInfo;
                if (ai.name == info.activity.componentInfo.name
                        && ai.packageName == info.activity.componentInfo.packageName) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Matches against every filter in this resolver; MATCH_DEFAULT_ONLY in flags becomes the
         * base class's defaultOnly switch.
         */
        public final List<ResolveInfo> queryIntent(Intent intent,
                                                   String resolvedType, int flags) {
            this.flags = flags;
            return super.doQueryIntent(intent, resolvedType,
                    (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0);
        }

        /**
         * Matches only against the filters of the given components: each component with at least
         * one filter adds one array to listCut, and components without filters are skipped. For
         * example, three activities with 2, 0 and 1 filters give a listCut of two arrays, of sizes
         * 2 and 1. A null list gives null rather than an empty list.
         */
        public final List<ResolveInfo> queryIntentFromList(Intent intent,
                                                           String resolvedType, List<PluginPackageParser.ParsedActivity> activities,
                                                           int flags) {
            if (activities == null) {
                return null;
            }

            this.flags = flags;
            final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;

            final int N = activities.size();
            ArrayList<PluginPackageParser.ActivityIntentInfo[]> listCut = new ArrayList<PluginPackageParser.ActivityIntentInfo[]>(
                    N);
            for (int i = 0; i < N; i++) {
                final PluginPackageParser.ParsedActivity activity = activities.get(i);
                final List<PluginPackageParser.ActivityIntentInfo> intentFilters = activity.intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ActivityIntentInfo[] array = new PluginPackageParser.ActivityIntentInfo[intentFilters
                            .size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.doQueryIntentFromList(intent, resolvedType, defaultOnly, listCut);
        }

        /**
         * Indexes a component under its own name and, for plugins the registry reports as
         * non-standalone, also under the host package with the same class name, so an intent aimed
         * at the host can reach it. A later component with the same key replaces the earlier one
         * in either map. If the registry has no attribute for the owner, only the plugin-keyed
         * entry is made.
         */
        public final void addActivity(PluginPackageParser.ParsedActivity a, String type) {
            ComponentName componentName = new ComponentName(
                    a.componentInfo.packageName, a.componentInfo.name);
            componentsByName.put(componentName, a);

            PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(a.owner.packageName);
            if (attribute != null && !attribute.mStandalone) {
                ComponentName hcn = new ComponentName(PluginContextHolder.getAppContext()
                        .getPackageName(), a.componentInfo.name);
                hostComponents.put(hcn, a);
            }


            final List<PluginPackageParser.ActivityIntentInfo> intents = a.intents;
            // A component with a null intents list is reachable only by name, never through Intent
            // matching.
            if (intents == null) {
                return;
            }
            final int N = intents.size();
            for (int j = 0; j < N; j++) {
                PluginPackageParser.ActivityIntentInfo intent = intents.get(j);
                // Activity filters with a positive priority are set to 0 on the parsed filter
                // object itself, so the change also shows in the stored ParsedPackage; a declared
                // 100 becomes 0, while -5 and every receiver priority stay as they are.
                if (intent.getPriority() > 0 && "activity".equals(type)) {
                    intent.setPriority(0);
                }
                addFilter(intent);
            }
        }

        /**
         * Mirror of addActivity: it builds both keys the same way and removes the filters one by
         * one, so the component must still carry the names and intents list it was added with.
         */
        public final void removeActivity(PluginPackageParser.ParsedActivity a) {
            ComponentName componentName = new ComponentName(
                    a.componentInfo.packageName, a.componentInfo.name);
            componentsByName.remove(componentName);

            PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(a.owner.packageName);
            if (attribute != null && !attribute.mStandalone) {
                ComponentName hcn = new ComponentName(PluginContextHolder.getAppContext()
                        .getPackageName(), a.componentInfo.name);
                hostComponents.remove(hcn);
            }

            final List<PluginPackageParser.ActivityIntentInfo> intents = a.intents;
            if (intents == null) {
                return;
            }
            final int N = intents.size();
            for (int j = 0; j < N; j++) {
                removeFilter(intents.get(j));
            }
        }
    }

    /**
     * Same structure as ActivityResolver for services, except that addService keeps every filter
     * priority as declared.
     */
    public final static class ServiceResolver extends IntentResolver {
        private final HashMap<ComponentName, PluginPackageParser.ParsedService> componentsByName = new HashMap<ComponentName, PluginPackageParser.ParsedService>();
        private final HashMap<ComponentName, PluginPackageParser.ParsedService> hostComponents = new HashMap<ComponentName, PluginPackageParser.ParsedService>();

        /**
         * Set by queryIntent and queryIntentFromList and read by newResult, under the same rule
         * that queries on one resolver must not overlap.
         */
        private int flags;

        @Override
        protected final IntentFilter[] newArray(int size) {
            // Arrays of ServiceIntentInfo, so each stored filter can be cast back to reach its
            // service.
            return new PluginPackageParser.ServiceIntentInfo[size];
        }

        @Override
        protected final boolean isSamePackage(String resolvedPackageName, IntentFilter filter) {
            return TextUtils.equals(resolvedPackageName,
                    ((PluginPackageParser.ServiceIntentInfo) filter).service.componentInfo.packageName);
        }

        @Override
        protected final void sortResults(List result) {
            Collections.sort(result, PRIORITY_COMPARATOR);
        }

        @Override
        protected final Object newResult(IntentFilter f, int match) {
            // Builds a ResolveInfo with serviceInfo set, following the same rules for the attached
            // filter, isDefault and priority as ActivityResolver.newResult; null when the service
            // conversion gives null.
            final PluginPackageParser.ServiceIntentInfo info = (PluginPackageParser.ServiceIntentInfo) f;
            final ServiceInfo si = PluginPackageParser.toServiceInfo(info.service, flags);
            if (si == null) {
                return null;
            }
            final ResolveInfo res = new ResolveInfo();
            res.serviceInfo = si;

            if ((flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = info;
            }
            res.isDefault = ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) ? info.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            res.preferredOrder = 0;
            res.resolvePackageName = si.packageName;
            res.labelRes = si.labelRes;
            res.icon = si.icon;
            res.specificIndex = 1;
            res.priority = info.getPriority();
            res.match = match;
            return res;
        }

        // 结果中已有同一组件时返回 false
        @Override
        protected final boolean isDuplicate(IntentFilter filter, List existing) {
            // Compares this filter's service names with the serviceInfo of each collected result,
            // from the last one back.
            final PluginPackageParser.ServiceIntentInfo info = (PluginPackageParser.ServiceIntentInfo) filter;
            for (int i = existing.size() - 1; i >= 0; i--) {
                final ServiceInfo si = ((ResolveInfo) existing.get(i)).serviceInfo;
                if (si.name == info.service.componentInfo.name
                        && si.packageName == info.service.componentInfo.packageName) {
                    return false;
                }
            }
            return true;
        }

        public final List<ResolveInfo> queryIntent(Intent intent,
                                                   String resolvedType, int flags) {
            this.flags = flags;
            return super.doQueryIntent(intent, resolvedType,
                    (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0);
        }

        /**
         * Filter arrays are built only for services that declare filters; a null list gives null
         * instead of an empty list.
         */
        public final List<ResolveInfo> queryIntentFromList(Intent intent,
                                                           String resolvedType,
                                                           List<PluginPackageParser.ParsedService> services, int flags) {
            if (services == null) {
                return null;
            }

            this.flags = flags;
            final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int N = services.size();
            ArrayList<PluginPackageParser.ServiceIntentInfo[]> listCut =
                    new ArrayList<PluginPackageParser.ServiceIntentInfo[]>(N);
            for (int i = 0; i < N; i++) {
                final PluginPackageParser.ParsedService service = services.get(i);
                final List<PluginPackageParser.ServiceIntentInfo> intentFilters = service.intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ServiceIntentInfo[] array = new PluginPackageParser.ServiceIntentInfo[intentFilters
                            .size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.doQueryIntentFromList(intent, resolvedType, defaultOnly, listCut);
        }

        /**
         * Registers a service under its plugin name and, for plugins the registry reports as
         * non-standalone, also under the host package name; filters go in with their declared
         * priorities.
         */
        public final void addService(PluginPackageParser.ParsedService s) {
            ComponentName componentName = new ComponentName(
                    s.componentInfo.packageName, s.componentInfo.name);
            componentsByName.put(componentName, s);

            PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(s.owner.packageName);
            if (attribute != null && !attribute.mStandalone) {
                ComponentName hcn = new ComponentName(PluginContextHolder.getAppContext()
                        .getPackageName(), s.componentInfo.name);
                hostComponents.put(hcn, s);
            }

            final List<PluginPackageParser.ServiceIntentInfo> intents = s.intents;
            if (intents == null) {
                return;
            }
            final int N = intents.size();
            for (int j = 0; j < N; j++) {
                addFilter(intents.get(j));
            }
        }

        /**
         * Mirror of addService; the host-keyed entry is removed only if the registry still reports
         * the owner as non-standalone.
         */
        public final void removeService(PluginPackageParser.ParsedService s) {
            ComponentName componentName = new ComponentName(
                    s.componentInfo.packageName, s.componentInfo.name);
            componentsByName.remove(componentName);

            PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(s.owner.packageName);
            if (attribute != null && !attribute.mStandalone) {
                ComponentName hcn = new ComponentName(PluginContextHolder.getAppContext()
                        .getPackageName(), s.componentInfo.name);
                hostComponents.remove(hcn);
            }

            final List<PluginPackageParser.ServiceIntentInfo> intents = s.intents;
            if (intents == null) {
                return;
            }
            final int N = intents.size();
            for (int j = 0; j < N; j++) {
                removeFilter(intents.get(j));
            }
        }
    }

    /**
     * Same structure as the other resolvers for content providers; lookups by authority do not use
     * this index but scan the packages map in resolveContentProvider.
     */
    public final static class ProviderResolver extends IntentResolver {
        private final HashMap<ComponentName, PluginPackageParser.ParsedProvider> componentsByName = new HashMap<ComponentName, PluginPackageParser.ParsedProvider>();
        private final HashMap<ComponentName, PluginPackageParser.ParsedProvider> hostComponents = new HashMap<ComponentName, PluginPackageParser.ParsedProvider>();

        private int flags;

        @Override
        protected final IntentFilter[] newArray(int size) {
            return new PluginPackageParser.ProviderIntentInfo[size];
        }

        @Override
        protected final boolean isSamePackage(String resolvedPackageName, IntentFilter filter) {
            return TextUtils.equals(resolvedPackageName,
                    ((PluginPackageParser.ProviderIntentInfo) filter).provider.componentInfo.packageName);
        }

        @Override
        protected final void sortResults(List result) {
            Collections.sort(result, PRIORITY_COMPARATOR);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected final Object newResult(IntentFilter f, int match) {
            // flags and this.flags below name the same instance field, holding the flags of the
            // query in progress.
            final PluginPackageParser.ProviderIntentInfo info = (PluginPackageParser.ProviderIntentInfo) f;
            final ProviderInfo pi = PluginPackageParser.toProviderInfo(info.provider, flags);
            if (pi == null) {
                return null;
            }
            final ResolveInfo res = new ResolveInfo();
            res.providerInfo = pi;
            if ((this.flags & PackageManager.GET_RESOLVED_FILTER) != 0) {
                res.filter = info;
            }
            res.isDefault = ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) ? info.hasCategory(Intent.CATEGORY_DEFAULT) : false;
            res.preferredOrder = 0;
            res.resolvePackageName = pi.packageName;
            res.icon = pi.icon;
            res.specificIndex = 1;
            res.labelRes = pi.labelRes;

            res.priority = info.getPriority();
            res.match = match;
            return res;
        }

        // 结果中已有同一组件时返回 false
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        protected final boolean isDuplicate(IntentFilter filter, List existing) {
            // Compares this filter's provider names with the providerInfo of each collected
            // result, from the last one back.
            final PluginPackageParser.ProviderIntentInfo info = (PluginPackageParser.ProviderIntentInfo) filter;
            for (int i = existing.size() - 1; i >= 0; i--) {
                final ProviderInfo pi = ((ResolveInfo) existing.get(i)).providerInfo;
                if (pi.name == info.provider.componentInfo.name
                        && pi.packageName == info.provider.componentInfo.packageName) {
                    return false;
                }
            }
            return true;
        }

        public final List<ResolveInfo> queryIntent(Intent intent,
                                                   String resolvedType, int flags) {
            this.flags = flags;
            return super.doQueryIntent(intent, resolvedType, (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0);
        }

        /**
         * Builds one filter array per provider that declares filters and matches only against
         * those; a null list gives null.
         */
        public final List<ResolveInfo> queryIntentFromList(Intent intent,
                                                           String resolvedType, List<PluginPackageParser.ParsedProvider> providers, int flags) {
            if (providers == null) {
                return null;
            }

            this.flags = flags;
            final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
            final int N = providers.size();
            ArrayList<PluginPackageParser.ProviderIntentInfo[]> listCut = new ArrayList<PluginPackageParser.ProviderIntentInfo[]>(N);

            for (int i = 0; i < N; i++) {
                final PluginPackageParser.ParsedProvider provider = providers.get(i);
                final List<PluginPackageParser.ProviderIntentInfo> intentFilters = provider.intents;
                if (intentFilters != null && intentFilters.size() > 0) {
                    PluginPackageParser.ProviderIntentInfo[] array = new PluginPackageParser.ProviderIntentInfo[intentFilters
                            .size()];
                    intentFilters.toArray(array);
                    listCut.add(array);
                }
            }
            return super.doQueryIntentFromList(intent, resolvedType, defaultOnly, listCut);
        }

        /**
         * Registers a provider under its plugin name and, for non-standalone plugins, under the
         * host package name, then adds its filters to the index.
         */
        public final void addProvider(PluginPackageParser.ParsedProvider p) {
            ComponentName componentName = new ComponentName(
                    p.componentInfo.packageName, p.componentInfo.name);
            componentsByName.put(componentName, p);

            PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(p.owner.packageName);
            if (attribute != null && !attribute.mStandalone) {
                ComponentName hcn = new ComponentName(PluginContextHolder.getAppContext()
                        .getPackageName(), p.componentInfo.name);
                hostComponents.put(hcn, p);
            }

            final List<PluginPackageParser.ProviderIntentInfo> intents = p.intents;
            if (intents == null) {
                return;
            }
            final int N = intents.size();
            for (int j = 0; j < N; j++) {
                addFilter(intents.get(j));
            }
        }

        /**
         * Mirror of addProvider; both keys are built again from the same component names and the
         * registry's current attribute.
         */
        public final void removeProvider(PluginPackageParser.ParsedProvider p) {
            ComponentName componentName = new ComponentName(
                    p.componentInfo.packageName, p.componentInfo.name);
            componentsByName.remove(componentName);

            PluginAttribute attribute = PluginRegistry.getInstance().getPluginAttribute(p.owner.packageName);
            if (attribute != null && !attribute.mStandalone) {
                ComponentName hcn = new ComponentName(PluginContextHolder.getAppContext()
                        .getPackageName(), p.componentInfo.name);
                hostComponents.remove(hcn);
            }

            final List<PluginPackageParser.ProviderIntentInfo> intents = p.intents;
            if (intents == null) {
                return;
            }
            final int N = intents.size();
            for (int j = 0; j < N; j++) {
                removeFilter(intents.get(j));
            }
        }
    }
}
