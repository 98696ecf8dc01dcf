/*
 * Mutable int box, so several pieces of code can share and update one counter by reference.
 */
package com.bytedance.article.common.monitor;

public final class CounterHolder {

    public int value = 0;

}
