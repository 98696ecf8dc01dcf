/*
 * Supplies string parameters, each key having a single value or a list of values.
 */
package com.ss.android.common.performance;

import java.util.List;
import java.util.Map;

public interface ParamsSource {
    Map<String, String> getParams();

    Map<String, List<String>> getListParams();
}
