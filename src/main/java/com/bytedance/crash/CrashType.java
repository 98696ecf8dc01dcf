/*
 * Plain constants without fields; declaration order fixes each ordinal.
 */
package com.bytedance.crash;

/**
 * The kinds of crash that are collected; ALL stands for every kind when registering.
 */
public enum CrashType {
    LAUNCH,
    JAVA,
    CUSTOM_JAVA,
    NATIVE,
    ANR,
    DART,
    ALL
}
