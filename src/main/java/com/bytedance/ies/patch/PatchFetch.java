package com.bytedance.ies.patch;

import com.bytedance.ies.patch.model.PatchFetchInfo;

import java.util.List;

/**
 * 获取patch配置信息
 */
public abstract class PatchFetch {

    /**
     * 获取所有可用的Patch信息
     */
    public abstract List<PatchFetchInfo> fetchPatches() throws Exception;

}
