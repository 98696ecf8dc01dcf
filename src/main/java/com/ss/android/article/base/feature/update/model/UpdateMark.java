/*
 * Holds a named mark's time span, update time and label; the constructor argument becomes its id.
 */
package com.ss.android.article.base.feature.update.model;

public final class UpdateMark {

    public String name;
    public long startTime;
    public long endTime;
    public long id;
    public long updateTime;
    public String label;

    public UpdateMark(long type) {
        id = type;
    }
}
