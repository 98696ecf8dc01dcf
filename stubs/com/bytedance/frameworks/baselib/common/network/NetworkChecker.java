// Outside SDK (network base library, served by no registry): its NetworkChecker, which tells
// whether the network can be used.
package com.bytedance.frameworks.baselib.common.network;

import android.content.Context;

public interface NetworkChecker {
    boolean isAvailable(Context context);
}
