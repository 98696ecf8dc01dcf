/*
 * Holds a single mutable version number, which is 0 until assigned.
 */
package com.bytedance.frameworks.plugin.refactor;

/**
 * One installed version of a plug-in.
 */
final class VersionItem {
    int version;
}
