/*
 * Marker interface that declares no methods for implementers.
 */
package com.ss.android.auto.upload.contract;

public interface Uploadable {

}
