// Outside SDK (the plug-in framework, served by no registry): its IntentResolver, which matches an
// intent against the intent filters added to it (all of them, or a given list of them) and builds
// a result for each filter that matches, as the subclass says.
package com.bytedance.frameworks.plugin.pm;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class IntentResolver {
    private static final String TAG = "IntentResolver";

    private final List<IntentFilter> mFilters = new ArrayList<>();

    public void addFilter(IntentFilter filter) {
        if (filter != null) {
            mFilters.add(filter);
        }
    }

    public void removeFilter(IntentFilter filter) {
        mFilters.remove(filter);
    }

    protected IntentFilter[] newArray(int size) {
        return new IntentFilter[size];
    }

    /** Whether the filter belongs to that package. */
    protected boolean isSamePackage(String packageName, IntentFilter filter) {
        return true;
    }

    protected void sortResults(List results) {
    }

    /** The result for a matching filter, or null to leave it out. */
    protected Object newResult(IntentFilter filter, int match) {
        return filter;
    }

    /** Whether a result for the filter may be added to those already found. */
    protected boolean isDuplicate(IntentFilter filter, List existing) {
        return true;
    }

    protected List doQueryIntent(Intent intent, String resolvedType, boolean defaultOnly) {
        List<IntentFilter[]> all = new ArrayList<>();
        all.add(mFilters.toArray(newArray(mFilters.size())));
        return doQueryIntentFromList(intent, resolvedType, defaultOnly, all);
    }

    @SuppressWarnings("unchecked")
    protected List doQueryIntentFromList(Intent intent, String resolvedType, boolean defaultOnly,
                                         List<? extends IntentFilter[]> filterLists) {
        List results = new ArrayList();
        if (intent == null || filterLists == null) {
            return results;
        }
        String packageName = intent.getPackage();
        String scheme = intent.getScheme();
        for (IntentFilter[] filters : filterLists) {
            if (filters == null) {
                continue;
            }
            for (IntentFilter filter : filters) {
                if (filter == null || (packageName != null && !isSamePackage(packageName, filter))) {
                    continue;
                }
                if (defaultOnly && !filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                    continue;
                }
                int match = filter.match(intent.getAction(), resolvedType, scheme, intent.getData(),
                        intent.getCategories(), TAG);
                if (match >= 0 && isDuplicate(filter, results)) {
                    Object result = newResult(filter, match);
                    if (result != null) {
                        results.add(result);
                    }
                }
            }
        }
        sortResults(results);
        return results;
    }
}
