/*
 * Expands one posted message into every subscription key it is delivered under. Starting from the
 * message's runtime class, the loop adds the class, then its interfaces depth-first, then moves to
 * the superclass, until the chain ends past Object. Duplicates are skipped, so the list keeps the
 * first-seen order. For class B extends A implements I, the result is B, I, A, Object.
 */
package com.ss.android.messagebus.finder;

import com.ss.android.messagebus.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * A message is delivered under its own class, its superclasses and the interfaces they
 * implement, all with the posted tag.
 */
public class DefaultMessageTypeFinder implements MessageTypeFinder {
    @Override
    public List<MessageType> findMessageTypes(MessageType type, Object message) {
        List<MessageType> result = new ArrayList<>();
        // Only the tag of the given type is used. The classes all come from the message itself, so
        // a null message fails here.
        Class<?> cls = message.getClass();
        while (cls != null) {
            addType(result, new MessageType(cls, type.tag));
            addInterfaces(result, cls, type.tag);
            cls = cls.getSuperclass();
        }
        return result;
    }

    /**
     * Recurses into super-interfaces, so an interface inherited only through another interface is
     * still found.
     */
    private void addInterfaces(List<MessageType> result, Class<?> cls, String tag) {
        for (Class<?> itf : cls.getInterfaces()) {
            addType(result, new MessageType(itf, tag));
            addInterfaces(result, itf, tag);
        }
    }

    private void addType(List<MessageType> result, MessageType type) {
        // Duplicates are found through MessageType equality, which is what keeps an interface
        // implemented twice in the chain from appearing twice.
        if (!result.contains(type)) {
            result.add(type);
        }
    }
}
