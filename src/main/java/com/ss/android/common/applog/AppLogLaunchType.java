/*
 * Names the launch kinds; reportLaunch stores the constant's name, and DEFAULT when it is given
 * none.
 */
package com.ss.android.common.applog;

/**
 * How the app was launched, recorded with the launch event.
 */
public enum AppLogLaunchType {
    DEFAULT
}
