/*
 * Gives every payload its own MessagePack packer and map template, created at construction, and
 * requires subclasses to decode incoming bytes in parse.
 */
package com.ss.android.message.push.connection.payload;

import com.ss.android.message.util.MsgPackUtils;

public abstract class BasePayload {
    protected org.msgpack.MessagePack packer;
    protected MsgPackUtils.MapMessageTemplate config;

    protected BasePayload() {
        packer = new org.msgpack.MessagePack();
        config = new MsgPackUtils.MapMessageTemplate();
    }

    public abstract void parse(byte[] bytes);
}
