/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.ss.android.garage.event;

public class GarageCertificateEvent {
}
