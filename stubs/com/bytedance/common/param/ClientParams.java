// Outside SDK (common utility library, served by no registry): the callers' other name for CpHelper.
package com.bytedance.common.param;

import com.bytedance.common.cp.CpHelper;

public final class ClientParams {
    private ClientParams() {
    }

    public static String getCp() {
        return CpHelper.getCp();
    }
}
