/*
 * Strategy that turns a posted type and message into the list of keys to deliver under.
 */
package com.ss.android.messagebus.finder;

import com.ss.android.messagebus.MessageType;

import java.util.List;

/**
 * Finds the subscription keys a posted message is delivered under.
 */
public interface MessageTypeFinder {
    List<MessageType> findMessageTypes(MessageType type, Object message);
}
