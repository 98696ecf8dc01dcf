/*
 * EventCommon subclass whose only role is to supply the name comment_report_confirm.
 */
package com.ss.android.event;

public class EventCommentReportConfirm extends EventCommon {

    public EventCommentReportConfirm() {
        super("comment_report_confirm");
    }
}
