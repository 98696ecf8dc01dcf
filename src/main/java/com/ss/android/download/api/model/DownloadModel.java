/*
 * Holds mutable public fields with no behaviour.
 */
package com.ss.android.download.api.model;

/**
 * The state of one download: its id, status (1 pending, 2 running, 4 paused, 8 finished,
 * 16 failed), bytes done and total, and the file name.
 */
public class DownloadModel {
    /**
     * -1 marks a model with no download id assigned yet.
     */
    public long id = -1;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public String fileName;
}
