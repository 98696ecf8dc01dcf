package com.bytedance.common.utility;

/**
 * 标记接口。
 */
public interface UtilityMarker {
}
