/*
 * Role label colors, in the order of display types 1, 2 and 3.
 */
package com.ss.android.article.common.model;

/**
 * The color a user's role label is shown in.
 */
public enum UserRoleDisplayType {
    RED,
    YELLOW,
    BLUE
}
