/*
 * Supplies WeiboAuthManager instances to the Singleton base through the package-private marker
 * constructor.
 */
package com.ss.android.account.weibo;

import com.ss.android.common.util.Singleton;

final class WeiboAuthManagerFactory extends Singleton {

    @Override
    protected final Object create() {
        return new WeiboAuthManager((byte) 0);
    }
}
