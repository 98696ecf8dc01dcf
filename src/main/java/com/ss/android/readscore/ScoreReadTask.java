/*
 * Times one group's reading session. start zeroes the total and begins timing, pause banks the
 * time since the clock last started, and resume restarts the clock only when paused. checkReport
 * banks the running span, reports the read task when reading was marked complete and the total
 * exceeds the limit, then zeroes the clock and total.
 */
package com.ss.android.readscore;

import com.bytedance.common.utility.Logger;

/**
 * 积分阅读任务
 */
public final class ScoreReadTask {
    private int taskState;
    private long groupId;
    private long readDuration;
    private long startTime;
    /**
     * Compared directly against readDuration, which is counted in milliseconds from
     * System.currentTimeMillis.
     */
    private int limitDuration;
    private boolean readComplete;
    private String enterFrom;

    public ScoreReadTask(long groupId, int limitDuration, String enterFrom) {
        this.groupId = groupId;
        this.taskState = 1;
        this.limitDuration = limitDuration;
        this.enterFrom = enterFrom;
        Logger.d("ScoreReadHelper", "new task groupId:" + groupId + " enterFrom:" + enterFrom);
    }

    public final boolean isSameGroup(long groupId) {
        return this.groupId == groupId;
    }

    public final void markReadComplete() {
        this.readComplete = true;
    }

    public final boolean isReadComplete() {
        return this.readComplete;
    }

    public final void start() {
        this.readDuration = 0L;
        this.startTime = System.currentTimeMillis();
    }

    public final void pause() {
        if (this.startTime > 0L) {
            // startTime 0 means not timing, so a second pause in a row adds nothing.
            this.readDuration += System.currentTimeMillis() - this.startTime;
        }
        this.startTime = 0L;
    }

    public final void resume() {
        if (this.startTime == 0L) {
            this.startTime = System.currentTimeMillis();
        }
    }

    public final void checkReport() {
        if (startTime > 0L)
            readDuration += System.currentTimeMillis() - startTime;
        Logger.d("ScoreReadHelper", "checkReport "
                + " hasReadComplete:" + readComplete + " readDuration:"
                + readDuration + " limitDuration:" + limitDuration);
        // Example: start at 1000, pause at 4000 banks 3000, resume at 6000 and check at 8000
        // totals 5000; with a limit of 4000 and markReadComplete called, this reports. Both values
        // are zeroed afterwards, so timing stays stopped until resume or start.
        if (readComplete && readDuration > (long) limitDuration) {
            ReadTaskApi.reportReadTask();
        }
        startTime = 0L;
        readDuration = 0L;
    }

}
