/*
 * A SimpleBrowserFragment that reports "simple_config" as its sub-tab, nothing else changed.
 */
package com.ss.android.garage.fragment;

import com.ss.android.topic.fragment.SimpleBrowserFragment;

public class MoreConfigBrowFragment extends SimpleBrowserFragment {
    @Override
    public String getSubTab() {
        return "simple_config";
    }
}
