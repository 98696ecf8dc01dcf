/*
 * Stateless ModuleListener with no members of its own, shared through one static instance.
 */
package com.ss.android.auto;

import com.ss.android.article.base.ArticleBaseModule.ModuleListener;

final class DefaultModuleListener implements ModuleListener {

    static final ModuleListener instance = new DefaultModuleListener();

    private DefaultModuleListener() {
    }
}
