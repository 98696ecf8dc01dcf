/*
 * Generic response wrapper holding a status, a message and a typed data payload.
 */
package com.ss.android.gson.modle;

public class DataShellBean<T> {

    public String status;
    public String message;
    public T data;

}
