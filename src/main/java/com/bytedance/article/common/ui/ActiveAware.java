/*
 * Lets an activity report, through isActive, that it runs its own entry actions.
 */
package com.bytedance.article.common.ui;

/**
 * Marks an activity that handles its own entry actions, so that views do not start them for it.
 */
public interface ActiveAware {
    boolean isActive();
}
