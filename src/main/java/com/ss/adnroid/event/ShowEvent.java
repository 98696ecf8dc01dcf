/*
 * A display event whose name is fixed to EVENT_SHOW.
 */
package com.ss.adnroid.event;

/**
 * 用于用户展示的打点备用方法
 */
public final class ShowEvent extends StatEvent {

    public ShowEvent() {
        super(EVENT_SHOW);
    }
}
