/*
 * An empty marker interface with an empty nested contract.
 */
package com.ss.android.article.base.feature.main;

public interface MainPageMarker {

    interface MarkerContract {

    }
}
