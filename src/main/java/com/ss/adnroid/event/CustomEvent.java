package com.ss.adnroid.event;

/**
 * 用户自定义的事件，继承 StatEvent ,因此可以使用 StatEvent 里的备用方法,
 */
public final class CustomEvent extends StatEvent {

    /**
     * Sends under EVENT_CUSTOM, "custom_event".
     */
    public CustomEvent() {
        super(EVENT_CUSTOM);
    }
}
