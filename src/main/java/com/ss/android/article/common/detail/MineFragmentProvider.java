/*
 * Contract for supplying a fragment class through getMineFragmentClass.
 */
package com.ss.android.article.common.detail;

public interface MineFragmentProvider {

    Class<?> getMineFragmentClass();
}
