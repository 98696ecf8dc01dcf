/*
 * A report event with the name EVENT_REPORT, using the StatEvent setters plus a reason field.
 */
package com.ss.adnroid.event;

/**
 * 举报的打点事件，继承StatEvent ,
 *
 */
public final class ReportEvent extends StatEvent {

    public ReportEvent() {
        super(EVENT_REPORT);
    }

    /**
     * 增加原因字段,统计用户举报原因
     * @param reason 举报原因
     * @return this
     */
    public final ReportEvent setReason(final String reason) {
        set("reason", reason);
        return this;
    }
}
