/*
 * The status code comes first in the message, so code 404 with "not found" gives "404 not found".
 */
package com.bytedance.common.utility;

/**
 * A request that failed, with the HTTP status code (0 when there was no response) in its message.
 */
public class CommonHttpException extends Exception {
    public CommonHttpException(int responseCode, String message) {
        super(responseCode + " " + message);
    }
}
