/*
 * Result kinds passed to callbacks: held, refused, or not a platform permission.
 */
package com.ss.android.permission;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
