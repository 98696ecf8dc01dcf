package com.ss.android.deviceregister.base.api;

/**
 * Supplies the device parameters sent with device registration.
 */
public interface IParameterProvider {
}
