/*
 * Converts MapMessage objects to and from msgpack. write emits a map header with the entry count,
 * then each key and value; read rebuilds the map and turns each msgpack value into a plain Java
 * object. A null message is written as nil, and a nil read where the value is optional gives null.
 */
package com.ss.android.message.util;

import com.bytedance.common.utility.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.msgpack.packer.Packer;
import org.msgpack.template.AbstractTemplate;
import org.msgpack.type.Value;
import org.msgpack.unpacker.Unpacker;

/**
 * Packs the push payloads as msgpack maps of string keys.
 */
public class MsgPackUtils {
    private static final String TAG = "MsgPackUtils";

    public static void logException(Throwable e) {
        Logger.e(TAG, "msgpack error", e);
    }

    /**
     * A payload as a map. Integers read as Integer when they fit, else Long; raw bytes as byte[].
     */
    public static class MapMessage {
        public Map<String, Object> map = new HashMap<>();
    }

    public static class MapMessageTemplate extends AbstractTemplate<MapMessage> {
        @Override
        public void write(Packer packer, MapMessage message, boolean required) throws IOException {
            if (message == null) {
                packer.writeNil();
                return;
            }
            // The header count must equal the number of pairs that follow, so every entry is
            // written, with a null value written as nil.
            packer.writeMapBegin(message.map.size());
            for (Map.Entry<String, Object> entry : message.map.entrySet()) {
                packer.write(entry.getKey());
                Object value = entry.getValue();
                if (value == null) {
                    packer.writeNil();
                } else {
                    // Non-null values go through the packer's generic write, which must be able to
                    // serialize their type.
                    packer.write(value);
                }
            }
            packer.writeMapEnd();
        }

        @Override
        public MapMessage read(Unpacker unpacker, MapMessage to, boolean required) throws IOException {
            // Nil is accepted only when the value is optional; when it is required, a nil reaches
            // readMapBegin instead.
            if (!required && unpacker.trySkipNil()) {
                return null;
            }
            // A message passed in is filled in place, so entries already in it stay unless a key
            // repeats.
            MapMessage message = to != null ? to : new MapMessage();
            int size = unpacker.readMapBegin();
            for (int i = 0; i < size; i++) {
                // Keys must be strings, and a repeated key keeps the last value.
                String key = unpacker.readString();
                message.map.put(key, toObject(unpacker.readValue()));
            }
            unpacker.readMapEnd();
            return message;
        }

        private static Object toObject(Value value) {
            if (value.isNilValue()) {
                return null;
            } else if (value.isIntegerValue()) {
                long longValue = value.asIntegerValue().getLong();
                // For example, 5 comes back as Integer 5, while 3000000000 comes back as a Long
                // because it is above Integer.MAX_VALUE.
                if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) {
                    return (int) longValue;
                }
                return longValue;
            } else if (value.isRawValue()) {
                // Strings arrive as raw values, so they are returned as byte arrays, not as
                // String.
                return value.asRawValue().getByteArray();
            } else if (value.isBooleanValue()) {
                return value.asBooleanValue().getBoolean();
            } else if (value.isFloatValue()) {
                return value.asFloatValue().getDouble();
            }
            // Arrays, maps and any other types fall back to their text form.
            return value.toString();
        }
    }
}
