/*
 * A checked exception that carries an int error code next to either a message or a cause; the code
 * is fixed at construction and read back by getErrorCode.
 */
package com.ss.android.socialbase.downloader.exception;

/**
 * A download failure with its error code.
 */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
