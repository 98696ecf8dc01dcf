/*
 * Mutable int holder that lets code share and update one value by reference.
 */
package com.ss.android.article.base.autocomment.holder;

public final class IntBox {
    public int value;

    public IntBox(int value) {
        this.value = value;
    }
}
