/*
 * Base class for server replies; an err_no of 0 counts as success.
 */
package com.ss.android.auto.ugc.video.model;

public class ResponseBase {
    public int err_no;

    public boolean isSuccess()
    {
        return err_no == 0;
    }
}
