/*
 * Contract ImpressionManager uses to attach a record to a view and relay data refreshes, resume
 * and pause.
 */
package com.bytedance.article.common.impression;

public interface ImpressionView {

    void setImpressionRecord(ImpressionRecord record);

    void refresh();

    void resume();

    void pause();

}
