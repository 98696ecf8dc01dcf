/*
 * Callback run when the empty view gets a confirmed tap while in mode 1.
 */
package com.ss.android.article.base.autocomment.view;

public interface OnEmptyModeClickListener {
    void onEmptyModeClick();
}
