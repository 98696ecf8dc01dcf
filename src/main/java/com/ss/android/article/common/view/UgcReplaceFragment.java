/*
 * Loads UgcMainFragment from the AutoUgcVideo plugin through the placeholder and forwards
 * visibility hints to it once it is loaded.
 */
package com.ss.android.article.common.view;

/**
 *
 * 作用：用PluginReplaceFragment代替加载UgcFragment插件并获取Fragment。
 */
public class UgcReplaceFragment extends PluginReplaceFragment{

    @Override
    protected String getPluginName() {
        return "AutoUgcVideo";
    }

    @Override
    protected String getFragmentPath() {
        return "com.ss.android.auto.ugc.video.videoDetail.UgcMainFragment";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before the plugin fragment loads, the hint only reaches this placeholder.
        if(mPluginFragment != null) {
            mPluginFragment.setUserVisibleHint(isVisibleToUser);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
