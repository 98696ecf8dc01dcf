/*
 * A click event whose name is fixed to EVENT_CLICK.
 */
package com.ss.adnroid.event;

/**
 * 用于用户点击的打点备用方法
 */
public final class ClickEvent extends StatEvent {

    public ClickEvent() {
        super(EVENT_CLICK);
    }
}
