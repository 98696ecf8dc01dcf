/*
 * Singleton factory whose create() builds the DetailDependManager instance returned by
 * getInstance.
 */
package com.ss.android.article.common.detail;

import com.ss.android.common.util.Singleton;

final class DetailDependManagerFactory extends Singleton {

    @Override
    protected final Object create() {
        return new DetailDependManager();
    }
}
