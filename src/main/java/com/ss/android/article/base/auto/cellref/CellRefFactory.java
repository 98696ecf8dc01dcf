/*
 * Defines a factory that builds one CellRef subtype on each call.
 */
package com.ss.android.article.base.auto.cellref;

import com.ss.android.article.base.feature.model.CellRef;

public interface CellRefFactory<T extends CellRef, P> {

    T create();
}
