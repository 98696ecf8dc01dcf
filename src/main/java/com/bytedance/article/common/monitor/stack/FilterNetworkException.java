/*
 * Classifies a throwable as a network failure by checking it against a fixed set of socket, DNS,
 * protocol, SSL and connect-timeout exception types. It returns true on the first match, and false
 * for null or any other type.
 */
package com.bytedance.article.common.monitor.stack;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

public class FilterNetworkException {

    /**
     * Only the throwable's own class is tested, never its cause, so a network error wrapped in
     * another exception returns false.
     */
    public static boolean filterException(Throwable t) {
        if(t == null){
            return false;
        }
        try {
            // instanceof also matches subclasses, so any subtype of these classes, such as one of
            // SocketException, returns true.
            if(t instanceof ConnectTimeoutException){
                return true;
            }
            if(t instanceof SocketTimeoutException){
                return true;
            }
            if(t instanceof BindException){
                return true;
            }
            if(t instanceof ConnectException){
                return true;
            }
            if(t instanceof NoRouteToHostException){
                return true;
            }
            if(t instanceof PortUnreachableException){
                return true;
            }
            if(t instanceof SocketException){
                return true;
            }
            if(t instanceof UnknownHostException){
                return true;
            }
            if(t instanceof NoRouteToHostException){
                return true;
            }
            if(t instanceof ProtocolException){
                return true;
            }
            if(t instanceof SSLException){
                return true;
            }
            if(t instanceof ConnectTimeoutException){
                return true;
            }
            if(t instanceof SSLHandshakeException){
                return true;
            }
        } catch (Throwable throwable) {
            // Any failure during the checks prints its stack trace and falls through to false.
            ThrowableExtension.printStackTrace(throwable);
        }
        return false;
    }
}
