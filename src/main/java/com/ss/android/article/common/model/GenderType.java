/*
 * The ordinals 0, 1 and 2 line up with the server codes in that order.
 */
package com.ss.android.article.common.model;

/**
 * A user's gender as the server codes it: 0 unknown, 1 male, 2 female.
 */
public enum GenderType {
    UNKNOWN,
    MALE,
    FEMALE
}
